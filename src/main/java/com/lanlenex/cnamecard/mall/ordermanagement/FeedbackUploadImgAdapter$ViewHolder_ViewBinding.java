/*
 * Attaches the image container, image and delete icon views of one feedback image item to a
 * FeedbackUploadImgAdapter.ViewHolder, and clears those fields again on unbind.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class FeedbackUploadImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackUploadImgAdapter.ViewHolder target;

  @UiThread
  public FeedbackUploadImgAdapter$ViewHolder_ViewBinding(FeedbackUploadImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must contain all three views.
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", RelativeLayout.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", ImageView.class);
    target.deleteIconIv = Utils.findRequiredViewAsType(source, R.id.delete_icon_iv, "field 'deleteIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackUploadImgAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLayout = null;
    target.imgIv = null;
    target.deleteIconIv = null;
  }
}
