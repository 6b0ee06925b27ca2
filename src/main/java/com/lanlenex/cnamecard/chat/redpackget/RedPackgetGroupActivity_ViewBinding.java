/*
 * Wires the activity's views to its fields by resource id and routes taps on the send button to
 * onViewClicked. Binding runs once in the constructor, and unbind reverses it.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RedPackgetGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedPackgetGroupActivity target;

  private View tvInputMoneyView;

  /**
   * This constructor uses the activity's decor view as the root that the ids are looked up from.
   */
  @UiThread
  public RedPackgetGroupActivity_ViewBinding(RedPackgetGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackgetGroupActivity_ViewBinding(final RedPackgetGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etInputMoneyNum = Utils.findRequiredViewAsType(source, R.id.et_input_money_num, "field 'etInputMoneyNum'", EditText.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.tvShowMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_show_money_num, "field 'tvShowMoneyNum'", TextView.class);
    View view;
    // A required lookup fails at bind time when the id is absent from the layout. The message
    // string names the field and the method involved.
    view = Utils.findRequiredView(source, R.id.tv_input_money, "field 'tvInputMoney' and method 'onViewClicked'");
    target.tvInputMoney = Utils.castView(view, R.id.tv_input_money, "field 'tvInputMoney'", TextView.class);
    tvInputMoneyView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etInputBagNum = Utils.findRequiredViewAsType(source, R.id.et_input_bag_num, "field 'etInputBagNum'", EditText.class);
    target.redTipsTv = Utils.findRequiredViewAsType(source, R.id.red_tips_tv, "field 'redTipsTv'", TextView.class);
    target.redUnit = Utils.findRequiredViewAsType(source, R.id.red_unit, "field 'redUnit'", TextView.class);
    target.redpacketUnitTv = Utils.findRequiredViewAsType(source, R.id.redpacket_unit_tv, "field 'redpacketUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackgetGroupActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputMoneyNum = null;
    target.etInputContent = null;
    target.tvShowMoneyNum = null;
    target.tvInputMoney = null;
    target.etInputBagNum = null;
    target.redTipsTv = null;
    target.redUnit = null;
    target.redpacketUnitTv = null;

    // The click listener is removed before the view reference is dropped, so the button no longer
    // calls into the activity.
    tvInputMoneyView.setOnClickListener(null);
    tvInputMoneyView = null;

    super.unbind();
  }
}
