/*
 * Extends the base activity binding by assigning the required BottomNavigationView with id
 * navigation to mNavigation. unbind nulls that field, throws if the bindings were already cleared,
 * and then calls the superclass unbind.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class MallMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MallMainActivity target;

  @UiThread
  public MallMainActivity_ViewBinding(MallMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallMainActivity_ViewBinding(MallMainActivity target, View source) {
    // The base binding binds the parent activity's views from the same source first.
    super(target, source);

    this.target = target;

    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MallMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;

    super.unbind();
  }
}
