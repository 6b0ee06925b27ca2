/*
 * Connects the enter_home_btn view in the given layout to the target fragment's onViewClicked,
 * through a listener that ignores rapid repeated taps, and undoes this in unbind. unbind may run
 * only once: it clears target first, so a second call throws IllegalStateException.
 */
package com.lanlenex.cnamecard.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class WelcomeThreeFragment_ViewBinding implements Unbinder {
  private WelcomeThreeFragment target;

  private View view7f090290;

  @UiThread
  public WelcomeThreeFragment_ViewBinding(final WelcomeThreeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter_home_btn, "method 'onViewClicked'");
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener stops later taps from reaching the fragment after unbinding.
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
  }
}
