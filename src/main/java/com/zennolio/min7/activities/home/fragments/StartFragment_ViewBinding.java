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

/**
 * Binds four fields and three click handlers. All views are required, so binding throws if any is
 * missing.
 */
public class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  private View view2131362183;

  private View view2131361876;

  private View view2131362155;

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    // videoView is both a field and the play/pause click target. It is looked up once, cast for
    // the field, and kept so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onVideoViewClick'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    view2131362183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoViewClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.buttonPlay, "field 'buttonPlay'", ImageView.class);
    // The badges and lessons views are click targets only, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.buttonBadges, "method 'onYourBadgesClick'");
    view2131361876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYourBadgesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textLessons, "method 'onLessonsClick'");
    view2131362155 = view;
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
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.videoView = null;
    target.progressBar = null;
    target.buttonPlay = null;

    // Clearing the listeners drops the click handlers, which hold the fragment.
    view2131362183.setOnClickListener(null);
    view2131362183 = null;
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
    view2131362155.setOnClickListener(null);
    view2131362155 = null;
  }
}
