/*
 * Records which lesson a badge history entry belongs to and its date as a long, and orders entries
 * by that date so lists of them can be sorted chronologically.
 */
package com.zennolio.min7.models;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BadgeHistory implements Comparable<BadgeHistory> {
	/**
	 * Gson type for reading a JSON array into a List of BadgeHistory.
	 */
	public final static Type LIST = new TypeToken<List<BadgeHistory>>(){}.getType();

	private int lessonId;
	private long date;

	public BadgeHistory(int lessonId, long date) {
		this.lessonId = lessonId;
		this.date = date;
	}

	public int getLessonId() {
		return lessonId;
	}

	public long getDate() {
		return date;
	}

	@Override
	public int compareTo(BadgeHistory badgeHistory) {
		// Explicit comparison rather than subtraction, e.g. dates 5 and 9 give -1, equal dates
		// give 0.
		return getDate() == badgeHistory.getDate() ? 0 : getDate() < badgeHistory.getDate() ? -1 : 1;
	}
}
