/*
 * Fills LessonFragment's view fields from its root view and routes start-button clicks to
 * onStartClick. unbind nulls the fields and removes the listener, so the fragment holds no views
 * once its view is destroyed. LessonFragment binds in onViewCreated and unbinds in onDestroyView.
 */
package com.zennolio.min7.activities.home.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolio.min7.R;

public class LessonFragment_ViewBinding implements Unbinder {
  private LessonFragment target;

  private View buttonStartView;

  public LessonFragment_ViewBinding(final LessonFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // The start button is found once as a plain View so the listener can be attached, then cast,
    // so a view of the wrong type fails with a message naming the field.
    view = Utils.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onStartClick'");
    target.buttonStart = Utils.castView(view, R.id.buttonStart, "field 'buttonStart'", ImageButton.class);
    buttonStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled to mark the binding as cleared.
    LessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.topImage = null;
    target.description = null;
    target.title = null;
    target.subtitle = null;
    target.note = null;
    target.buttonStart = null;

    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
  }
}
