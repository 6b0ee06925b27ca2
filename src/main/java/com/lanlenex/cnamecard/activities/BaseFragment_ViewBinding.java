/*
 * Binds the same optional toolbar views into a BaseFragment from a given root view and nulls them
 * on unbind. There is no single-argument constructor, so the caller must supply the inflated root;
 * BaseFragment passes the view it inflates in onCreateView.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // An ID missing from the fragment layout leaves its field null, and a view of the wrong type
    // raises an error naming the quoted field.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBackbtnIv = Utils.findOptionalViewAsType(source, R.id.toolbar_backbtn_iv, "field 'toolbarBackbtnIv'", ImageView.class);
    target.toolbarBacktxtTv = Utils.findOptionalViewAsType(source, R.id.toolbar_backtxt_tv, "field 'toolbarBacktxtTv'", TextView.class);
    target.toolbarTitleTv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbarTitleSubTv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_tv, "field 'toolbarTitleSubTv'", TextView.class);
    target.toolbarTitleSubImgIv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_img_iv, "field 'toolbarTitleSubImgIv'", ImageView.class);
    target.toolbarTitleSubImgTwoIv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_img_two_iv, "field 'toolbarTitleSubImgTwoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A repeated call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarBackbtnIv = null;
    target.toolbarBacktxtTv = null;
    target.toolbarTitleTv = null;
    target.toolbarTitleSubTv = null;
    target.toolbarTitleSubImgIv = null;
    target.toolbarTitleSubImgTwoIv = null;
  }
}
