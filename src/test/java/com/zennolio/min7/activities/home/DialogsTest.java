/*
 * Walks the Start button of home pager page 1 through both of its dialogs under Robolectric. The
 * first tap offers only a Read button, which opens FirstReadActivity. That activity's Next button
 * opens LessonActivity for lesson 1 and finishes itself. Later taps show a dialog whose No button
 * starts nothing and closes it, and whose positive button opens the lesson. The helpers idle the
 * main looper after each click so that posted work has run before any assertion.
 */
package com.zennolio.min7.activities.home;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.first.FirstReadActivity;
import com.zennolio.min7.activities.lesson.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Runs every task queued on the paused main looper. Clicks, fragment attaches and dialog shows
	 * are posted, so without this the assertions would see stale state.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog tap(View v) {
		v.performClick();
		idle();
		// Returns the most recently shown dialog. The cast fails if that dialog is not an
		// AppCompat AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static Intent press(AlertDialog d, int which, Activity a) {
		d.getButton(which).performClick();
		idle();
		// Pops the oldest unread intent this activity started, so null means the click started
		// nothing and each intent can be read only once.
		return shadowOf(a).getNextStartedActivity();
	}

	static void opens(Class<?> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		// The default of 0 makes a missing lesson id fail, since 1 is expected.
		assertEquals(1, i.getIntExtra("arg.lesson.id", 0));
	}

	@Test
	public void startReadsFirstThenAsksReady() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref.user.agreed", true).commit();
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		// FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position. The
		// fragment exists only after idle() has let the pager attach it.
		View start = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
				.getView().findViewById(R.id.buttonStart);
		AlertDialog d = tap(start);
		assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
		assertEquals("Read", d.getButton(BUTTON_POSITIVE).getText().toString());
		Intent i = press(d, BUTTON_POSITIVE, a);
		opens(FirstReadActivity.class, i);
		FirstReadActivity f = Robolectric.buildActivity(FirstReadActivity.class, i).setup().get();
		tap(f.findViewById(R.id.buttonNext));
		opens(LessonActivity.class, shadowOf(f).getNextStartedActivity());
		assertTrue(f.isFinishing());

		// After the first-read path has run, the same button now shows a different dialog.
		d = tap(start);
		assertEquals("No", d.getButton(BUTTON_NEGATIVE).getText().toString());
		assertNull(press(d, BUTTON_NEGATIVE, a));
		assertFalse(d.isShowing());
		opens(LessonActivity.class, press(tap(start), BUTTON_POSITIVE, a));
	}
}
