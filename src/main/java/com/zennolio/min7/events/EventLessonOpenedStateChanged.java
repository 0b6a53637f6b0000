package com.zennolio.min7.events;

/**
 * Posted on EventBus when a lesson's opened state changes.
 */
public class EventLessonOpenedStateChanged {
	private final int lessonId;
	private final boolean opened;

	public EventLessonOpenedStateChanged(int lessonId, boolean opened) {
		this.lessonId = lessonId;
		this.opened = opened;
	}

	public int getLessonId() {
		return lessonId;
	}
}
