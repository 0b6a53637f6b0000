/*
 * Wires the disclaimer dialog's agree and disagree buttons to the fragment's click handlers when
 * built from the fragment and its root view. unbind removes both listeners and drops the
 * references.
 */
package com.zennolio.min7.activities.home.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class DisclaimerDialogFragment_ViewBinding implements Unbinder {
  private DisclaimerDialogFragment target;

  private View buttonAgreeView;

  private View buttonDisagreeView;

  public DisclaimerDialogFragment_ViewBinding(final DisclaimerDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the handler method if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.buttonAgree, "method 'onButtonAgreeClicked'");
    buttonAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAgreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDisagree, "method 'onButtonDisagreeClicked'");
    buttonDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonDisagreeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of clearing views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonAgreeView.setOnClickListener(null);
    buttonAgreeView = null;
    buttonDisagreeView.setOnClickListener(null);
    buttonDisagreeView = null;
  }
}
