package com.zennolio.min7.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zennolio.min7.backup.BackupHelper;
import com.zennolio.min7.models.BadgeHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Daily badges. A badge is earned on a calendar day on which a lesson is completed. Badges on
 * consecutive days form a series of up to seven; a skipped day breaks it, and the badge after the
 * seventh starts a new series.
 */
public class BadgeHelper {
	private static final int MAX_BADGES_COUNT = 7;
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static final String PREF_HISTORY = "pref.badges.history";
	private static final String PREF_IS_FIRST_BADGE = "pref.badges.is.first.badge";
	private static final String PREF_IS_FIRST_SECOND_LESSON = "pref.badges.is.first.second.lesson";
	private static final String PREF_SMART_THINK = "pref.badges.smart.think";

	private static BadgeHelper sInstance;

	private final Context context;
	private final Gson gson = new Gson();

	private List<BadgeHistory> history;
	private boolean isFirstBadge;
	private boolean isFirstSecondLesson;
	private int smartThink;

	/**
	 * Badge number (1 to 7) of the latest badge, whether a skipped day came before it, and how many
	 * series reached seven; worked out from the history by calculateSeries.
	 */
	private int lastBadge;
	private boolean isMissed;
	private int completed7Counter;

	protected BadgeHelper(Context context) {
		this.context = context.getApplicationContext();
		loadData(context);
	}

	public static BadgeHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BadgeHelper(context);
		}
		return sInstance;
	}

	/**
	 * Reads the state again from the default preferences, as after a restore.
	 */
	public void loadData(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		List<BadgeHistory> list = gson.fromJson(preferences.getString(PREF_HISTORY, "[]"), BadgeHistory.LIST);
		history = list != null ? new ArrayList<>(list) : new ArrayList<>();
		Collections.sort(history);
		isFirstBadge = preferences.getBoolean(PREF_IS_FIRST_BADGE, true);
		isFirstSecondLesson = preferences.getBoolean(PREF_IS_FIRST_SECOND_LESSON, true);
		smartThink = preferences.getInt(PREF_SMART_THINK, 0);
		calculateSeries();
	}

	private void calculateSeries() {
		lastBadge = 0;
		isMissed = false;
		completed7Counter = 0;
		long previousDay = 0;
		for (BadgeHistory badge : history) {
			long day = getDay(badge.getDate());
			if (lastBadge == 0) {
				lastBadge = 1;
			} else if (day - previousDay > 1) {
				lastBadge = 1;
				isMissed = true;
			} else if (day - previousDay == 1) {
				lastBadge = lastBadge == MAX_BADGES_COUNT ? 1 : lastBadge + 1;
				isMissed = false;
			}
			if (lastBadge == MAX_BADGES_COUNT && day != previousDay) {
				completed7Counter++;
			}
			previousDay = day;
		}
	}

	/**
	 * Number of the local calendar day that the time falls on.
	 */
	private static long getDay(long time) {
		return (time + TimeZone.getDefault().getOffset(time)) / DAY_MS;
	}

	/**
	 * Day of the latest badge, -1 before the first one.
	 */
	private long getLastDay() {
		return history.isEmpty() ? -1 : getDay(history.get(history.size() - 1).getDate());
	}

	public boolean isTodayCompleted() {
		return getLastDay() == getDay(System.currentTimeMillis());
	}

	/**
	 * Records a badge for the lesson completed now and returns its number, 1 to 7.
	 */
	public int addHistory(Context context, int lessonId) {
		history.add(new BadgeHistory(lessonId, System.currentTimeMillis()));
		calculateSeries();
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putString(PREF_HISTORY, gson.toJson(history, BadgeHistory.LIST))
				.apply();
		BackupHelper.notifyChanged(context);
		return lastBadge;
	}

	/**
	 * Whether a skipped day came before the latest badge.
	 */
	public boolean isMissed() {
		return isMissed;
	}

	public boolean isFirstBadge() {
		return isFirstBadge;
	}

	public void setFirstBadge(Context context) {
		isFirstBadge = false;
		putBoolean(context, PREF_IS_FIRST_BADGE, false);
	}

	public int get7BadgesCompletedCounter() {
		return completed7Counter;
	}

	public boolean isFirstSecondLesson() {
		return isFirstSecondLesson;
	}

	public void setSecondLessonOpened(Context context) {
		isFirstSecondLesson = false;
		putBoolean(context, PREF_IS_FIRST_SECOND_LESSON, false);
	}

	/**
	 * Badges of the current series: 0 before the first badge and once a day has been skipped since
	 * the last one.
	 */
	public int getBadgesCount() {
		if (getDay(System.currentTimeMillis()) - getLastDay() > 1) {
			return 0;
		}
		return lastBadge;
	}

	public int getMaxBadgesCount() {
		return MAX_BADGES_COUNT;
	}

	/**
	 * Index of the current SmartThink thought; the screen wraps it at the end of its list.
	 */
	public int getSmartThink() {
		return smartThink;
	}

	/**
	 * Moves on to the next SmartThink thought, so each completed lesson brings a new one.
	 */
	public void resetSmartThink() {
		smartThink++;
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putInt(PREF_SMART_THINK, smartThink)
				.apply();
		BackupHelper.notifyChanged(context);
	}

	private void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean(key, value)
				.apply();
		BackupHelper.notifyChanged(context);
	}
}
