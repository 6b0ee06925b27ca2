/*
 * Binds the address list screen's views to fields of AddAddressListActivity and sends clicks on
 * the back arrow and the add button to its onClick method. The constructor looks up each view
 * under the root and casts it to the field's type, keeping the two clickable views so unbind can
 * detach their listeners. unbind clears the fields and listeners; calling it a second time throws.
 */
package com.lanlenex.cnamecard.mall.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.mf.view.EmptyRecyclerView;

public class AddAddressListActivity_ViewBinding implements Unbinder {
  private AddAddressListActivity target;

  /**
   * Only the two clickable views are kept here; title, subtitle, the recycler view and addressRl
   * are bound as fields only.
   */
  private View view2131230838;

  private View view2131230808;

  @UiThread
  public AddAddressListActivity_ViewBinding(AddAddressListActivity target) {
    // The decor view root lets the lookups reach every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressListActivity_ViewBinding(final AddAddressListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if arrow_img is missing, naming both the field and the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.arrow_img, "field 'arrow_img' and method 'onClick'");
    target.arrow_img = Utils.castView(view, R.id.arrow_img, "field 'arrow_img'", ImageView.class);
    view2131230838 = view;
    // Debounced so rapid repeat taps reach onClick once; the activity then tells the two views
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_address_btn, "field 'add_address_btn' and method 'onClick'");
    target.add_address_btn = Utils.castView(view, R.id.add_address_btn, "field 'add_address_btn'", Button.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_address_rv = Utils.findRequiredViewAsType(source, R.id.list_address_rv, "field 'list_address_rv'", EmptyRecyclerView.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressListActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow_img = null;
    target.title = null;
    target.subtitle = null;
    target.add_address_btn = null;
    target.list_address_rv = null;
    target.addressRl = null;

    // Removing the listeners drops their captured reference to target, so the views no longer keep
    // the activity reachable.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
