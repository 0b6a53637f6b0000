/*
 * Connects StartFragment's scroll view, video view, progress bar and play button fields to its
 * root view, and routes clicks on the video, the badges button and the lessons text to the
 * matching fragment handlers. unbind reverses this: it nulls the four fields, removes the three
 * click listeners and marks the binding cleared, so a second call throws. StartFragment's own
 * video callbacks check those fields for null because they can fire after unbind.
 */
package com.zennolio.min7.activities.home.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.zennolio.min7.R;

public class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  private View videoViewView;

  private View buttonBadgesView;

  private View textLessonsView;

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    // The video view is both a field and a click target, so it is found once, cast for the field,
    // and kept in videoViewView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onVideoViewClick'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    videoViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoViewClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.buttonPlay, "field 'buttonPlay'", ImageView.class);
    // The badges and lessons views are only click targets, so they are stored here rather than in
    // the fragment, and unbind uses these references to detach their listeners.
    view = Utils.findRequiredView(source, R.id.buttonBadges, "method 'onYourBadgesClick'");
    buttonBadgesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYourBadgesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textLessons, "method 'onLessonsClick'");
    textLessonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLessonsClick();
      }
    });
  }

  @Override
  public void unbind() {
    StartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.videoView = null;
    target.progressBar = null;
    target.buttonPlay = null;

    videoViewView.setOnClickListener(null);
    videoViewView = null;
    buttonBadgesView.setOnClickListener(null);
    buttonBadgesView = null;
    textLessonsView.setOnClickListener(null);
    textLessonsView = null;
  }
}
