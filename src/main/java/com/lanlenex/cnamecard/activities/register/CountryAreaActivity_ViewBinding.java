/*
 * Binds CountryAreaActivity's list, side bar and tips views by resource ID, failing if any of them
 * is missing, and clears those fields again on unbind.
 */
package com.lanlenex.cnamecard.activities.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.SideBar;

public class CountryAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CountryAreaActivity target;

  @UiThread
  public CountryAreaActivity_ViewBinding(CountryAreaActivity target) {
    // With no explicit root, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryAreaActivity_ViewBinding(CountryAreaActivity target, View source) {
    super(target, source);
    this.target = target;

    target.countryCodeLv = Utils.findRequiredViewAsType(source, R.id.country_code_lv, "field 'countryCodeLv'", ListView.class);
    target.sidebarTipsTv = Utils.findRequiredViewAsType(source, R.id.sidebar_tips_tv, "field 'sidebarTipsTv'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  public void unbind() {
    CountryAreaActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodeLv = null;
    target.sidebarTipsTv = null;
    target.sidrbar = null;

    super.unbind();
  }
}
