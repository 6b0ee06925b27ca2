/*
 * Binds the share activity's view pager, its five radio buttons and their radio group from the
 * layout into the activity's fields, and clears them again on unbind. The one-argument constructor
 * uses the window's decor view as the root. The base binding is set up before these fields and
 * released after them.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class InviteFriendShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can clear the fields; it is set to null after unbinding, which marks this
   * binding as spent.
   */
  private InviteFriendShareActivity target;

  @UiThread
  public InviteFriendShareActivity_ViewBinding(InviteFriendShareActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content view
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendShareActivity_ViewBinding(InviteFriendShareActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error message.
    target.shareViewpager = Utils.findRequiredViewAsType(source, R.id.share_viewpager, "field 'shareViewpager'", ViewPager.class);
    target.statusOneRb = Utils.findRequiredViewAsType(source, R.id.status_one_rb, "field 'statusOneRb'", RadioButton.class);
    target.statusTwoRb = Utils.findRequiredViewAsType(source, R.id.status_two_rb, "field 'statusTwoRb'", RadioButton.class);
    target.statusThreeRb = Utils.findRequiredViewAsType(source, R.id.status_three_rb, "field 'statusThreeRb'", RadioButton.class);
    target.statusFourRb = Utils.findRequiredViewAsType(source, R.id.status_four_rb, "field 'statusFourRb'", RadioButton.class);
    target.statusFiveRb = Utils.findRequiredViewAsType(source, R.id.status_five_rb, "field 'statusFiveRb'", RadioButton.class);
    target.statusPanelRg = Utils.findRequiredViewAsType(source, R.id.status_panel_rg, "field 'statusPanelRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    InviteFriendShareActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareViewpager = null;
    target.statusOneRb = null;
    target.statusTwoRb = null;
    target.statusThreeRb = null;
    target.statusFourRb = null;
    target.statusFiveRb = null;
    target.statusPanelRg = null;

    // The base class fields are cleared last, the reverse of the constructor, which binds them
    // first.
    super.unbind();
  }
}
