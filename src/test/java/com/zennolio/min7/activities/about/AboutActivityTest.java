/*
 * Robolectric test that presses each button of AboutActivity and checks which intent results. tap
 * clicks a view, runs pending main-looper work, optionally presses a button of the newest
 * AlertDialog, and returns the next started intent. Robolectric removes that intent from its
 * queue, so each call sees only what its own tap started.
 */
package com.zennolio.min7.activities.about;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zennolio.min7.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	AboutActivity a;

	Intent tap(int id, int which) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// which is a DialogInterface BUTTON_ constant, and none of them is zero, so 0 means no
		// dialog is expected.
		if (which != 0) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(a).getNextStartedActivity();
	}

	void view(String url, Intent i) {
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
	}

	@Test
	public void buttonsReportOpenAndClose() throws Exception {
		a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Intent i = tap(R.id.buttonNotifyIssue, 0);
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("mailto:issues@mail.example", i.getDataString());
		assertEquals("Issue report", i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Android: " + Build.VERSION.RELEASE + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
				+ "\nLanguage: " + Locale.getDefault().getDisplayLanguage()
				+ "\nApp version: 1.7 (27)\n\nDescribe the issue:\n", i.getStringExtra(Intent.EXTRA_TEXT));

		// The negative button starts nothing. The positive button, with no app to take the app
		// intent, falls back to the web profile page.
		assertNull(tap(R.id.buttonInstagram, BUTTON_NEGATIVE));
		view("https://www.instagram.com/example_school", tap(R.id.buttonInstagram, BUTTON_POSITIVE));
		ComponentName c = new ComponentName("com.instagram.android", "A");
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		// Registering a fake activity in the Instagram package with a VIEW/DEFAULT/http filter
		// makes the package-bound intent resolve, so the app intent itself is started next.
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme("http");
		pm.addIntentFilterForActivity(c, f);
		i = tap(R.id.buttonInstagram, BUTTON_POSITIVE);
		view("http://instagram.com/_u/example_school", i);
		assertEquals("com.instagram.android", i.getPackage());

		view("https://app.example/policy/", tap(R.id.buttonPrivacyPolicy, 0));
		// isFinishing is false before the close tap, so the later assertTrue shows that the close
		// button caused it.
		assertFalse(a.isFinishing());
		tap(R.id.buttonClose, 0);
		assertTrue(a.isFinishing());
	}
}
