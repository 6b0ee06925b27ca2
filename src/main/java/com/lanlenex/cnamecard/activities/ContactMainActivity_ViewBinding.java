/*
 * Binds and clears the six profile header views of ContactMainActivity.
 * ContactMainActivity.onCreate runs this through ButterKnife.bind after setContentView.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ContactMainActivity_ViewBinding implements Unbinder {
  private ContactMainActivity target;

  @UiThread
  public ContactMainActivity_ViewBinding(ContactMainActivity target) {
    // Looks the views up in the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactMainActivity_ViewBinding(ContactMainActivity target, View source) {
    this.target = target;

    // Each view is required: findRequiredViewAsType throws if the id is missing or the view has
    // another type, so the layout must contain all six.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.business = Utils.findRequiredViewAsType(source, R.id.business, "field 'business'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. After the first, the activity's view fields are null, so
    // setMainUserData must not run afterwards.
    ContactMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.name = null;
    target.position = null;
    target.company = null;
    target.business = null;
    target.mobile = null;
  }
}
