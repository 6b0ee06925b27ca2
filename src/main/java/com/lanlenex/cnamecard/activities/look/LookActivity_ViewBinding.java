/*
 * Binds LookActivity's four view fields from the inflated view tree, after the parent binding has
 * run, and sets them back to null on unbind. Views are looked up as required views of the stated
 * types.
 */
package com.lanlenex.cnamecard.activities.look;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class LookActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LookActivity target;

  @UiThread
  public LookActivity_ViewBinding(LookActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookActivity_ViewBinding(LookActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.peopleRb = Utils.findRequiredViewAsType(source, R.id.people_rb, "field 'peopleRb'", RadioButton.class);
    target.cityRb = Utils.findRequiredViewAsType(source, R.id.city_rb, "field 'cityRb'", RadioButton.class);
    target.menuPanelRg = Utils.findRequiredViewAsType(source, R.id.menu_panel_rg, "field 'menuPanelRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LookActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.peopleRb = null;
    target.cityRb = null;
    target.menuPanelRg = null;

    // This class's fields are cleared first, then the parent binding clears its own.
    super.unbind();
  }
}
