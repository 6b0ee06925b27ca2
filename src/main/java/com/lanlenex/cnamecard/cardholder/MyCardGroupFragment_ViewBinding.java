/*
 * Binds the fragment's swipe layout and grid to views found in the source view after the base
 * bindings, and unbind clears both fields before the base unbind. Each field is looked up as a
 * required view with a description of the field.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class MyCardGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyCardGroupFragment target;

  @UiThread
  public MyCardGroupFragment_ViewBinding(MyCardGroupFragment target, View source) {
    super(target, source);
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.myGroupLv = Utils.findRequiredViewAsType(source, R.id.my_group_lv, "field 'myGroupLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCardGroupFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.myGroupLv = null;

    super.unbind();
  }
}
