/*
 * Connects the arrow_back view's clicks to MusicLibActivity.onClick through a debouncing listener.
 * unbind detaches that listener and drops the references.
 */
package com.lanlenex.cnamecard.activities.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MusicLibActivity_ViewBinding implements Unbinder {
  private MusicLibActivity target;

  private View arrowBackView;

  @UiThread
  public MusicLibActivity_ViewBinding(MusicLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicLibActivity_ViewBinding(final MusicLibActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the layout has no arrow_back view.
    view = Utils.findRequiredView(source, R.id.arrow_back, "method 'onClick'");
    arrowBackView = view;
    // Clicks that arrive in quick succession are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicLibActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
  }
}
