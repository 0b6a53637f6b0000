/*
 * Lets the caller choose between buying one lesson and buying all of them, and hands the choice
 * back as an activity result. askPurchase passes only the lesson id. onCreate looks the lesson up
 * again through LessonHelper and closes at once if none matches. Each button then ends the screen
 * through setResult and finish.
 */
package com.zennolio.min7.activities.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.LessonData;

/**
 * Offers to buy one lesson or all of them. The chosen product id goes back to the caller in
 * EXTRA_PURCHASE_ID with RESULT_OK; closing gives RESULT_CANCELED.
 */
public class AskPurchaseActivity extends BaseActivity {
	private static final String ARG_LESSON_ID = "arg.lesson.id";
	public static final String EXTRA_PURCHASE_ID = "extra.purchase.id";
	/**
	 * Returned unchanged by the buy-all button, whichever lesson was passed in.
	 */
	private static final String PRODUCT_ALL_LESSONS = "com.yoga.vse_komplexi";

	public static void askPurchase(Activity activity, LessonData lessonData, int requestCode) {
		Intent intent = new Intent(activity, AskPurchaseActivity.class);
		intent.putExtra(ARG_LESSON_ID, lessonData.getLessonId());
		ActivityCompat.startActivityForResult(activity, intent, requestCode, getBundleTransitionSlide(activity, intent));
	}

	@BindView(R.id.title)
	TextView title;

	private LessonData lessonData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_purchase);
		ButterKnife.bind(this);

		// -1 is used when the extra is missing. A null lesson finishes the screen before any
		// result is set, and the caller then receives RESULT_CANCELED, the platform default.
		lessonData = LessonHelper.getInstance().getLessonById(getIntent().getIntExtra(ARG_LESSON_ID, -1));
		if (lessonData == null) {
			finish();
			return;
		}
		title.setText(lessonData.getTitle());
	}

	@OnClick(R.id.buttonBuyLesson)
	void onBuyLessonClick() {
		returnPurchase(lessonData.getGpProductId());
	}

	@OnClick(R.id.buttonBuyAll)
	void onBuyAllClick() {
		returnPurchase(PRODUCT_ALL_LESSONS);
	}

	@OnClick(R.id.buttonClose)
	void onCloseClick() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void returnPurchase(String productId) {
		// The product id travels on a fresh intent. For a single lesson it comes from the lesson's
		// getGpProductId.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_PURCHASE_ID, productId));
		finish();
	}
}
