/*
 * Binds the widgets of an order-detail screen to fields of OrderManagementDetailActivity and
 * routes clicks on four of them to that activity's single onViewClicked method. The constructor
 * looks up every view by resource id inside a root view, casts it to the field's type and stores
 * it on the activity. Each clickable view is also kept in a field here so that unbind can later
 * detach its listener. unbind clears all activity fields and listeners once, then hands off to the
 * base binding; calling it a second time throws.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.NoScrollListView;

public class OrderManagementDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already released,
   * which unbind uses to reject a repeat call.
   */
  private OrderManagementDetailActivity target;

  /**
   * The clickable views are kept here, not only on the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View view2131297725;

  private View view2131297727;

  private View view2131297726;

  private View view2131296746;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's full view hierarchy.
   */
  @UiThread
  public OrderManagementDetailActivity_ViewBinding(OrderManagementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagementDetailActivity_ViewBinding(final OrderManagementDetailActivity target,
      View source) {
    // The base binding runs first so that fields declared by the parent activity class are bound
    // before this screen's own fields.
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view, which must first be found as a plain View so it
    // can be stored and given a listener before or alongside the typed cast.
    View view;
    // A required lookup fails with an exception naming the field if the id is absent from the
    // layout, rather than leaving the field null.
    target.orderStatusTitleTv = Utils.findRequiredViewAsType(source, R.id.order_status_title_tv, "field 'orderStatusTitleTv'", TextView.class);
    target.submitOrderTv = Utils.findRequiredViewAsType(source, R.id.submit_order_tv, "field 'submitOrderTv'", TextView.class);
    target.buyerPaymentTv = Utils.findRequiredViewAsType(source, R.id.buyer_payment_tv, "field 'buyerPaymentTv'", TextView.class);
    target.merchantShipTv = Utils.findRequiredViewAsType(source, R.id.merchant_ship_tv, "field 'merchantShipTv'", TextView.class);
    target.confirmReceiptTv = Utils.findRequiredViewAsType(source, R.id.confirm_receipt_tv, "field 'confirmReceiptTv'", TextView.class);
    target.buyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'buyerNameTv'", TextView.class);
    target.buyerPhoneTv = Utils.findRequiredViewAsType(source, R.id.buyer_phone_tv, "field 'buyerPhoneTv'", TextView.class);
    target.buyerAddressTv = Utils.findRequiredViewAsType(source, R.id.buyer_address_tv, "field 'buyerAddressTv'", TextView.class);
    // The description string names both the field and the handler so a failed lookup reports which
    // binding was missing.
    view = Utils.findRequiredView(source, R.id.operate_menu_one_btn, "field 'operateMenuOneBtn' and method 'onViewClicked'");
    target.operateMenuOneBtn = Utils.castView(view, R.id.operate_menu_one_btn, "field 'operateMenuOneBtn'", Button.class);
    view2131297725 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so rapid taps on any bound button run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views forward to the same method, so the activity must tell them
        // apart, for example by the passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_menu_two_btn, "field 'operateMenuTwoBtn' and method 'onViewClicked'");
    target.operateMenuTwoBtn = Utils.castView(view, R.id.operate_menu_two_btn, "field 'operateMenuTwoBtn'", Button.class);
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_menu_three_btn, "field 'operateMenuThreeBtn' and method 'onViewClicked'");
    target.operateMenuThreeBtn = Utils.castView(view, R.id.operate_menu_three_btn, "field 'operateMenuThreeBtn'", Button.class);
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are display-only and get no listener, so they need no extra field for
    // cleanup.
    target.operateMenuLayout = Utils.findRequiredViewAsType(source, R.id.operate_menu_layout, "field 'operateMenuLayout'", LinearLayout.class);
    target.reasonReturnTv = Utils.findRequiredViewAsType(source, R.id.reason_return_tv, "field 'reasonReturnTv'", TextView.class);
    target.reasonReturnLayout = Utils.findRequiredViewAsType(source, R.id.reason_return_layout, "field 'reasonReturnLayout'", LinearLayout.class);
    target.storeLogoIv = Utils.findRequiredViewAsType(source, R.id.store_logo_iv, "field 'storeLogoIv'", ImageView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.goodsLogoIv = Utils.findRequiredViewAsType(source, R.id.goods_logo_iv, "field 'goodsLogoIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsLv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goodsLv'", NoScrollListView.class);
    target.goodsAmountTv = Utils.findRequiredViewAsType(source, R.id.goods_amount_tv, "field 'goodsAmountTv'", TextView.class);
    target.goodsQuantityTv = Utils.findRequiredViewAsType(source, R.id.goods_quantity_tv, "field 'goodsQuantityTv'", TextView.class);
    target.fareTv = Utils.findRequiredViewAsType(source, R.id.fare_tv, "field 'fareTv'", TextView.class);
    target.currentIncomeLabelTv = Utils.findRequiredViewAsType(source, R.id.current_income_label_tv, "field 'currentIncomeLabelTv'", TextView.class);
    target.currentIncomeTv = Utils.findRequiredViewAsType(source, R.id.current_income_tv, "field 'currentIncomeTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    // The copy view is wired the same way as the three menu buttons and shares their handler.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderAccountTv = Utils.findRequiredViewAsType(source, R.id.order_account_tv, "field 'orderAccountTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderManagementDetailActivity target = this.target;
    // Guards against double release: the second call finds target already null and throws instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer refers to the activity even if a
    // later step fails.
    this.target = null;

    target.orderStatusTitleTv = null;
    target.submitOrderTv = null;
    target.buyerPaymentTv = null;
    target.merchantShipTv = null;
    target.confirmReceiptTv = null;
    target.buyerNameTv = null;
    target.buyerPhoneTv = null;
    target.buyerAddressTv = null;
    target.operateMenuOneBtn = null;
    target.operateMenuTwoBtn = null;
    target.operateMenuThreeBtn = null;
    target.operateMenuLayout = null;
    target.reasonReturnTv = null;
    target.reasonReturnLayout = null;
    target.storeLogoIv = null;
    target.storeNameTv = null;
    target.orderStatusTv = null;
    target.goodsLogoIv = null;
    target.goodsNameTv = null;
    target.goodsLv = null;
    target.goodsAmountTv = null;
    target.goodsQuantityTv = null;
    target.fareTv = null;
    target.currentIncomeLabelTv = null;
    target.currentIncomeTv = null;
    target.orderNumTv = null;
    target.copyTv = null;
    target.orderAccountTv = null;
    target.orderTimeTv = null;
    target.payTimeTv = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
