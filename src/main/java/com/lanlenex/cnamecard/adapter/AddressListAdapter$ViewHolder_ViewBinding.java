/*
 * Finds each view that an address row's ViewHolder needs inside its item view, stores it in the
 * holder's fields, and nulls them all on unbind. Every lookup is required, so a layout missing any
 * of the seven ids fails at bind time, and the error names the quoted field. Unbinding clears the
 * target first, which stops the bindings from being reused.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.ViewHolder target;

  @UiThread
  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.hookIcon = Utils.findRequiredViewAsType(source, R.id.hook_icon, "field 'hookIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    target.defaults = Utils.findRequiredViewAsType(source, R.id.defaults, "field 'defaults'", TextView.class);
    // detailAddress takes its id from another module's R class, com.mf.upload, not from this app's
    // R.
    target.detailAddress = Utils.findRequiredViewAsType(source, com.mf.upload.R.id.content, "field 'detailAddress'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
    target.itemLL = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hookIcon = null;
    target.name = null;
    target.telephone = null;
    target.defaults = null;
    target.detailAddress = null;
    target.editIcon = null;
    target.itemLL = null;
  }
}
