/*
 * ButterKnife binding that assigns the crop view, the confirm button and the status spacer to the
 * crop activity's fields. Confirm clicks reach onViewClicked through a debouncing listener. unbind
 * nulls the fields, removes the listener and then calls the superclass.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.MyCropImageView;

public class VCardScanCameraCropActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VCardScanCameraCropActivity target;

  /**
   * The confirm view is kept so unbind can detach its listener.
   */
  private View confirmBtnView;

  @UiThread
  public VCardScanCameraCropActivity_ViewBinding(VCardScanCameraCropActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCardScanCameraCropActivity_ViewBinding(final VCardScanCameraCropActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a MyCropImageView.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", MyCropImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // Rapid repeat clicks are suppressed, which limits how many crop-and-save threads one burst of
    // taps can start.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    VCardScanCameraCropActivity target = this.target;
    // Unbinding is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;
    target.confirmBtn = null;
    target.statusBarView = null;

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    super.unbind();
  }
}
