/*
 * Shows withdrawal records with amount, time, state text and handling charge, and colours the
 * state text by its numeric state value.
 */
package com.lanlenex.cnamecard.adapter

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.WithdrawalsRecordBean
import com.mf.upload.StringTools

class WithdrawalsRecordAdapter : BaseQuickAdapter<WithdrawalsRecordBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_withdrawals_record) {

    override fun convert(helper: BaseViewHolder, item: WithdrawalsRecordBean.DataBean.ListBean) {
        helper.setText(R.id.tv_view_13, "${item.money}")
        helper.setText(R.id.tv_view_14, StringTools.getStringRemoveNull(item.addTime, ""))
        helper.setText(R.id.tv_view_15, StringTools.getStringRemoveNull(item.stateDesc, ""))
        helper.setText(R.id.tv_view_92, "${item.handlingCharge}")
        // A stateValue of 1 uses text_color_FFA800 and 6 uses text_color_2C80FF; every other value
        // uses text_color_EC3032. Each branch sets the colour, so a reused row never keeps the
        // previous item's colour.
        when (
        item.stateValue) {
            1 -> helper.setTextColor(R.id.tv_view_15, ContextCompat.getColor(mContext, R.color.text_color_FFA800))
            6 -> helper.setTextColor(R.id.tv_view_15, ContextCompat.getColor(mContext, R.color.text_color_2C80FF))
            else -> helper.setTextColor(R.id.tv_view_15, ContextCompat.getColor(mContext, R.color.text_color_EC3032))
        }
    }
}
