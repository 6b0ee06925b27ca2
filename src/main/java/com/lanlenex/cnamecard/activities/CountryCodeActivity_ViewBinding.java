/*
 * Binds and clears CountryCodeActivity's list, tips text and side bar on top of the BaseActivity
 * bindings, using the decor view when no source view is given.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.SideBar;

public class CountryCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CountryCodeActivity target;

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // All three views are required, so a missing id or wrong view type makes binding throw.
    target.countryCodeLv = Utils.findRequiredViewAsType(source, R.id.country_code_lv, "field 'countryCodeLv'", ListView.class);
    target.sidebarTipsTv = Utils.findRequiredViewAsType(source, R.id.sidebar_tips_tv, "field 'sidebarTipsTv'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  public void unbind() {
    // Fields are cleared before super.unbind. A second call throws because target was already
    // nulled.
    CountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodeLv = null;
    target.sidebarTipsTv = null;
    target.sidrbar = null;

    super.unbind();
  }
}
