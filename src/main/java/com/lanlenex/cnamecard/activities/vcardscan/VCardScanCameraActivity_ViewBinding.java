/*
 * ButterKnife binding that assigns the camera view, the status spacer and three clickable views to
 * the camera activity's fields. Each clickable view routes its clicks to onViewClicked through a
 * debouncing listener. unbind nulls the fields, detaches those listeners and then delegates to the
 * superclass.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

import io.fotoapparat.view.CameraView;

public class VCardScanCameraActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VCardScanCameraActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View shootIvView;
  private View scanCardTvView;
  private View scanQrTvView;

  @UiThread
  public VCardScanCameraActivity_ViewBinding(VCardScanCameraActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCardScanCameraActivity_ViewBinding(final VCardScanCameraActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    // One lookup serves three uses: the typed field, the stored view for unbind, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.shoot_iv, "field 'shootIv' and method 'onViewClicked'");
    target.shootIv = Utils.castView(view, R.id.shoot_iv, "field 'shootIv'", ImageView.class);
    shootIvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_card_tv, "field 'scanCardTv' and method 'onViewClicked'");
    target.scanCardTv = Utils.castView(view, R.id.scan_card_tv, "field 'scanCardTv'", TextView.class);
    scanCardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_tv, "field 'scanQrTv' and method 'onViewClicked'");
    target.scanQrTv = Utils.castView(view, R.id.scan_qr_tv, "field 'scanQrTv'", TextView.class);
    scanQrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VCardScanCameraActivity target = this.target;
    // Unbinding is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.statusBarView = null;
    target.shootIv = null;
    target.scanCardTv = null;
    target.scanQrTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    shootIvView.setOnClickListener(null);
    shootIvView = null;
    scanCardTvView.setOnClickListener(null);
    scanCardTvView = null;
    scanQrTvView.setOnClickListener(null);
    scanQrTvView = null;

    super.unbind();
  }
}
