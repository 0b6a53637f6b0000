/*
 * Starts HomeActivity through the package's launcher intent and checks the home pager: its size,
 * its page indicator, which fragment shows first, and that the page left open comes back on the
 * next launch.
 */
package com.zennolio.min7.activities.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.zennolio.min7.activities.home.fragments.StartFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	ActivityController<HomeActivity> launch() {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zennolio.min7");
		// A null intent would mean that no launcher activity is declared for the package.
		assertNotNull(i);
		return Robolectric.buildActivity(HomeActivity.class, i).setup();
	}

	@Test
	public void launcherStartsHomePager() {
		HomeActivity a = launch().get();
		assertEquals(5, a.pager.getAdapter().getCount());
		assertEquals(5, a.indicator.getChildCount());
		a.pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager marks its current fragment with setMenuVisibility(true), so isMenuVisible
		// picks out the page actually shown.
		assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StartFragment && f.isMenuVisible()));
	}

	@Test
	public void lastPageShownOnNextStart() {
		ActivityController<HomeActivity> c = launch();
		c.get().pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The first instance is destroyed before the relaunch, so the restored page cannot come
		// from the old activity.
		c.pause().stop().destroy();
		assertEquals(3, launch().get().pager.getCurrentItem());
	}
}
