/*
 * A reading screen that opens either on its own, with a close button, or as a step before a
 * lesson, with a next button. The next button opens that lesson and closes this screen. The lesson
 * id arrives as an Intent extra and decides which button is visible.
 */
package com.zennolio.min7.activities.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.activities.lesson.LessonActivity;
import com.zennolio.min7.helpers.LessonHelper;
import com.zennolio.min7.models.LessonData;

public class FirstReadActivity extends BaseActivity {
	/**
	 * Extra that carries the id of the lesson to open from the next button.
	 */
	private static final String ARG_LESSON_ID = "arg.lesson.id";

	public static void show(Context context) {
		Intent intent = new Intent(context, FirstReadActivity.class);
		ContextCompat.startActivity(context, intent, getBundleTransitionSlide(context, intent));
	}

	public static void showLessonAfter(Context context, int lessonId) {
		Intent intent = new Intent(context, FirstReadActivity.class);
		intent.putExtra(ARG_LESSON_ID, lessonId);
		ContextCompat.startActivity(context, intent, getBundleTransitionSlide(context, intent));
	}

	/**
	 * -1 marks standalone mode; parseIntent overwrites it only when the extra is present.
	 */
	private int lessonId = -1;

	@BindView(R.id.buttonClose)
	ViewGroup buttonClose;
	@BindView(R.id.buttonNext)
	ViewGroup buttonNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_read);

		ButterKnife.bind(this);

		parseIntent(getIntent());

		// Only a positive id counts as a lesson, so an id of 0 also shows the close button.
		if (lessonId > 0) {
			buttonClose.setVisibility(View.GONE);
			buttonNext.setVisibility(View.VISIBLE);
		} else {
			buttonClose.setVisibility(View.VISIBLE);
			buttonNext.setVisibility(View.GONE);
		}
	}

	private void parseIntent(Intent intent) {
		if (intent != null && intent.hasExtra(ARG_LESSON_ID)) {
			lessonId = intent.getIntExtra(ARG_LESSON_ID, -1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sets up the status-bar hiding again each time the screen returns to the foreground.
		setupHideBarListener();
	}

	@OnClick(R.id.buttonClose)
	void onCloseClick() {
		finish();
	}

	@OnClick(R.id.buttonNext)
	void onNextClick() {
		// Reached only through the next button, which is visible only when lessonId is positive.
		LessonData lessonData = LessonHelper.getInstance().getLessonById(lessonId);
		LessonActivity.show(this, lessonData);
		// Finishing after starting the lesson removes this screen from the back stack.
		finish();
	}
}
