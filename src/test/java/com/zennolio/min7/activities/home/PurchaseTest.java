/*
 * Tests buying lessons from the home pager. A start button on a locked page opens
 * AskPurchaseActivity for a result, and the button pressed there decides whether the page icon
 * changes from ic_lock to logo_white. The billing stub answers purchases from a static paid set,
 * so setUp clears that set and the LessonHelper purchased list, and presets both preference flags.
 * Each activity built by home() is kept in made so that tearDown can destroy it.
 */
package com.zennolio.min7.activities.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.purchase.AskPurchaseActivity;
import com.zennolio.min7.helpers.LessonHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Product ids given to markPaid; a purchase succeeds only if the app buys exactly one of these
	 * ids.
	 */
	static final String L2 = "com.yoga.utrennyaya_yoga", ALL = "com.yoga.vse_komplexi";
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("pref.user.agreed", true).putBoolean("pref.lesson.is.first.run", false).commit();
		LessonHelper.initInstance(app).setPurchasedItems(new ArrayList<>());
		BillingProcessor.reset();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	final List<ActivityController<HomeActivity>> made = new ArrayList<>();

	@After
	public void tearDown() {
		// Destroys every home activity built in the test, including the second one in
		// paidAllLessonsOpensEveryLessonAgainOnNextStart.
		for (ActivityController<HomeActivity> c : made) c.destroy();
	}

	HomeActivity home() {
		made.add(Robolectric.buildActivity(HomeActivity.class).setup());
		idle();
		return made.get(made.size() - 1).get();
	}

	static ImageButton start(HomeActivity a, int page) {
		a.pager.setCurrentItem(page);
		idle();
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
				.getView().findViewById(R.id.buttonStart);
	}

	static int icon(HomeActivity a, int page) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the icon can
		// be compared with R.drawable constants.
		return shadowOf(start(a, page).getDrawable()).getCreatedFromResId();
	}

	static void choose(HomeActivity a, int page, int button) {
		start(a, page).performClick();
		idle();
		// The start button must have used startActivityForResult, or r is null and the next line
		// throws.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(AskPurchaseActivity.class.getName(), r.intent.getComponent().getClassName());
		AskPurchaseActivity ask = Robolectric.buildActivity(AskPurchaseActivity.class, r.intent).setup().get();
		ask.findViewById(button).performClick();
		assertTrue(ask.isFinishing());
		// Robolectric does not pass results between activities by itself, so this hands
		// AskPurchaseActivity's result code and intent to the home screen.
		shadowOf(a).receiveResult(r.intent, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
		idle();
	}

	@Test
	public void buyingOneLessonOpensItWhenPaid() {
		BillingProcessor.markPaid(L2);
		HomeActivity a = home();
		// Close and Buy All both leave page 2 locked even though L2 is paid, because ALL is not
		// marked paid and the stub reports a canceled purchase.
		choose(a, 2, R.id.buttonClose);
		assertEquals(R.drawable.ic_lock, icon(a, 2));
		choose(a, 2, R.id.buttonBuyAll);
		assertEquals(R.drawable.ic_lock, icon(a, 2));
		choose(a, 2, R.id.buttonBuyLesson);
		assertEquals(R.drawable.logo_white, icon(a, 2));
		// Only the bought lesson opens; page 3 stays locked.
		assertEquals(R.drawable.ic_lock, icon(a, 3));
		start(a, 2).performClick();
		idle();
		// Once page 2 is open, its start button no longer asks to buy and shows the msg_ready
		// dialog instead.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_ready), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void paidAllLessonsOpensEveryLessonAgainOnNextStart() {
		BillingProcessor.markPaid(ALL);
		HomeActivity a = home();
		choose(a, 3, R.id.buttonBuyAll);
		for (int p = 2; p <= 4; p++) assertEquals(R.drawable.logo_white, icon(a, p));
		// Clearing the in-memory list locks page 4 in the running activity. A new home screen is
		// still expected to show every page open, since the stub's owned set keeps ALL until
		// reset().
		LessonHelper.getInstance().setPurchasedItems(new ArrayList<>());
		assertEquals(R.drawable.ic_lock, icon(a, 4));
		HomeActivity b = home();
		for (int p = 4; p >= 2; p--) assertEquals(R.drawable.logo_white, icon(b, p));
	}
}
