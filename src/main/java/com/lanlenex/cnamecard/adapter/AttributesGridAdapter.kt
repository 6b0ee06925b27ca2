/*
 * Shows a group's attribute items as checkable cells and keeps each bean's isChecked in step with
 * its checkbox. A cell tap flips the box and the bean. It then reports the bean, its position and
 * the new state to the single listener set through setOnClickGridItemListener, which the parent
 * uses to recompute its group box.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ProductCommonBean
import com.mf.upload.StringTools

class AttributesGridAdapter : BaseQuickAdapter<ProductCommonBean.DataBean.AttrListBean.ListBean, BaseViewHolder>(R.layout.item_attributes_grid) {

    private var mChecked: Boolean? = null
    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    private var mListener: OnClickGridItemListener? = null

    override fun convert(helper: BaseViewHolder, item: ProductCommonBean.DataBean.AttrListBean.ListBean) {
        val cb: CheckBox = helper.getView(R.id.cb_view_7)
        // A pending "check all" state is applied to each bound item and cleared after the last one
        mChecked?.let {
            item.isChecked = it
            if (helper.adapterPosition == (itemCount - 1)) {
                mChecked = null
            }
        }
        cb.isChecked = item.isChecked
        val tv: TextView = helper.getView(R.id.tv_view_32)
        tv.text = StringTools.getStringRemoveNull(item.attrName, "")
        // The click reads the position when tapped, not when bound, so it stays right after the
        // list shifts.
        helper.getView<LinearLayout>(R.id.ll_view_9).setOnClickListener {
            val checked = !cb.isChecked
            cb.isChecked = checked
            item.isChecked = checked
            mListener?.let {
                it.onClick(helper.adapterPosition, item, checked)
            }
        }
    }

    fun setOnClickGridItemListener(listener: OnClickGridItemListener) {
        mListener = listener
    }

    /**
     * Applies the state to every item and rebinds all rows.
     */
    fun setCheckedAll(checked: Boolean) {
        // Beans are updated first, so the rebind triggered next reads the new value into each
        // checkbox.
        data.forEach { it.isChecked = checked }
        notifyDataSetChanged()
    }

    interface OnClickGridItemListener {
        fun onClick(position: Int, bean: ProductCommonBean.DataBean.AttrListBean.ListBean, isChecked: Boolean)
    }
}
