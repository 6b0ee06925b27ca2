/*
 * Connects FillOrderActivity's fields and click handling to its views. The constructor first lets
 * the parent binding bind its own views, then finds each required view under source, stores it in
 * the target's field and routes clicks on submit_order and receipt_address_layout to
 * target.onClick. unbind reverses this in mirror order, ending with super.unbind, and throws if it
 * is called a second time.
 */
package com.lanlenex.cnamecard.mall.shoppingcar;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class FillOrderActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private FillOrderActivity target;

  private View submitOrderClickView;

  private View receiptAddressLayoutClickView;

  @UiThread
  public FillOrderActivity_ViewBinding(FillOrderActivity target) {
    // With no explicit root, lookups search the activity window's decor view, which covers the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillOrderActivity_ViewBinding(final FillOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text is only used to name the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onClick'");
    target.submitOrder = Utils.castView(view, R.id.submit_order, "field 'submitOrder'", TextView.class);
    // The view is kept so that unbind can later detach the listener it receives here.
    submitOrderClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realPayment = Utils.findRequiredViewAsType(source, R.id.real_payment, "field 'realPayment'", TextView.class);
    target.cargoStoreList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'cargoStoreList'", RecyclerView.class);
    target.telephoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'telephoneNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.detailAddressTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'detailAddressTv'", TextView.class);
    // receiptAddress is stored as a plain View, so no cast is done.
    target.receiptAddress = Utils.findRequiredView(source, R.id.receipt_address, "field 'receiptAddress'");
    // This view only gets a click listener and is not stored in any target field.
    view = Utils.findRequiredView(source, R.id.receipt_address_layout, "method 'onClick'");
    receiptAddressLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillOrderActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitOrder = null;
    target.realPayment = null;
    target.cargoStoreList = null;
    target.telephoneNumTv = null;
    target.nameTv = null;
    target.detailAddressTv = null;
    target.receiptAddress = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    submitOrderClickView.setOnClickListener(null);
    submitOrderClickView = null;
    receiptAddressLayoutClickView.setOnClickListener(null);
    receiptAddressLayoutClickView = null;

    super.unbind();
  }
}
