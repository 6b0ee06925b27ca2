/*
 * Binds CAuthenticationFeeActivity's annotated view fields and its open-button click handler to a
 * view tree, and clears them again on unbind.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class CAuthenticationFeeActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private CAuthenticationFeeActivity target;

  private View cAuthOpenBtnView;

  @UiThread
  public CAuthenticationFeeActivity_ViewBinding(CAuthenticationFeeActivity target) {
    // Without an explicit view, the window's decor view is used as the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CAuthenticationFeeActivity_ViewBinding(final CAuthenticationFeeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cAuthServiceFeeTv = Utils.findRequiredViewAsType(source, R.id.c_auth_service_fee_tv, "field 'cAuthServiceFeeTv'", TextView.class);
    target.cAuthServiceFeeUnitTv = Utils.findRequiredViewAsType(source, R.id.c_auth_service_fee_unit_tv, "field 'cAuthServiceFeeUnitTv'", TextView.class);
    // A single lookup serves both the button field and the click handler. The view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.c_auth_open_btn, "field 'cAuthOpenBtn' and method 'onViewClicked'");
    target.cAuthOpenBtn = Utils.castView(view, R.id.c_auth_open_btn, "field 'cAuthOpenBtn'", Button.class);
    cAuthOpenBtnView = view;
    // The debouncing listener forwards clicks to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    CAuthenticationFeeActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cAuthServiceFeeTv = null;
    target.cAuthServiceFeeUnitTv = null;
    target.cAuthOpenBtn = null;
    target.loadingView = null;
    target.statusBarView = null;

    // Clearing the listener means the button no longer holds the activity through the click
    // handler.
    cAuthOpenBtnView.setOnClickListener(null);
    cAuthOpenBtnView = null;

    super.unbind();
  }
}
