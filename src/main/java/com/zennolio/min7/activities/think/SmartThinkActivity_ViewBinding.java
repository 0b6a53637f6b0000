/*
 * Binds SmartThinkActivity's thought text view and sends debounced clicks on the home button to
 * onHomeClick. unbind clears the field and detaches the listener.
 */
package com.zennolio.min7.activities.think;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class SmartThinkActivity_ViewBinding implements Unbinder {
	private SmartThinkActivity target;

	private View buttonHomeView;

	public SmartThinkActivity_ViewBinding(SmartThinkActivity target) {
		// Without an explicit root the whole decor view is searched, so the content view must
		// already be set, as onCreate does before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	public SmartThinkActivity_ViewBinding(final SmartThinkActivity target, View source) {
		this.target = target;

		target.thought = Utils.findRequiredViewAsType(source, R.id.thought, "field 'thought'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.buttonHome, "method 'onHomeClick'");
		buttonHomeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onHomeClick();
			}
		});
	}

	@Override
	public void unbind() {
		SmartThinkActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.thought = null;

		buttonHomeView.setOnClickListener(null);
		buttonHomeView = null;
	}
}
