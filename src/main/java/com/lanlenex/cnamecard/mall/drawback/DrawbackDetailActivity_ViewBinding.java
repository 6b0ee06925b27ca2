/*
 * Connects DrawbackDetailActivity to its layout. The constructor looks up each annotated view by
 * id, stores it in the activity's field, and attaches listeners that forward modify_application
 * and cancel_application taps to the activity's onClick. unbind reverses this once, clearing the
 * fields and listeners so the activity no longer refers to the views; a second call throws.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class DrawbackDetailActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private DrawbackDetailActivity target;

  /**
   * Keeps the modify_application view so unbind can remove its click listener.
   */
  private View view7f090541;

  /**
   * Keeps the cancel_application view for the same reason; that view has no field on the activity,
   * only a click binding.
   */
  private View view7f090132;

  @UiThread
  public DrawbackDetailActivity_ViewBinding(DrawbackDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawbackDetailActivity_ViewBinding(final DrawbackDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type, so the layout and the fields must stay in step.
    target.drawbackStatus = Utils.findRequiredViewAsType(source, R.id.drawback_status, "field 'drawbackStatus'", TextView.class);
    target.drawbackSuccessTime = Utils.findRequiredViewAsType(source, R.id.drawback_success_time, "field 'drawbackSuccessTime'", TextView.class);
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    target.drawbackResultLayout = Utils.findRequiredViewAsType(source, R.id.drawback_result_layout, "field 'drawbackResultLayout'", LinearLayout.class);
    target.drawbackWattingLayout = Utils.findRequiredViewAsType(source, R.id.drawback_watting_layout, "field 'drawbackWattingLayout'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.cargosLayout = Utils.findRequiredViewAsType(source, R.id.cargos_layout, "field 'cargosLayout'", LinearLayout.class);
    target.drawbackReason = Utils.findRequiredViewAsType(source, R.id.drawback_reason, "field 'drawbackReason'", TextView.class);
    target.drawbackAmount = Utils.findRequiredViewAsType(source, R.id.drawback_amount, "field 'drawbackAmount'", TextView.class);
    target.drawbackCount = Utils.findRequiredViewAsType(source, R.id.drawback_count, "field 'drawbackCount'", TextView.class);
    target.drawbackTime = Utils.findRequiredViewAsType(source, R.id.drawback_time, "field 'drawbackTime'", TextView.class);
    target.drawbackSn = Utils.findRequiredViewAsType(source, R.id.drawback_sn, "field 'drawbackSn'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
    // modify_application is both a field and a click target, so the view is found once, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.modify_application, "field 'modifyApplication' and method 'onClick'");
    target.modifyApplication = Utils.castView(view, R.id.modify_application, "field 'modifyApplication'", TextView.class);
    view7f090541 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel_application is bound only for clicks and reaches the same onClick, which tells the
    // two views apart by id.
    view = Utils.findRequiredView(source, R.id.cancel_application, "method 'onClick'");
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawbackDetailActivity target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawbackStatus = null;
    target.drawbackSuccessTime = null;
    target.moneyTotal = null;
    target.drawbackResultLayout = null;
    target.drawbackWattingLayout = null;
    target.shopName = null;
    target.cargosLayout = null;
    target.drawbackReason = null;
    target.drawbackAmount = null;
    target.drawbackCount = null;
    target.drawbackTime = null;
    target.drawbackSn = null;
    target.detailLayout = null;
    target.modifyApplication = null;

    // Listeners are removed so the views stop pointing back at the activity.
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;

    // The superclass unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
