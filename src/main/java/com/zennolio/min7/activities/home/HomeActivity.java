/*
 * Main screen: a pager with a page indicator whose selected page is saved and restored, plus entry
 * points to lessons, badges, the about screen and in-app purchases. On create it sets up Play
 * billing when the service is available, registers for data-restored events, requests a backup
 * restore on first run, and shows a disclaimer until the user agrees. Purchases go through
 * AskPurchaseActivity and come back in onActivityResult. They start at once, or wait in toBuy
 * until billing initialises, and owned products are pushed into LessonHelper. finish applies its
 * own fade in place of the base exit handling.
 */
package com.zennolio.min7.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zennolio.min7.R;
import com.zennolio.min7.activities.about.AboutActivity;
import com.zennolio.min7.activities.badges.BadgesActivity;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.activities.first.FirstReadActivity;
import com.zennolio.min7.activities.home.adapters.HomePagerAdapter;
import com.zennolio.min7.activities.home.fragments.DisclaimerDialogFragment;
import com.zennolio.min7.activities.home.fragments.LessonFragment;
import com.zennolio.min7.activities.home.fragments.StartFragment;
import com.zennolio.min7.activities.lesson.LessonActivity;
import com.zennolio.min7.activities.purchase.AskPurchaseActivity;
import com.zennolio.min7.app.AppSettings;
import com.zennolio.min7.backup.BackupHelper;
import com.zennolio.min7.events.EventDataRestored;
import com.zennolio.min7.helpers.BadgeHelper;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.LessonData;
import com.zennolio.min7.utils.NotificationHelper;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity
		implements StartFragment.OnStartFragmentInteractionListener, LessonFragment.OnLessonFragmentInteractionListener,
		BillingProcessor.IBillingHandler, DisclaimerDialogFragment.OnFragmentInteractionListener {
	/**
	 * Request code for the purchase confirmation screen, matched in onActivityResult.
	 */
	private static final int REQUEST_PURCHASE_ITEM = 1;

	public static void show(Context context) {
		if (context == null) { return; }

		Intent intent = new Intent(context, HomeActivity.class);
		// Clearing the task makes home the only activity in it, so back leaves the app.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		ActivityCompat.startActivity(context, intent, getBundleTransitionFade(context, intent));
	}

	/**
	 * Same as show but uses the pop slide animation; no transition type is stored in the intent.
	 */
	public static void showSlidePopup(Context context) {
		if (context == null) { return; }

		Intent intent = new Intent(context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		ActivityCompat.startActivity(context, intent, getBundleTransitionSlidePopup(context));
	}

	@BindView(R.id.pager)
	ViewPager pager;
	@BindView(R.id.buttonHamburger)
	ImageButton buttonHamburger;
	@BindView(R.id.buttonInfo)
	ImageButton buttonInfo;
	@BindView(R.id.indicator)
	CircleIndicator indicator;

	/**
	 * Null when the billing service is unavailable; every billing path checks for this.
	 */
	private BillingProcessor bp;
	/**
	 * Product id waiting for billing to initialise; it is cleared once the purchase starts.
	 */
	private String toBuy;
	private AppSettings settings;

	/**
	 * Turns off the base class exit animation; finish below applies a fade directly.
	 */
	protected boolean canOverrideTransition() { return false;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Billing is created only when the service exists, so devices without it run with bp null.
		if (BillingProcessor.isIabServiceAvailable(this)) {
			bp = BillingProcessor.newBillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
			bp.initialize();
		}

		settings = new AppSettings(this);
		ButterKnife.bind(this);

		// Needs settings and the bound views, so it runs after both are set up.
		createPagerAdapter();

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);

		if (LessonHelper.getInstance().isFirstRun()) {
			BackupHelper.requestRestore(this);
		}

		if (!settings.isUserAgreed()) {
			DisclaimerDialogFragment.newInstance().show(getSupportFragmentManager(), DisclaimerDialogFragment.class.getSimpleName());
		}
	}

	private void createPagerAdapter() {
		pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				showHideInfoButton();
				saveCurrentPage();
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		indicator.setViewPager(pager);

		// Restores the page that saveCurrentPage stored when a page was selected.
		pager.setCurrentItem(settings.getCurrentPage(1));
	}

	private void saveCurrentPage() {
		settings.saveCurrentPage(pager.getCurrentItem());
	}

	private void showHideInfoButton() {
		// The info button is hidden only on the first page.
		if (pager.getCurrentItem() == 0) {
			buttonInfo.setVisibility(View.GONE);
		} else {
			buttonInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		setupHideBarListener();
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}

	@Override
	public void openLesson(final LessonData lessonData) {
		// On first run the reading screen is shown before the lesson through FirstReadActivity; on
		// later runs the user confirms and the lesson opens directly.
		if (LessonHelper.getInstance().isFirstRun()) {
			// The flag is set before the dialog, so this prompt appears only once even if the user
			// dismisses it.
			LessonHelper.getInstance().setFirstRun(this);

			NotificationHelper.ask(this, R.string.app_name, R.string.msg_read_text, 0, R.string.read,
					new NotificationHelper.OnButtonClick() {
						@Override
						public void onButtonClick(int buttonId) {
							if (R.string.read == buttonId) {
								FirstReadActivity.showLessonAfter(HomeActivity.this, lessonData.getLessonId());
							}
						}
					});
		} else {
			NotificationHelper.ask(this, R.string.app_name, R.string.msg_ready, R.string.no, R.string.yes,
					new NotificationHelper.OnButtonClick() {
						@Override
						public void onButtonClick(int buttonId) {
							if (R.string.yes == buttonId) {
								LessonActivity.show(HomeActivity.this, lessonData);
							}
						}
					});
		}
	}

	@Override
	public void purchaseLesson(LessonData lessonData) {
		// Without billing the user gets an alert instead of the purchase screen.
		if (bp != null) {
			AskPurchaseActivity.askPurchase(this, lessonData, REQUEST_PURCHASE_ITEM);
		} else {
			NotificationHelper.alert(this, R.string.title_buy, R.string.msg_billing_not_available);
		}
	}

	@Override
	public void showMyBadges() {
		BadgesActivity.showBadges(this);
	}

	@Override
	public void toLessons() {
		pager.setCurrentItem(1, true);
	}

	@OnClick(R.id.buttonHamburger)
	void onMenuClick() {
		AboutActivity.show(this);
	}

	@OnClick(R.id.buttonInfo)
	void onInfoClick() {
		FirstReadActivity.show(this);
	}

	@Override
	public void onBillingInitialized() {
		if (bp != null) {
			// Refreshes owned purchases and copies them into LessonHelper, then starts any
			// purchase requested before billing was ready.
			bp.loadOwnedPurchasesFromGoogle();
			updatePurchasedItems();
			if (toBuy != null) {
				bp.purchase(this, toBuy);
				toBuy = null;
			}
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		LessonHelper.getInstance().setPurchasedItem(productId);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		updatePurchasedItems();
	}

	private void updatePurchasedItems() {
		if (bp != null) {
			List<String> list = bp.listOwnedProducts();
			LessonHelper.getInstance().setPurchasedItems(list);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing processor sees the result first; only unhandled results reach the purchase
		// check or the superclass.
		if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
			// Example: AskPurchaseActivity returns RESULT_OK with a purchase id extra, and that id
			// is passed to purchaseItem.
			if (requestCode == REQUEST_PURCHASE_ITEM && resultCode == RESULT_OK && data != null) {
				String purchaseId = data.getStringExtra(AskPurchaseActivity.EXTRA_PURCHASE_ID);
				if (purchaseId != null) {
					purchaseItem(purchaseId);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void purchaseItem(String toBuy) {
		// If billing exists but is not ready, the id is stored and onBillingInitialized starts the
		// purchase.
		if (bp != null && bp.isInitialized()) {
			bp.purchase(this, toBuy);
		} else {
			this.toBuy = toBuy;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		if (bp != null) {
			// Releases the billing connection along with the screen.
			bp.release();
		}
	}

	/**
	 * Runs on the main thread and reloads lesson and badge data after a backup restore finishes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataRestored(EventDataRestored eventDataRestored) {
		LessonHelper.getInstance().loadData(this);
		BadgeHelper.getInstance(this).loadData(this);
	}

	@Override
	public void onAgreeClicked() {
		settings.userAgreed();
	}

	@Override
	public void onDisagreeClicked() {
		// Declining the disclaimer closes the home screen.
		finish();
	}

	@Override
	public void finish() {
		super.finish();

		// Applied after every finish because canOverrideTransition is false here, so this screen
		// always exits with a fade.
		overrideTransitionFade();
	}
}
