/*
 * Binds each transfer record to one list row: BaseQuickAdapter inflates the layout given to the
 * constructor and calls convert for each item it shows, and convert fills four text views, passing
 * the name, money name, state and time through StringTools.getStringRemoveNull with an empty
 * default.
 */
package com.lanlenex.cnamecard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.TransferNotesBean;
import com.mf.upload.StringTools;

/**
 * Transfer record row: who received it, the amount with its money name, the state and the time.
 */
public class TransferNotesAdapter extends BaseQuickAdapter<TransferNotesBean.DataBean.QueryResultMiniVoBean.ListBean, BaseViewHolder> {

    /**
     * The layout must hold the four text views that convert writes to.
     */
    public TransferNotesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferNotesBean.DataBean.QueryResultMiniVoBean.ListBean item) {
        helper.setText(R.id.transfer_name_tv, StringTools.getStringRemoveNull(item.getBenefitPassportName(), ""));
        // The amount and the money name are joined by one space, so 12.5 with name X reads "12.5
        // X", and with an empty name the text is "12.5 " with the space kept.
        helper.setText(R.id.transfer_money_tv, item.getMoney_D() + " "
                + StringTools.getStringRemoveNull(item.getMoneyName(), ""));
        helper.setText(R.id.transfer_state_tv, StringTools.getStringRemoveNull(item.getState(), ""));
        helper.setText(R.id.transfer_time_tv, StringTools.getStringRemoveNull(item.getAddTime(), ""));
    }
}
