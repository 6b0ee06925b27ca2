/*
 * ButterKnife binding that looks up the status spacer and both image views in the scan layout and
 * assigns them to the activity's fields. unbind clears those fields again.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class VCardScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VCardScanActivity target;

  @UiThread
  public VCardScanActivity_ViewBinding(VCardScanActivity target) {
    // With no explicit source, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCardScanActivity_ViewBinding(VCardScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is missing; the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.cardImgIv = Utils.findRequiredViewAsType(source, R.id.card_img_iv, "field 'cardImgIv'", ImageView.class);
    target.scanLineIv = Utils.findRequiredViewAsType(source, R.id.scan_line_iv, "field 'scanLineIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VCardScanActivity target = this.target;
    // Unbinding is single-use; a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.cardImgIv = null;
    target.scanLineIv = null;

    // The superclass clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
