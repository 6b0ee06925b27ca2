/*
 * Binds the annotated fields of EvaluationActivityBackup to views found under a source view and
 * routes submit-button clicks to onViewClicked. unbind undoes this in reverse: it clears every
 * bound field, detaches the click listener, then lets the base binding clean up. The one-argument
 * constructor uses the activity window's decor view as the source, so lookups cover the whole
 * window.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.MyRatingBar;
import com.lanlenex.cnamecard.view.NoScrollerGridView;

public class EvaluationActivityBackup_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which turns a second unbind into an IllegalStateException.
   */
  private EvaluationActivityBackup target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131298634;

  @UiThread
  public EvaluationActivityBackup_ViewBinding(EvaluationActivityBackup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivityBackup_ViewBinding(final EvaluationActivityBackup target, View source) {
    // The base binding runs first, so the base activity's fields are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.uploadImgGv = Utils.findRequiredViewAsType(source, R.id.upload_img_gv, "field 'uploadImgGv'", NoScrollerGridView.class);
    target.goodsLogoIv = Utils.findRequiredViewAsType(source, R.id.goods_logo_iv, "field 'goodsLogoIv'", ImageView.class);
    target.goodsRatingbar = Utils.findRequiredViewAsType(source, R.id.goods_ratingbar, "field 'goodsRatingbar'", MyRatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.anonymousEvaluationCb = Utils.findRequiredViewAsType(source, R.id.anonymous_evaluation_cb, "field 'anonymousEvaluationCb'", CheckBox.class);
    target.logisticsServicesRatingbar = Utils.findRequiredViewAsType(source, R.id.logistics_services_ratingbar, "field 'logisticsServicesRatingbar'", MyRatingBar.class);
    target.serviceAttitudeRatingbar = Utils.findRequiredViewAsType(source, R.id.service_attitude_ratingbar, "field 'serviceAttitudeRatingbar'", MyRatingBar.class);
    // One lookup serves both the submitBtn field and the click listener; castView then checks the
    // type as Button.
    view2131298634 = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view2131298634, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // The debouncing listener filters rapid repeat taps, so one tap calls onViewClicked once.
    view2131298634.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationActivityBackup target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImgGv = null;
    target.goodsLogoIv = null;
    target.goodsRatingbar = null;
    target.contentEt = null;
    target.anonymousEvaluationCb = null;
    target.logisticsServicesRatingbar = null;
    target.serviceAttitudeRatingbar = null;
    target.submitBtn = null;

    // Clearing the listener drops the anonymous listener's reference to target, so the view no
    // longer reaches the activity.
    view2131298634.setOnClickListener(null);
    view2131298634 = null;

    // The base binding is released last, after this class's own references are cleared.
    super.unbind();
  }
}
