/*
 * Wires HomeSkinDetailActivity's three image views and routes clicks on sure_iv and cancel_iv to
 * onViewClicked, then undoes all of it on unbind. The two clickable views are kept in fields so
 * that unbind can detach their listeners after the target is cleared.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class HomeSkinDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeSkinDetailActivity target;

  private View sureIvView;
  private View cancelIvView;

  @UiThread
  public HomeSkinDetailActivity_ViewBinding(HomeSkinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSkinDetailActivity_ViewBinding(final HomeSkinDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
    // One lookup serves both the field and the click listener, so the description names both uses
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.sure_iv, "field 'sureIv' and method 'onViewClicked'");
    target.sureIv = Utils.castView(view, R.id.sure_iv, "field 'sureIv'", ImageView.class);
    sureIvView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap on confirm
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv' and method 'onViewClicked'");
    target.cancelIv = Utils.castView(view, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSkinDetailActivity target = this.target;
    // Unbinding twice is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.sureIv = null;
    target.cancelIv = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the cleared target.
    sureIvView.setOnClickListener(null);
    sureIvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;

    super.unbind();
  }
}
