/*
 * Lists bank cards as cardName/cardNumber text and marks the card at mSelectedPosition in blue,
 * with the others in dark gray. setSelectedPosition redraws every row, and getSelectedPositionItem
 * reads the same index back from the data list.
 */
package com.lanlenex.cnamecard.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.mf.protocol.money.BankCardItem

class SelectBankCardAdapter(data: MutableList<BankCardItem>) :
    BaseQuickAdapter<BankCardItem, BaseViewHolder>(R.layout.item_select_bank_card, data) {

    /**
     * 选中的项目索引
     */
    private var mSelectedPosition = 0

    /**
     * 设置选中的项目索引
     * @param selectedPosition
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.mSelectedPosition = selectedPosition
        // Every row is rebound, so the old selection turns gray and the new one turns blue.
        notifyDataSetChanged()
    }

    /**
     * 获取被选中的项目对象
     * @return
     */
    fun getSelectedPositionItem(): BankCardItem? {
        // An index out of range, such as -1 or any index on an empty list, yields null instead of
        // throwing.
        if (mSelectedPosition >= 0 && mSelectedPosition < mData.size) {
            return mData[mSelectedPosition]
        } else {
            return null
        }
    }

    override fun convert(helper: BaseViewHolder, item: BankCardItem) {
        // 显示的文字
        var text = item.cardName + "/" + item.cardNumber
        val tvView = helper.getView<TextView>(com.lanlenex.cnamecard.R.id.tv_view_116)
        tvView.text = text
        // 根据索引，显示不同颜色
        if (mSelectedPosition == helper.adapterPosition) {
            tvView.setTextColor(
                ContextCompat.getColor(mContext, com.lanlenex.cnamecard.R.color.text_blue))
        } else {
            tvView.setTextColor(
                ContextCompat.getColor(mContext, com.lanlenex.cnamecard.R.color.gray_dark))
        }
    }

}
