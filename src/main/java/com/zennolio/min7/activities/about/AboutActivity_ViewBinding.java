/*
 * Connects the about screen's four buttons to the activity's click methods and can later undo
 * that. The constructor looks up each button under the given root, keeps it in a field and sets a
 * listener that forwards clicks to the activity. unbind clears those listeners and may be called
 * only once.
 */
package com.zennolio.min7.activities.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View buttonCloseView;

  private View buttonInstagramView;

  private View buttonNotifyIssueView;

  private View buttonPrivacyPolicyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: the text names the method for the error raised when the layout lacks this
    // view.
    view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onCloseClick'");
    buttonCloseView = view;
    // The debouncing listener ignores a tap that arrives right after one it accepted, so a quick
    // double tap on close calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonInstagram, "method 'onInstagramClick'");
    buttonInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNotifyIssue, "method 'onNotifyIssueClick'");
    buttonNotifyIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyIssueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPrivacyPolicy, "method 'onPrivacyPolicyClick'");
    buttonPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes' reference to the activity; the view
    // fields are kept so this step can reach them.
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
    buttonInstagramView.setOnClickListener(null);
    buttonInstagramView = null;
    buttonNotifyIssueView.setOnClickListener(null);
    buttonNotifyIssueView = null;
    buttonPrivacyPolicyView.setOnClickListener(null);
    buttonPrivacyPolicyView = null;
  }
}
