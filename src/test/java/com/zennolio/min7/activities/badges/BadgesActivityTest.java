/*
 * Robolectric tests of the badge screen: the text and count it shows after lessons, how it opens
 * further lessons, and how the following thought screen advances. seed forges the history by
 * writing the badge preference directly and reloading BadgeHelper, which fixes the exact days
 * before today. done and play then drive a real completion. check compares the description, the
 * n/7 counter and the number of activated badge views.
 */
package com.zennolio.min7.activities.badges;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.gson.Gson;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.home.HomeActivity;
import com.zennolio.min7.activities.lesson.LessonActivity;
import com.zennolio.min7.activities.think.SmartThinkActivity;
import com.zennolio.min7.helpers.BadgeHelper;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.BadgeHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BadgesActivityTest {
	static final String HISTORY = "pref.badges.history";
	Application app;
	BadgeHelper bh;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// BadgeHelper is a singleton that outlives a test, so its state is reloaded from the
		// preferences, and purchases and billing are reset as well.
		LessonHelper.getInstance().setPurchasedItems(new ArrayList<>());
		BillingProcessor.reset();
		bh = BadgeHelper.getInstance(app);
		bh.loadData(app);
		// Every media source reports 560000 ms, so play can idle 561 s to run past the end of a
		// lesson.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(560000, 0));
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	void seed(int... daysAgo) {
		List<BadgeHistory> l = new ArrayList<>();
		// Each entry lies exactly d days before now: seed(2) puts one badge two days back, and
		// seed() with no arguments empties the history.
		for (int d : daysAgo) l.add(new BadgeHistory(1, System.currentTimeMillis() - d * 86400000L));
		prefs().edit().putString(HISTORY, new Gson().toJson(l, BadgeHistory.LIST)).commit();
		bh.loadData(app);
	}

	BadgesActivity open(Intent i) {
		return Robolectric.buildActivity(BadgesActivity.class, i).setup().get();
	}

	BadgesActivity done(Activity from, int lessonId) {
		BadgesActivity.showLessonCompleted(from, lessonId);
		return open(shadowOf(from).getNextStartedActivity());
	}

	void check(BadgesActivity a, int text, int n) {
		assertEquals(app.getString(text), a.description.getText().toString());
		assertEquals(n + "/7", a.completedCounter.getText().toString());
		int on = 0;
		for (View b : a.badges) if (b.isActivated()) on++;
		assertEquals(n, on);
	}

	int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	Intent play() {
		LessonActivity l = Robolectric.buildActivity(LessonActivity.class,
				new Intent(app, LessonActivity.class).putExtra("arg.lesson.id", 1)).setup().get();
		ShadowLooper.idleMainLooper(561, TimeUnit.SECONDS);
		assertTrue(l.isFinishing());
		Intent i = shadowOf(l).getNextStartedActivity();
		assertEquals(BadgesActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("arg.lesson.id", 0));
		return i;
	}

	@Test
	public void badgeRules() {
		prefs().edit().putBoolean("pref.user.agreed", true).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent plain = new Intent(app, BadgesActivity.class);
		check(open(plain), R.string.show_my_badges, 0);
		check(done(home, 1), R.string.badges_first_not_missed, 1);
		assertFalse(bh.isFirstBadge());
		// A second lesson on the same day keeps the count at 1 and adds no history entry, as the
		// size check below confirms.
		check(done(home, 2), R.string.badges_already_completed, 1);
		assertEquals(1, ((List<?>) new Gson().fromJson(prefs().getString(HISTORY, ""), BadgeHistory.LIST)).size());
		seed(1);
		check(done(home, 3), R.string.badge_next_lesson, 2);
		// A badge two days ago leaves yesterday skipped. The plain screen therefore shows an empty
		// series, and the next completion restarts it at 1 with the missed text.
		seed(2);
		check(open(plain), R.string.show_my_badges, 0);
		BadgesActivity a = done(home, 3);
		check(a, R.string.badges_first_missed, 1);
		assertTrue(bh.isMissed());
		assertEquals(R.drawable.badge_orange, res(a.badges.get(0).getBackground()));
		// Pager fragments carry the tag android:switcher:<pager id>:<position>, so this reaches
		// the start button on page 2.
		ImageButton start = home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView().findViewById(R.id.buttonStart);
		assertEquals(R.drawable.ic_lock, res(start.getDrawable()));
		seed(6, 5, 4, 3, 2, 1);
		check(done(home, 3), R.string.badges_7_first_time, 7);
		assertEquals(1, bh.get7BadgesCompletedCounter());
		assertEquals(R.drawable.logo_white, res(start.getDrawable()));
		assertFalse(LessonHelper.LESSONS[2].isOpened());
		// Days 9, 7, 6, 5, 4, 3, 2 and 1 before today: day 9 starts a series, and the gap at day 8
		// restarts it at day 7. Days 7 to 1 give badges 1 to 7, and today wraps to 1 with no gap,
		// so it is the first badge of a new series and not missed.
		seed(9, 7, 6, 5, 4, 3, 2, 1);
		check(done(home, 3), R.string.badges_first_next_not_missed, 1);
		assertFalse(bh.isMissed());
		// Thirteen straight days plus today make two full series of seven, so the counter reaches
		// 2 and lesson index 2 opens.
		seed(13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
		check(done(home, 3), R.string.badges_7_new_open, 7);
		assertEquals(2, bh.get7BadgesCompletedCounter());
		assertTrue(LessonHelper.LESSONS[2].isOpened());
		LessonHelper.getInstance().setPurchasedItems(Collections.singletonList("com.yoga.vse_komplexi"));
		// With the all-lessons product owned, a seventh badge has nothing left to open and shows
		// its own text.
		seed(6, 5, 4, 3, 2, 1);
		check(done(home, 3), R.string.badges_7_all_opened, 7);
	}

	@Test
	public void lessonEndOnSecondDayOffersNextLesson() {
		// Yesterday's badge makes today's completion the second one, which offers to open the next
		// lesson.
		seed(1);
		BadgesActivity a = open(play());
		check(a, R.string.badge_first_second_lesson, 2);
		assertEquals(View.VISIBLE, a.layoutOpenLessons.getVisibility());
		assertEquals(View.GONE, a.layoutLeaveFeedback.getVisibility());
		click(a, R.id.buttonOpenLesson);
		assertTrue(LessonHelper.LESSONS[1].isOpened());
		assertFalse(LessonHelper.LESSONS[2].isOpened());
		assertEquals(View.GONE, a.layoutOpenLessons.getVisibility());
		assertEquals(View.VISIBLE, a.layoutLeaveFeedback.getVisibility());
		click(a, R.id.buttonLeaveFeedback);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().endsWith("id=com.zennolio.min7"));
		click(a, R.id.buttonDownload);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://app.example/prilozhenie-yoga-7/", i.getDataString());
		// Once the offer has been used, reseeding yesterday gives the plain next-lesson text
		// instead of the second-lesson offer.
		seed(1);
		check(done(a, 1), R.string.badge_next_lesson, 2);
	}

	/**
	 * Each call plays a full lesson and moves on to the thought screen, so two calls show
	 * consecutive thoughts.
	 */
	SmartThinkActivity think() {
		BadgesActivity b = open(play());
		click(b, R.id.buttonNext);
		Intent i = shadowOf(b).getNextStartedActivity();
		assertEquals(SmartThinkActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(SmartThinkActivity.class, i).setup().get();
	}

	@Test
	public void smartThinkMovesOnAfterEachLesson() {
		List<String> t = Arrays.asList(app.getResources().getStringArray(R.array.smart_thoughts));
		int first = t.indexOf(((TextView) think().findViewById(R.id.thought)).getText().toString());
		assertTrue(first >= 0);
		SmartThinkActivity s = think();
		// The modulo matches the screen's wrap, so the test holds even if the first thought is the
		// last one in the array.
		assertEquals(t.get((first + 1) % t.size()), ((TextView) s.findViewById(R.id.thought)).getText().toString());
		click(s, R.id.buttonHome);
		assertEquals(HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}
}
