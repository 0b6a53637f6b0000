/*
 * Connects the badge screen's views and buttons to the activity's fields and click methods, and
 * later undoes it. The constructor fills each bound field, including the seven-view badges list,
 * and gives six buttons listeners that forward clicks; Close and Next are both fields and click
 * targets. unbind nulls the activity's fields and clears the listeners, and may run only once.
 */
package com.zennolio.min7.activities.badges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class BadgesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private BadgesActivity target;

  /**
   * Kept only so unbind can remove its listener; the same holds for the other button view fields
   * below.
   */
  private View buttonCloseView;

  private View buttonNextView;

  private View buttonLeaveFeedbackView;

  private View buttonOpenLessonView;

  private View buttonDownloadView;

  private View buttonLeaveAsIsView;

  public BadgesActivity_ViewBinding(BadgesActivity target) {
    // Without a root view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BadgesActivity_ViewBinding(final BadgesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'onCloseClick'");
    // The same found view serves as the field, cast to ViewGroup, and as the click target; the
    // cast raises an error if the layout holds another view type under this id.
    target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", ViewGroup.class);
    buttonCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", ViewGroup.class);
    buttonNextView = view;
    // Clicks pass through a debouncing listener that ignores a tap arriving right after an
    // accepted one, so a quick double tap on Next starts SmartThinkActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // These views have no click handler, so they are looked up already typed and not kept in this
    // class.
    target.completedCounter = Utils.findRequiredViewAsType(source, R.id.completedCounter, "field 'completedCounter'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layoutDownload, "field 'layoutDownload'", ViewGroup.class);
    target.layoutLeaveFeedback = Utils.findRequiredViewAsType(source, R.id.layoutLeaveFeedback, "field 'layoutLeaveFeedback'", ViewGroup.class);
    target.layoutOpenLessons = Utils.findRequiredViewAsType(source, R.id.layoutOpenLessons, "field 'layoutOpenLessons'", ViewGroup.class);
    // These buttons have only click methods, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.buttonLeaveFeedback, "method 'onLeaveFeedbackClick'");
    buttonLeaveFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOpenLesson, "method 'onOpenLessonClick'");
    buttonOpenLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenLessonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDownload, "method 'onDownloadClick'");
    buttonDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLeaveAsIs, "method 'onLeaveAsIsClick'");
    buttonLeaveAsIsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveAsIsClick();
      }
    });
    // Each of the seven lookups is required, so the list holds all seven views in order badge_1 to
    // badge_7, which showBadges relies on when indexing 0 to 6.
    target.badges = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.badge_1, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_2, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_3, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_4, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_5, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_6, "field 'badges'"), 
        Utils.findRequiredView(source, R.id.badge_7, "field 'badges'"));
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the activity's fields can still be
    // cleared after the second-call check.
    BadgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields so they no longer point at views.
    target.buttonClose = null;
    target.buttonNext = null;
    target.completedCounter = null;
    target.description = null;
    target.layoutDownload = null;
    target.layoutLeaveFeedback = null;
    target.layoutOpenLessons = null;
    target.badges = null;

    // Removing listeners ends the anonymous classes' reference to the activity.
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonLeaveFeedbackView.setOnClickListener(null);
    buttonLeaveFeedbackView = null;
    buttonOpenLessonView.setOnClickListener(null);
    buttonOpenLessonView = null;
    buttonDownloadView.setOnClickListener(null);
    buttonDownloadView = null;
    buttonLeaveAsIsView.setOnClickListener(null);
    buttonLeaveAsIsView = null;
  }
}
