/*
 * Connects FirstReadActivity's two button views to its fields and click methods, and undoes this
 * on unbind. The constructor looks up each view by id and fails if the view is missing or has the
 * wrong type. It keeps each view so unbind can clear its listener.
 */
package com.zennolio.min7.activities.first;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class FirstReadActivity_ViewBinding implements Unbinder {
	private FirstReadActivity target;

	private View buttonCloseView;
	private View buttonNextView;

	@UiThread
	public FirstReadActivity_ViewBinding(FirstReadActivity target) {
		// Binding against the decor view searches the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FirstReadActivity_ViewBinding(final FirstReadActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'onCloseClick'");
		target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", ViewGroup.class);
		buttonCloseView = view;
		// A debouncing listener drops rapid repeat clicks, so a double tap does not run
		// onCloseClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onNextClick'");
		target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", ViewGroup.class);
		buttonNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNextClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FirstReadActivity target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.buttonClose = null;
		target.buttonNext = null;

		// Clearing the listeners drops the anonymous classes' references to the activity.
		buttonCloseView.setOnClickListener(null);
		buttonCloseView = null;
		buttonNextView.setOnClickListener(null);
		buttonNextView = null;
	}
}
