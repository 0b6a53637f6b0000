/*
 * Acts as the backup agent: it registers one SharedPreferencesBackupHelper for the default
 * preferences file and posts EventDataRestored on EventBus when a restore ends. The static helpers
 * let any code flag a change or ask for a restore through BackupManager.
 */
package com.zennolio.min7.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import com.zennolio.min7.events.EventDataRestored;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's backup agent: it backs up the default shared preferences, where LessonHelper,
 * BadgeHelper and AppSettings keep their state.
 */
public class BackupHelper extends BackupAgentHelper {
	private static final String PREFS_BACKUP_KEY = "prefs";

	@Override
	public void onCreate() {
		// packageName plus "_preferences" is the file that PreferenceManager's default preferences
		// use, so the backup covers what the other helpers write.
		addHelper(PREFS_BACKUP_KEY, new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
	}

	@Override
	public void onRestoreFinished() {
		super.onRestoreFinished();
		EventBus.getDefault().post(new EventDataRestored());
	}

	public static void notifyChanged(Context context) {
		new BackupManager(context).dataChanged();
	}

	public static void requestRestore(Context context) {
		new BackupManager(context).requestRestore(new RestoreObserver() {
			@Override
			public void restoreFinished(int error) {
				// The event is posted whatever error code arrives, so listeners reload even after
				// a failed restore.
				EventBus.getDefault().post(new EventDataRestored());
			}
		});
	}
}
