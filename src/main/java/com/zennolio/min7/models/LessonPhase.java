/*
 * Describes one lesson phase as a long position plus int title, subtitle and description values,
 * set only in the constructor and read through getters; LessonData keeps an array of these.
 */
package com.zennolio.min7.models;

public class LessonPhase {
	private long phasePosition;
	private int title;
	private int subtitle;
	private int description;

	public LessonPhase(long phasePosition, int title, int subtitle, int description) {

		this.phasePosition = phasePosition;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
	}

	public long getPhasePosition() {
		return phasePosition;
	}

	public int getTitle() {
		return title;
	}

	public int getSubtitle() {
		return subtitle;
	}

	public int getDescription() {
		return description;
	}
}
