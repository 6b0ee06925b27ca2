/*
 * Binds the order-detail screen's views to fields of OrderCenterDetailActivity and sends clicks on
 * six of them to that activity's single onViewClicked method. The constructor looks up every view
 * by resource id under a root view, assigns it to the matching target field, and for each
 * clickable view also keeps it in a local field after attaching a ButterKnife
 * DebouncingOnClickListener. unbind undoes this: it nulls the target's fields, detaches the six
 * listeners and then lets the base binding clean up. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.NoScrollListView;

/**
 * Extends the base activity binding so views declared on the base activity are bound by the
 * superclass and this class handles only the order-detail fields.
 */
public class OrderCenterDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind uses null here as its marker that bindings
   * were already cleared.
   */
  private OrderCenterDetailActivity target;

  /**
   * Each clickable view is also kept in its own field, because unbind nulls the target's copies
   * before it detaches listeners and still needs these references.
   */
  private View contactSellerBtnClickView;

  private View complaintMerchantBtnClickView;

  private View copyTvClickView;

  private View copyExpressNumberTvClickView;

  private View operateMenuOneBtnClickView;

  private View operateMenuTwoBtnClickView;

  @UiThread
  public OrderCenterDetailActivity_ViewBinding(OrderCenterDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCenterDetailActivity_ViewBinding(final OrderCenterDetailActivity target, View source) {
    // The base class binds its own views first, so they are ready before the order-detail fields
    // are assigned.
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view, because the same View object is needed both for
    // the cast field and for attaching the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.buyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'buyerNameTv'", TextView.class);
    target.buyerPhoneTv = Utils.findRequiredViewAsType(source, R.id.buyer_phone_tv, "field 'buyerPhoneTv'", TextView.class);
    target.shippingAddressTv = Utils.findRequiredViewAsType(source, R.id.shipping_address_tv, "field 'shippingAddressTv'", TextView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.goodsLv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goodsLv'", NoScrollListView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // Clickable views take two steps, a plain lookup and then castView, because the listener is
    // attached to the uncast View while the target gets the typed Button.
    view = Utils.findRequiredView(source, R.id.contact_seller_btn, "field 'contactSellerBtn' and method 'onViewClicked'");
    target.contactSellerBtn = Utils.castView(view, R.id.contact_seller_btn, "field 'contactSellerBtn'", Button.class);
    contactSellerBtnClickView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the one handler shared by all six clickable views
        // can tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_merchant_btn, "field 'complaintMerchantBtn' and method 'onViewClicked'");
    target.complaintMerchantBtn = Utils.castView(view, R.id.complaint_merchant_btn, "field 'complaintMerchantBtn'", Button.class);
    complaintMerchantBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderOperateLayout = Utils.findRequiredViewAsType(source, R.id.order_operate_layout, "field 'orderOperateLayout'", LinearLayout.class);
    target.totalQuantityTv = Utils.findRequiredViewAsType(source, R.id.total_quantity_tv, "field 'totalQuantityTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.returnStatusTv = Utils.findRequiredViewAsType(source, R.id.return_status_tv, "field 'returnStatusTv'", TextView.class);
    target.returnStatusLl = Utils.findRequiredViewAsType(source, R.id.return_status_ll, "field 'returnStatusLl'", LinearLayout.class);
    target.returnTypeTv = Utils.findRequiredViewAsType(source, R.id.return_type_tv, "field 'returnTypeTv'", TextView.class);
    target.returnTypeLl = Utils.findRequiredViewAsType(source, R.id.return_type_ll, "field 'returnTypeLl'", LinearLayout.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    // The copy control is a TextView rather than a Button, yet it is wired to the same handler as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
    copyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderNumLl = Utils.findRequiredViewAsType(source, R.id.order_num_ll, "field 'orderNumLl'", LinearLayout.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderTimeLl = Utils.findRequiredViewAsType(source, R.id.order_time_ll, "field 'orderTimeLl'", LinearLayout.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.createTimeLl = Utils.findRequiredViewAsType(source, R.id.create_time_ll, "field 'createTimeLl'", LinearLayout.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.payTimeLl = Utils.findRequiredViewAsType(source, R.id.pay_time_ll, "field 'payTimeLl'", LinearLayout.class);
    target.shipTimeTv = Utils.findRequiredViewAsType(source, R.id.ship_time_tv, "field 'shipTimeTv'", TextView.class);
    target.shipTimeLl = Utils.findRequiredViewAsType(source, R.id.ship_time_ll, "field 'shipTimeLl'", LinearLayout.class);
    target.turnoverTimeTv = Utils.findRequiredViewAsType(source, R.id.turnover_time_tv, "field 'turnoverTimeTv'", TextView.class);
    target.logisticsInformationTv = Utils.findRequiredViewAsType(source, R.id.logistics_information_tv, "field 'logisticsInformationTv'", TextView.class);
    target.logisticsInformationLl = Utils.findRequiredViewAsType(source, R.id.logistics_information_ll, "field 'logisticsInformationLl'", LinearLayout.class);
    target.expressNameTv = Utils.findRequiredViewAsType(source, R.id.express_name_tv, "field 'expressNameTv'", TextView.class);
    target.expressNameLl = Utils.findRequiredViewAsType(source, R.id.express_name_ll, "field 'expressNameLl'", LinearLayout.class);
    target.expressNumberTv = Utils.findRequiredViewAsType(source, R.id.express_number_tv, "field 'expressNumberTv'", TextView.class);
    // The second copy control follows the same lookup, cast and listener steps as the first one.
    view = Utils.findRequiredView(source, R.id.copy_express_number_tv, "field 'copyExpressNumberTv' and method 'onViewClicked'");
    target.copyExpressNumberTv = Utils.castView(view, R.id.copy_express_number_tv, "field 'copyExpressNumberTv'", TextView.class);
    copyExpressNumberTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressNumberLl = Utils.findRequiredViewAsType(source, R.id.express_number_ll, "field 'expressNumberLl'", LinearLayout.class);
    target.orderMerchantsTv = Utils.findRequiredViewAsType(source, R.id.order_merchants_tv, "field 'orderMerchantsTv'", TextView.class);
    target.orderMerchantsLl = Utils.findRequiredViewAsType(source, R.id.order_merchants_ll, "field 'orderMerchantsLl'", LinearLayout.class);
    // The two operate-menu buttons are bound separately from operateMenuLayout, which is looked up
    // last as a plain LinearLayout.
    view = Utils.findRequiredView(source, R.id.operate_menu_one_btn, "field 'operateMenuOneBtn' and method 'onViewClicked'");
    target.operateMenuOneBtn = Utils.castView(view, R.id.operate_menu_one_btn, "field 'operateMenuOneBtn'", Button.class);
    operateMenuOneBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_menu_two_btn, "field 'operateMenuTwoBtn' and method 'onViewClicked'");
    target.operateMenuTwoBtn = Utils.castView(view, R.id.operate_menu_two_btn, "field 'operateMenuTwoBtn'", Button.class);
    operateMenuTwoBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.operateMenuLayout = Utils.findRequiredViewAsType(source, R.id.operate_menu_layout, "field 'operateMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and then clears the field, so a second call finds null and
    // throws instead of clearing twice.
    OrderCenterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the bound layout once the
    // binding is released.
    target.orderStatusTv = null;
    target.buyerNameTv = null;
    target.buyerPhoneTv = null;
    target.shippingAddressTv = null;
    target.storeNameTv = null;
    target.goodsLv = null;
    target.totalPriceTv = null;
    target.contactSellerBtn = null;
    target.complaintMerchantBtn = null;
    target.orderOperateLayout = null;
    target.totalQuantityTv = null;
    target.totalAmountTv = null;
    target.returnStatusTv = null;
    target.returnStatusLl = null;
    target.returnTypeTv = null;
    target.returnTypeLl = null;
    target.orderNumTv = null;
    target.copyTv = null;
    target.orderNumLl = null;
    target.orderTimeTv = null;
    target.orderTimeLl = null;
    target.createTimeTv = null;
    target.createTimeLl = null;
    target.payTimeTv = null;
    target.payTimeLl = null;
    target.shipTimeTv = null;
    target.shipTimeLl = null;
    target.turnoverTimeTv = null;
    target.logisticsInformationTv = null;
    target.logisticsInformationLl = null;
    target.expressNameTv = null;
    target.expressNameLl = null;
    target.expressNumberTv = null;
    target.copyExpressNumberTv = null;
    target.expressNumberLl = null;
    target.orderMerchantsTv = null;
    target.orderMerchantsLl = null;
    target.operateMenuOneBtn = null;
    target.operateMenuTwoBtn = null;
    target.operateMenuLayout = null;

    // Each anonymous listener captures target, so leaving a listener attached would keep the
    // activity reachable from its view. Clearing the listener and then the stored reference breaks
    // that chain.
    contactSellerBtnClickView.setOnClickListener(null);
    contactSellerBtnClickView = null;
    complaintMerchantBtnClickView.setOnClickListener(null);
    complaintMerchantBtnClickView = null;
    copyTvClickView.setOnClickListener(null);
    copyTvClickView = null;
    copyExpressNumberTvClickView.setOnClickListener(null);
    copyExpressNumberTvClickView = null;
    operateMenuOneBtnClickView.setOnClickListener(null);
    operateMenuOneBtnClickView = null;
    operateMenuTwoBtnClickView.setOnClickListener(null);
    operateMenuTwoBtnClickView = null;

    // The base cleanup runs last, mirroring the constructor, where the base binding ran first.
    super.unbind();
  }
}
