/*
 * Looks up the toolbar views of a BaseActivity by ID, stores them in its fields, and clears them
 * again on unbind. Each lookup is optional, so a layout without one of these IDs leaves that field
 * null instead of failing. Callers must therefore check these fields for null.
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

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBackbtnIv = Utils.findOptionalViewAsType(source, R.id.toolbar_backbtn_iv, "field 'toolbarBackbtnIv'", ImageView.class);
    target.toolbarBacktxtTv = Utils.findOptionalViewAsType(source, R.id.toolbar_backtxt_tv, "field 'toolbarBacktxtTv'", TextView.class);
    target.toolbarTitleTv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbarTitleImg = Utils.findOptionalViewAsType(source, R.id.toolbar_title_img, "field 'toolbarTitleImg'", ImageView.class);
    target.toolbarTitleSubTv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_tv, "field 'toolbarTitleSubTv'", TextView.class);
    target.toolbarTitleSubImgIv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_img_iv, "field 'toolbarTitleSubImgIv'", ImageView.class);
    target.toolbarTitleSubImgTwoIv = Utils.findOptionalViewAsType(source, R.id.toolbar_title_sub_img_two_iv, "field 'toolbarTitleSubImgTwoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws
    // IllegalStateException rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity holds no references to its toolbar views after unbind.
    target.toolbar = null;
    target.toolbarBackbtnIv = null;
    target.toolbarBacktxtTv = null;
    target.toolbarTitleTv = null;
    target.toolbarTitleImg = null;
    target.toolbarTitleSubTv = null;
    target.toolbarTitleSubImgIv = null;
    target.toolbarTitleSubImgTwoIv = null;
  }
}
