/*
 * Holds a lesson's int resource values, video name, phases and store product id, plus an opened
 * state that is true when the lesson is either purchased or free-opened. Both setters post an
 * EventLessonOpenedStateChanged on the default EventBus only when the requested value differs from
 * the combined state, so listeners mostly hear about real transitions.
 */
package com.zennolio.min7.models;

import com.zennolio.min7.events.EventLessonOpenedStateChanged;

import org.greenrobot.eventbus.EventBus;

public class LessonData {

	private LessonPhase[] phases;
	private String gpProductId;
	/**
	 * Either flag alone makes isOpened() return true.
	 */
	private boolean isPurchased = false;
	private boolean isFreeOpened = false;
	private int lessonId;
	private int topImage;
	private int description;
	private int title;
	private int subtitle;
	private int note;
	private String videoName;


	public LessonData(int id, int topImageResId, int descriptionTextResId, int titleResId, int subtitleTextResId, int noteTextResId, String videoName, String gpProductId, LessonPhase[] phases) {
		this.lessonId = id;
		this.topImage = topImageResId;
		this.description = descriptionTextResId;
		this.title = titleResId;
		this.subtitle = subtitleTextResId;
		this.note = noteTextResId;
		this.videoName = videoName;
		this.phases = phases;
		this.gpProductId = gpProductId;
		// Lessons without a store product are free
		if (gpProductId == null)
			isFreeOpened = true;
	}

	public int getDescription() {
		return description;
	}

	public int getTitle() {
		return title;
	}

	public int getSubtitle() {
		return subtitle;
	}

	public int getNote() {
		return note;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getLessonId() {
		return lessonId;
	}

	public int getTopImage() {
		return topImage;
	}

	public LessonPhase[] getPhases() {
		return phases;
	}

	public String getGpProductId() {
		return gpProductId;
	}

	public void setPurchased(boolean purchased) {
		// Checked against the combined state before the flag changes, e.g. purchasing a lesson
		// already free-opened posts no event.
		boolean isMustSendEvent = isOpened() != purchased;
		isPurchased = purchased;
		if (isMustSendEvent) {
			EventBus.getDefault().post(new EventLessonOpenedStateChanged(lessonId, isPurchased));
		}
	}

	public void setOpened(boolean opened) {
		// Same check as setPurchased; the event carries the requested value.
		boolean isMustSendEvent = isOpened() != opened;
		isFreeOpened = opened;
		if (isMustSendEvent) {
			EventBus.getDefault().post(new EventLessonOpenedStateChanged(lessonId, opened));
		}
	}

	public boolean isOpened() {
		return isPurchased || isFreeOpened;
	}
}
