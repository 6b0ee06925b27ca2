/*
 * Binding helper for WelcomeActivity. It finds R.id.welcome_viewpager as a ViewPager and stores it
 * in the activity's welcomeViewpager field, failing if it is absent or has the wrong type. unbind
 * sets that field back to null.
 */
package com.lanlenex.cnamecard.splash;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.welcomeViewpager = Utils.findRequiredViewAsType(source, R.id.welcome_viewpager, "field 'welcomeViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeViewpager = null;

    super.unbind();
  }
}
