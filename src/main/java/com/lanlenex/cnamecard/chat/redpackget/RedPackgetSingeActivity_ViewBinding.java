/*
 * Binds the send-red-packet activity's views by id from a root view and wires tv_input_money to
 * onViewClicked. Utils.findRequired* calls fail at once when a view is missing or has the wrong
 * type. unbind reverses these bindings and may be called only once.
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

public class RedPackgetSingeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RedPackgetSingeActivity target;
    private View tvInputMoneyView;

    @UiThread
    public RedPackgetSingeActivity_ViewBinding(RedPackgetSingeActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPackgetSingeActivity_ViewBinding(final RedPackgetSingeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etInputMoneyNum = Utils.findRequiredViewAsType(source, R.id.et_input_money_num, "field 'etInputMoneyNum'", EditText.class);
        target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
        target.tvShowMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_show_money_num, "field 'tvShowMoneyNum'", TextView.class);
        View view;
        // tv_input_money is also kept as a plain View, so unbind can detach its click listener
        // after the field is cleared.
        view = Utils.findRequiredView(source, R.id.tv_input_money, "field 'tvInputMoney' and method 'onViewClicked'");
        target.tvInputMoney = Utils.castView(view, R.id.tv_input_money, "field 'tvInputMoney'", TextView.class);
        tvInputMoneyView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.redTipsTv = Utils.findRequiredViewAsType(source, R.id.red_tips_tv, "field 'redTipsTv'", TextView.class);
        target.redUnit = Utils.findRequiredViewAsType(source, R.id.red_unit, "field 'redUnit'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.redpacketUnitTv = Utils.findRequiredViewAsType(source, R.id.redpacket_unit_tv, "field 'redpacketUnitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPackgetSingeActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputMoneyNum = null;
        target.etInputContent = null;
        target.tvShowMoneyNum = null;
        target.tvInputMoney = null;
        target.redTipsTv = null;
        target.redUnit = null;
        target.textView2 = null;
        target.redpacketUnitTv = null;

        tvInputMoneyView.setOnClickListener(null);
        tvInputMoneyView = null;

        // The base class releases its own bindings last, after this class's fields and listener
        // are cleared.
        super.unbind();
    }
}
