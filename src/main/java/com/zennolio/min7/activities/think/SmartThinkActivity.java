/*
 * Shows one entry of the smart_thoughts string array, chosen by BadgeHelper's counter, with a
 * button back to home. show starts the screen with the slide transition and does nothing for a
 * null context.
 */
package com.zennolio.min7.activities.think;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolio.min7.R;
import com.zennolio.min7.activities.base.BaseActivity;
import com.zennolio.min7.activities.home.HomeActivity;
import com.zennolio.min7.helpers.BadgeHelper;

/**
 * Shows one short thought after the badges. BadgeHelper keeps which one is current, and each
 * completed lesson moves it on.
 */
public class SmartThinkActivity extends BaseActivity {

	public static void show(Context context) {
		if (context == null) return;
		Intent intent = new Intent(context, SmartThinkActivity.class);
		ContextCompat.startActivity(context, intent, getBundleTransitionSlide(context, intent));
	}

	@BindView(R.id.thought)
	TextView thought;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_think);
		ButterKnife.bind(this);

		String[] thoughts = getResources().getStringArray(R.array.smart_thoughts);
		// The modulo wraps the counter onto the array: with a counter of 12 and 5 thoughts, index
		// 12 % 5 = 2 is shown. An empty array makes the modulo throw ArithmeticException.
		thought.setText(thoughts[BadgeHelper.getInstance(this).getSmartThink() % thoughts.length]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupHideBarListener();
	}

	@OnClick(R.id.buttonHome)
	void onHomeClick() {
		// Returns through HomeActivity's slide popup; this screen does not call finish itself.
		HomeActivity.showSlidePopup(this);
	}
}
