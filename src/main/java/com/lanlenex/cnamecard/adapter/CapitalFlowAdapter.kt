/*
 * Fills one row per capital flow entry with its explanation, its amount after the currency symbol
 * and a space, and its time. Each of these is passed through StringTools.getStringRemoveNull with
 * an empty default.
 */
package com.lanlenex.cnamecard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.CapitalFlowBean
import com.mf.upload.StringTools

class CapitalFlowAdapter : BaseQuickAdapter<CapitalFlowBean.DataBean.TransferItemMiniVoListBean, BaseViewHolder>(R.layout.item_capital_flow) {

    override fun convert(helper: BaseViewHolder, item: CapitalFlowBean.DataBean.TransferItemMiniVoListBean) {
        helper.setText(R.id.tv_view_52, StringTools.getStringRemoveNull(item.explainInfo, ""))
        helper.setText(R.id.tv_view_53, StringTools.getStringRemoveNull(mContext.getString(R.string.rmb_symbol_s) + " " + item.money, ""))
        helper.setText(R.id.tv_view_54, StringTools.getStringRemoveNull(item.addTime, ""))
    }

}
