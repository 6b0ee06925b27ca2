/*
 * Lists the pay types, with each row showing an icon, the pay type text and a radio button. The
 * radio button is checked only on the row whose adapter position equals mCheckedPosition.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.PayTypesBean
import com.lanlenex.cnamecard.imthree.assist.GlideApp
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools

class PayListAdapter : BaseQuickAdapter<PayTypesBean, BaseViewHolder>(R.layout.item_pay_list) {


    /**
     * 选中支付方式的position
     */
    var mCheckedPosition = 0

    override fun convert(helper: BaseViewHolder, item: PayTypesBean) {
        val ivIcon = helper.getView<ImageView>(R.id.iv_view_34)
        GlideApp.with(mContext).load(0, ProtocolUtil.getFullServerUrl(item.icon), ivIcon, R.color.transparent)


        val tvPayText = helper.getView<TextView>(R.id.tv_view_123)
        tvPayText.setText(StringTools.getStringRemoveNull(item.payTypeText, ""))

        val rbCheck = helper.getView<RadioButton>(R.id.rb_view_1)

        // Both states are set explicitly because a recycled radio button keeps whatever check it
        // had for its previous row.
        if (helper.adapterPosition == mCheckedPosition) {
            rbCheck.setChecked(true)
        } else {
            rbCheck.setChecked(false)
        }
    }
}
