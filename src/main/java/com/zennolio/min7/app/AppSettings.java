/*
 * Wraps the default shared preferences to hold the disclaimer agreement and the last page shown.
 * Each write uses apply, which saves asynchronously, and then tells the backup manager that data
 * changed, so the next backup includes it.
 */
package com.zennolio.min7.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennolio.min7.backup.BackupHelper;

/**
 * Settings kept in the default shared preferences, beside LessonHelper's state, so that one
 * backup covers all.
 */
public class AppSettings {
	private static final String PREF_USER_AGREED = "pref.user.agreed";
	private static final String PREF_CURRENT_PAGE = "pref.current.page";

	private final Context context;
	private final SharedPreferences preferences;

	public AppSettings(Context context) {
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isUserAgreed() {
		// Stays false until userAgreed has run once; nothing here sets it back.
		return preferences.getBoolean(PREF_USER_AGREED, false);
	}

	public void userAgreed() {
		preferences.edit().putBoolean(PREF_USER_AGREED, true).apply();
		BackupHelper.notifyChanged(context);
	}

	public int getCurrentPage(int defaultPage) {
		// The caller's default is returned until saveCurrentPage first runs.
		return preferences.getInt(PREF_CURRENT_PAGE, defaultPage);
	}

	public void saveCurrentPage(int page) {
		preferences.edit().putInt(PREF_CURRENT_PAGE, page).apply();
		BackupHelper.notifyChanged(context);
	}
}
