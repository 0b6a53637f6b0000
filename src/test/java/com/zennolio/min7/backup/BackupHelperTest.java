/*
 * Checks that LessonHelper tells BackupManager about changed data only when a lesson actually
 * opens. It also checks that an EventDataRestored event makes a running HomeActivity re-read the
 * opened lessons and unlock the matching page. setUp clears the purchased list and the billing
 * stub before each test.
 */
package com.zennolio.min7.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.home.HomeActivity;
import com.zennolio.min7.events.EventDataRestored;
import com.zennolio.min7.helpers.LessonHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackupHelperTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		LessonHelper.getInstance().setPurchasedItems(new ArrayList<>());
		BillingProcessor.reset();
	}

	int changes() {
		// Reads the number of dataChanged calls recorded by Robolectric's BackupManager shadow.
		return shadowOf(new BackupManager(app)).getDataChangedCount();
	}

	@Test
	public void openingNextLessonReportsChangeUntilAllOpen() {
		LessonHelper h = LessonHelper.getInstance();
		// Each of the first three openNextLesson calls opens a lesson and reports one change. The
		// fourth finds none left to open and leaves the count at 3.
		for (int i = 1; i <= 3; i++) {
			h.openNextLesson(app);
			assertEquals(i, changes());
		}
		h.openNextLesson(app);
		assertEquals(3, changes());
	}

	int icon(HomeActivity a, int page) {
		ImageButton b = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
				.getView().findViewById(R.id.buttonStart);
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void restoredDataOpensLessonInRunningHome() {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity a = c.get();
		assertEquals(R.drawable.ic_lock, icon(a, 2));
		// The opened set is written straight into preferences. Only the posted EventDataRestored
		// makes the activity re-read it, as the page 2 icon shows after idling.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putStringSet("pref.lesson.opened", Collections.singleton("com.yoga.utrennyaya_yoga")).commit();
		EventBus.getDefault().post(new EventDataRestored());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.logo_white, icon(a, 2));
		c.destroy();
	}
}
