/*
 * Connects LessonActivity's view fields to views in its layout and routes clicks on them to its
 * handler methods. The constructor looks each view up under a root view. The lookup for
 * video_view, progressBar and buttonClose fails with an exception if the view is missing. Title,
 * subtitle, note, scroll and the play, prev and next buttons may be absent; their fields are then
 * left null and their listeners are not set. Each clickable view is remembered so that unbind can
 * detach its listener and null every field again.
 */
package com.zennolio.min7.activities.lesson;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.zennolio.min7.R;

public class LessonActivity_ViewBinding implements Unbinder {
  private LessonActivity target;

  private View videoViewView;

  private View buttonPlayView;

  private View buttonCloseView;

  private View buttonPrevView;

  private View buttonNextView;

  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target) {
    // Binds against the window's decor view, so the whole content of the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonActivity_ViewBinding(final LessonActivity target, View source) {
    this.target = target;

    View view;
    // The view serves as both a field and a click target, so it is looked up once and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onVideoViewClicked'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    videoViewView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoViewClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.note = Utils.findOptionalViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.scroll = Utils.findOptionalViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // Plain findViewById is used here, so a layout without this button yields null instead of
    // failing.
    view = source.findViewById(R.id.buttonPlay);
    target.buttonPlay = Utils.castView(view, R.id.buttonPlay, "field 'buttonPlay'", ImageButton.class);
    if (view != null) {
      buttonPlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonPlayClicked();
        }
      });
    }
    // Only the click method needs this view, so no field is set.
    view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClicked'");
    buttonCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCloseClicked();
      }
    });
    view = source.findViewById(R.id.buttonPrev);
    if (view != null) {
      buttonPrevView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonPrevClicked();
        }
      });
    }
    view = source.findViewById(R.id.buttonNext);
    if (view != null) {
      buttonNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonNextClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonActivity target = this.target;
    // A second call fails because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
    target.title = null;
    target.subtitle = null;
    target.note = null;
    target.scroll = null;
    target.buttonPlay = null;

    // These two views were required in the constructor, so their listeners are cleared without a
    // null check; the optional ones are checked first.
    videoViewView.setOnClickListener(null);
    videoViewView = null;
    if (buttonPlayView != null) {
      buttonPlayView.setOnClickListener(null);
      buttonPlayView = null;
    }
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
    if (buttonPrevView != null) {
      buttonPrevView.setOnClickListener(null);
      buttonPrevView = null;
    }
    if (buttonNextView != null) {
      buttonNextView.setOnClickListener(null);
      buttonNextView = null;
    }
  }
}
