/*
 * Base for the app's activities that records, in the launching Intent, which custom animation
 * opened an activity, and plays a matching exit animation when that activity finishes; it can also
 * hide the system bars after a delay. The static getBundleTransition* helpers tag the Intent and
 * build the ActivityOptions bundle in one step. onCreate reads the tag back, and finish uses it
 * unless a subclass turns this off through canOverrideTransition. The bar-hiding helpers share one
 * Handler, and onDestroy removes its pending runnables.
 */
package com.zennolio.min7.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.zennolio.min7.R;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * The key is prefixed with the class name so it does not collide with other extras on the same
	 * Intent.
	 */
	private static final String ARG_TRANSITION_TYPE = BaseActivity.class.getName() + ".transition.type";
	/**
	 * Created during activity construction on the main thread, so the delayed hide runnables run
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Null means the activity was not started through one of the tagging helpers, so finish plays
	 * no custom animation.
	 */
	private TransitionType transitionType = null;

	protected enum TransitionType {
		Fade,
		Slide,
		SlideReverse,
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// The enum is Serializable, so it travels as a serializable extra; an Intent without
			// the extra yields null.
			this.transitionType = (TransitionType) intent.getSerializableExtra(ARG_TRANSITION_TYPE);
		}
	}

	/**
	 * A null intent is ignored, so callers may pass one without checking it first.
	 */
	private static void addTransitionType(Intent intent, TransitionType transitionType) {
		if (intent != null) {
			intent.putExtra(ARG_TRANSITION_TYPE, transitionType);
		}
	}

	/**
	 * Must be called before the activity is started, because it changes the Intent that will be
	 * delivered.
	 */
	protected static Bundle getBundleTransitionFade(Context context, Intent intent) {
		addTransitionType(intent, TransitionType.Fade);

		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
				context, R.anim.fade_in, R.anim.fade_out);

		return options.toBundle();
	}

	protected static Bundle getBundleTransitionSlide(Context context, Intent intent) {
		addTransitionType(intent, TransitionType.Slide);

		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
				context, R.anim.enter_ios, R.anim.exit_ios);

		return options.toBundle();
	}

	/**
	 * Unlike the other helpers it takes no Intent, so the started activity gets no transition type
	 * and its finish keeps the default animation.
	 */
	protected static Bundle getBundleTransitionSlidePopup(Context context) {
		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
				context, R.anim.pop_enter_ios, R.anim.pop_exit_ios);

		return options.toBundle();
	}

	protected static Bundle getBundleTransitionSlideReverse(Context context, Intent intent) {
		addTransitionType(intent, TransitionType.SlideReverse);

		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
				context, R.anim.enter_ios_reverse, R.anim.exit_ios_reverse);

		return options.toBundle();
	}

	protected void overrideTransitionFade() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The exit uses the pop animations, mirroring the enter_ios/exit_ios pair used at launch.
	 */
	protected void overrideTransitionSlide() {
		overridePendingTransition(R.anim.pop_enter_ios, R.anim.pop_exit_ios);
	}

	protected void overrideTransitionSlideReverse() {
		overridePendingTransition(R.anim.pop_enter_ios_reverse, R.anim.pop_exit_ios_reverse);
	}

	/**
	 * Lets a subclass choose the exit animation when it was started without a tag, or replace the
	 * stored one.
	 */
	protected void setTransitionType(TransitionType transitionType) {
		this.transitionType = transitionType;
	}

	@Override
	public void finish() {
		// overridePendingTransition must come after finish to apply to this close.
		super.finish();

		// Example: an activity started through getBundleTransitionSlide has Slide stored, so
		// closing it plays pop_enter_ios/pop_exit_ios.
		if (canOverrideTransition() && transitionType != null) {
			switch (transitionType) {
				case Fade:
					overrideTransitionFade();
					break;
				case Slide:
					overrideTransitionSlide();
					break;
				case SlideReverse:
					overrideTransitionSlideReverse();
					break;
			}
		}
	}

	/**
	 * Subclasses return false to keep the default exit animation or to apply their own.
	 */
	protected boolean canOverrideTransition() { return true;}

	/**
	 * Held as fields so the same instances can be posted and later removed in onDestroy.
	 */
	private Runnable hideNavBar = new Runnable() {
		@Override
		public void run() {
			hideNavBar();
		}
	};
	private Runnable hideStatusBar = new Runnable() {
		@Override
		public void run() {
			hideStatusBar();
		}
	};

	protected View hideStatusBar() {
		// Returns null while finishing, so no flags are applied to a window that is going away.
		if (isFinishing()) { return null; }

		View decorView = getWindow().getDecorView();
		// The LAYOUT flags keep the content laid out as if the status bar were hidden, so the
		// layout does not jump when the bar reappears.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

		return decorView;
	}

	/**
	 * Hides the status bar at once, schedules another hide after 3000 ms, and hides it again 3000
	 * ms after the system brings it back.
	 */
	protected void setupHideBarListener() {
		hideStatusBar().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// True when the status bar has become visible, or when the hide-navigation flag is
				// set.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ||
						(visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
					// Each change posts another runnable without removing earlier ones, so several
					// hides may be queued.
					handler.postDelayed(hideStatusBar, 3000);
				}
			}
		});

		handler.postDelayed(hideStatusBar, 3000);
	}

	protected View hideNavBar() {
		if (isFinishing()) { return null; }

		View decorView = getWindow().getDecorView();
		// Immersive mode is only available from KitKat on
		int uiOptions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				? (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
				: (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		decorView.setSystemUiVisibility(uiOptions);

		return decorView;
	}

	/**
	 * Follows the same pattern as setupHideBarListener but reschedules hideNavBar, which restores
	 * full immersive mode 3000 ms after either bar reappears.
	 */
	protected void setupFullscreenListener() {
		// The decor view comes from hideStatusBar, so the status bar is hidden at once and the
		// navigation bar only after the delay.
		hideStatusBar().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ||
						(visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
					handler.postDelayed(hideNavBar, 3000);
				}
			}
		});

		handler.postDelayed(hideNavBar, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing both runnables stops a pending hide from touching a destroyed activity,
		// whichever listener scheduled it.
		handler.removeCallbacks(hideNavBar);
		handler.removeCallbacks(hideStatusBar);
	}
}
