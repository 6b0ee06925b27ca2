/*
 * Binds the add-address screen's views to fields of AddAddressActivity and sends clicks on four of
 * them to its onClick method, then reverses all of it in unbind. The constructor finds each view
 * under the given root and casts it to the field's type. For each clickable view it keeps the view
 * in a private field so unbind can later detach the listener it installed. After construction,
 * unbind may run once; a second call throws.
 */
package com.lanlenex.cnamecard.mall.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Points at the bound activity until unbind; null here is how a repeated unbind is detected.
   */
  private AddAddressActivity target;

  /**
   * Each of the four view fields below pairs with exactly one click listener set in the
   * constructor and is kept only so unbind can remove that listener.
   */
  private View view2131230838;

  private View view2131232193;

  private View view2131231721;

  private View view2131230808;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method so that error points at what failed.
    view = Utils.findRequiredView(source, R.id.arrow_img, "field 'arrow_img' and method 'onClick'");
    target.arrow_img = Utils.castView(view, R.id.arrow_img, "field 'arrow_img'", ImageView.class);
    view2131230838 = view;
    // The debouncing listener drops rapid repeat clicks, then forwards to target.onClick, which
    // tells the four clickable views apart by their view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle' and method 'onClick'");
    target.subtitle = Utils.castView(view, R.id.subtitle, "field 'subtitle'", TextView.class);
    view2131232193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields, like title and the text inputs below, get no listener, so no
    // view is kept for them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'address_rl' and method 'onClick'");
    target.address_rl = Utils.castView(view, R.id.address_rl, "field 'address_rl'", RelativeLayout.class);
    view2131231721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_btn, "field 'addAddressBtn' and method 'onClick'");
    target.addAddressBtn = Utils.castView(view, R.id.add_address_btn, "field 'addAddressBtn'", Button.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receivingName = Utils.findRequiredViewAsType(source, R.id.receiving_name, "field 'receivingName'", EditText.class);
    target.telephoneNum = Utils.findRequiredViewAsType(source, R.id.telephone_num, "field 'telephoneNum'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", EditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postalCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow_img = null;
    target.subtitle = null;
    target.title = null;
    target.address_rl = null;
    target.addAddressBtn = null;
    target.receivingName = null;
    target.telephoneNum = null;
    target.address = null;
    target.detailAddress = null;
    target.postalCode = null;

    // Each listener is an anonymous class that captures target, so clearing it stops the views
    // from keeping the activity reachable.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131232193.setOnClickListener(null);
    view2131232193 = null;
    view2131231721.setOnClickListener(null);
    view2131231721 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
