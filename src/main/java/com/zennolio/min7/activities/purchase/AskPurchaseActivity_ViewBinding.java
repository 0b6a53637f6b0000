/*
 * Connects AskPurchaseActivity's title field and its three click handlers to views in the layout,
 * and undoes this in unbind. The one-argument constructor searches the window's decor view. Each
 * button gets a DebouncingOnClickListener that calls the matching activity method, and the button
 * views are kept so that unbind can clear their listeners.
 */
package com.zennolio.min7.activities.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class AskPurchaseActivity_ViewBinding implements Unbinder {
	private AskPurchaseActivity target;

	private View buttonBuyLessonView;

	private View buttonBuyAllView;

	private View buttonCloseView;

	public AskPurchaseActivity_ViewBinding(AskPurchaseActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AskPurchaseActivity_ViewBinding(final AskPurchaseActivity target, View source) {
		this.target = target;

		View view;
		// The findRequired calls throw when the id is absent from the layout, and the text
		// argument names the field or method in the message. A missing view therefore fails at
		// bind time instead of on the first click.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.buttonBuyLesson, "method 'onBuyLessonClick'");
		buttonBuyLessonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBuyLessonClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonBuyAll, "method 'onBuyAllClick'");
		buttonBuyAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBuyAllClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onCloseClick'");
		buttonCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick();
			}
		});
	}

	@Override
	public void unbind() {
		AskPurchaseActivity target = this.target;
		// unbind may run only once: target is cleared on the first call, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;

		buttonBuyLessonView.setOnClickListener(null);
		buttonBuyLessonView = null;
		buttonBuyAllView.setOnClickListener(null);
		buttonBuyAllView = null;
		buttonCloseView.setOnClickListener(null);
		buttonCloseView = null;
	}
}
