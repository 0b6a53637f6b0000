/*
 * Plays lesson 1 in LessonActivity with a shadowed MediaPlayer. The tests check that the title,
 * subtitle and note follow the video's phase, and that prev, next and taps on the video move or
 * toggle playback. Closing must ask for confirmation until today's lesson appears in badge
 * history. Time is advanced with idleFor on the paused main looper, and the shadow player's
 * position moves with it.
 */
package com.zennolio.min7.activities.lesson;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zennolio.min7.R;
import com.zennolio.min7.helpers.BadgeHelper;
import com.zennolio.min7.models.BadgeHistory;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	LessonActivity a;

	@Before
	public void setUp() {
		// Gives every data source a 560000 ms duration and no prepare delay, so the video is
		// prepared and playing after the first idle.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(560000, 0));
		BadgeHelper.getInstance(app).loadData(app);
		a = Robolectric.buildActivity(LessonActivity.class,
				new Intent(app, LessonActivity.class).putExtra("arg.lesson.id", 1)).setup().get();
		idle(0);
	}

	void idle(long ms) {
		// Moves the looper clock forward by ms and runs everything due by then; with 0 it runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	void phase(int n) {
		assertEquals("Phase " + n, a.title.getText().toString());
		assertEquals("Lesson 1, phase " + n, a.subtitle.getText().toString());
		assertEquals("Lesson 1, phase " + n + ": description", a.note.getText().toString());
	}

	void playing(boolean on) {
		assertEquals(on, a.videoView.isPlaying());
		assertEquals(on ? R.drawable.btn_pause : R.drawable.btn_play,
				shadowOf(a.buttonPlay.getDrawable()).getCreatedFromResId());
	}

	AlertDialog dialog() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.msg_lesson_exit),
				((TextView) d.findViewById(android.R.id.message)).getText().toString());
		return d;
	}

	@Test
	public void textFollowsPlayback() {
		playing(true);
		phase(1);
		// At 80500 ms phase 2 is showing, and at 125000 ms in all it is phase 3.
		idle(80500);
		phase(2);
		idle(44500);
		phase(3);
	}

	@Test
	public void prevNextAndTapToggle() {
		idle(80500);
		phase(2);
		// Prev at 80500 ms goes back to phase 1 at once. A second prev a second later stays on
		// phase 1, since there is no earlier phase.
		a.findViewById(R.id.buttonPrev).performClick();
		phase(1);
		idle(1000);
		phase(1);
		click(R.id.buttonPrev);
		phase(1);
		// Next changes the texts before any posted work runs; the later click goes on to phase 3.
		a.findViewById(R.id.buttonNext).performClick();
		phase(2);
		idle(500);
		click(R.id.buttonNext);
		phase(3);
		// Next seeks to at least 120000 ms when moving into phase 3.
		assertTrue(a.videoView.getCurrentPosition() >= 120000);
		click(R.id.video_view);
		playing(false);
		long pos = a.videoView.getCurrentPosition();
		idle(5000);
		// While paused, 5 s of looper time leaves the position unchanged.
		assertEquals(pos, a.videoView.getCurrentPosition());
		click(R.id.video_view);
		playing(true);
	}

	@Test
	public void closeAsksUntilTodayCompleted() {
		click(R.id.buttonClose);
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref.badges.history", new Gson().toJson(
				Collections.singletonList(new BadgeHistory(1, System.currentTimeMillis())), BadgeHistory.LIST)).commit();
		// Builds a fresh LessonActivity that reads the new history; the first activity is left as
		// it is.
		setUp();
		click(R.id.buttonClose);
		assertTrue(a.isFinishing());
	}
}
