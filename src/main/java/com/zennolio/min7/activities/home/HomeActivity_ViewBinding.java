/*
 * Binds HomeActivity's pager, two image buttons and page indicator from the window, wires the
 * buttons to onMenuClick and onInfoClick, and clears all of it in unbind. Each lookup fails if the
 * id is missing or the view has another type. The button views are kept so their listeners can be
 * removed later.
 */
package com.zennolio.min7.activities.home;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
	private HomeActivity target;

	private View hamburgerView;
	private View infoView;

	@UiThread
	public HomeActivity_ViewBinding(HomeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HomeActivity_ViewBinding(final HomeActivity target, View source) {
		this.target = target;

		// The pager and indicator have no click handlers, so each is looked up and cast in one
		// call and not kept.
		target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);

		View view = Utils.findRequiredView(source, R.id.buttonHamburger, "field 'buttonHamburger' and method 'onMenuClick'");
		target.buttonHamburger = Utils.castView(view, R.id.buttonHamburger, "field 'buttonHamburger'", ImageButton.class);
		hamburgerView = view;
		// A debouncing listener drops rapid repeat clicks, so one tap opens a single about screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonInfo, "field 'buttonInfo' and method 'onInfoClick'");
		target.buttonInfo = Utils.castView(view, R.id.buttonInfo, "field 'buttonInfo'", ImageButton.class);
		infoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInfoClick();
			}
		});

		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeActivity target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pager = null;
		target.buttonHamburger = null;
		target.buttonInfo = null;
		target.indicator = null;

		// Removing the listeners releases the anonymous classes that hold the activity.
		hamburgerView.setOnClickListener(null);
		hamburgerView = null;
		infoView.setOnClickListener(null);
		infoView = null;
	}
}
