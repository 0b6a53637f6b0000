/*
 * Checks HomeActivity's first screens: the disclaimer dialog, the intro video on the start page,
 * and the links and header buttons that switch pages or start activities. Each test sets the
 * "pref.user.agreed" preference before building the activity. The activity is built through
 * setup(), which creates, starts, resumes and shows it, and the main looper is idled after each
 * step so posted fragment and dialog work has run. next() reads the intent the home screen started
 * and builds the target activity from it, so the target sees the same extras.
 */
package com.zennolio.min7.activities.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.about.AboutActivity;
import com.zennolio.min7.activities.badges.BadgesActivity;
import com.zennolio.min7.activities.first.FirstReadActivity;
import com.zennolio.min7.activities.home.fragments.DisclaimerDialogFragment;
import com.zennolio.min7.activities.home.fragments.StartFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Before
	public void reset() {
		// Media info registered by one test is static in the shadow and would leak into the next;
		// introVideoPlaysAndPauses needs to start with none.
		ShadowMediaPlayer.resetStaticState();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void agree(boolean v) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref.user.agreed", v).commit();
	}

	static ActivityController<HomeActivity> start() {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		idle();
		return c;
	}

	static DisclaimerDialogFragment disclaimer(HomeActivity a) {
		// Null means no dialog was shown under this tag.
		return (DisclaimerDialogFragment) a.getSupportFragmentManager().findFragmentByTag("DisclaimerDialogFragment");
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static View startPage(HomeActivity a) {
		// Page 0 must hold the StartFragment. The loop finds the fragment by type among the
		// attached fragments, and the AssertionError fails the test if there is none.
		a.pager.setCurrentItem(0);
		idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof StartFragment) return f.getView();
		throw new AssertionError();
	}

	static <T extends android.app.Activity> T next(HomeActivity a, Class<T> cls) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void disclaimerUntilAgreed() {
		ActivityController<HomeActivity> c = start();
		DisclaimerDialogFragment d = disclaimer(c.get());
		assertTrue(d.getDialog().isShowing());
		click(d.getDialog().getWindow().getDecorView(), R.id.buttonAgree);
		// Destroying the first activity before building a second checks that agreement is
		// persisted, not just kept in memory.
		c.pause().stop().destroy();
		assertNull(disclaimer(start().get()));

		// Setting the flag back to false brings the disclaimer back for the disagree case, which
		// must finish the activity.
		agree(false);
		HomeActivity a = start().get();
		click(disclaimer(a).getDialog().getWindow().getDecorView(), R.id.buttonDisagree);
		assertTrue(a.isFinishing());
	}

	@Test
	public void introVideoPlaysAndPauses() {
		agree(true);
		startPage(start().get());
		// With no media info registered, the shadow player cannot open the video, and the start
		// page is expected to report it with this toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_not_supporting), ShadowToast.getTextOfLatestToast());

		// Every data source gets a 30000 ms duration and a 0 ms prepare delay, so this time the
		// video prepares and can play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		View v = startPage(start().get()), play = v.findViewById(R.id.buttonPlay);
		assertEquals(View.VISIBLE, play.getVisibility());
		// Each tap on the video toggles playback: playing hides the play button and pausing shows
		// it again.
		click(v, R.id.video_view);
		assertEquals(View.GONE, play.getVisibility());
		click(v, R.id.video_view);
		assertEquals(View.VISIBLE, play.getVisibility());
	}

	@Test
	public void startPageLinks() {
		agree(true);
		HomeActivity a = start().get();
		View v = startPage(a);
		click(v, R.id.textLessons);
		// The lessons link moves the pager to page 1.
		assertEquals(1, a.pager.getCurrentItem());
		click(v, R.id.buttonBadges);
		BadgesActivity b = next(a, BadgesActivity.class);
		assertEquals(View.VISIBLE, b.findViewById(R.id.buttonClose).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.buttonNext).getVisibility());
	}

	@Test
	public void headerButtons() {
		agree(true);
		HomeActivity a = start().get();
		click(a.getWindow().getDecorView(), R.id.buttonHamburger);
		// next() has already consumed the About intent, so the following call sees only the info
		// button's intent.
		next(a, AboutActivity.class);
		click(a.getWindow().getDecorView(), R.id.buttonInfo);
		FirstReadActivity f = next(a, FirstReadActivity.class);
		assertEquals(View.VISIBLE, f.findViewById(R.id.buttonClose).getVisibility());
		click(f.getWindow().getDecorView(), R.id.buttonClose);
		assertTrue(f.isFinishing());
	}
}
