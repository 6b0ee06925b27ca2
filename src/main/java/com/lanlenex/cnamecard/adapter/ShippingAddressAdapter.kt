/*
 * Binds delivery addresses to rows showing receiver, phone, area joined with address, and a
 * checkbox for the default address. Tapping tv_view_5 can only make a row the default: it sets
 * isDefault to 0 on the item, refreshes the row and reports type 0 to the one listener set through
 * addOnItemChildViewClickListener. The two buttons report types 1 and 2 with isChecked false, so
 * the listener tells the three actions apart by type code and finds the row by position.
 */
package com.lanlenex.cnamecard.adapter

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.deliveryaddress.DeliveryInfoBean

class ShippingAddressAdapter : BaseQuickAdapter<DeliveryInfoBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_shipping_address) {

    /**
     * Holds at most one listener; until one is set it is null and clicks are dropped.
     */
    private var mChildClickListener: OnItemChildViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DeliveryInfoBean.DataBean.ListBean) {
        val tvReceiver = helper.getView<TextView>(R.id.tv_view_2)
        val tvPhone = helper.getView<TextView>(R.id.tv_view_3)
        val tvAddress = helper.getView<TextView>(R.id.tv_view_4)
        val cbDefault = helper.getView<CheckBox>(R.id.cb_view_3)

        // Checked only when isDefault is 0; any other value shows unchecked.
        cbDefault.isChecked = item.isDefault == 0

        tvReceiver.text = item.realName
        tvPhone.text = item.mobile
        tvAddress.text = item.area + item.address

        helper.getView<TextView>(R.id.tv_view_5).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                var checked = !cbDefault.isChecked
                cbDefault.isChecked = checked
                // Only becoming the default address is reported; isDefault == 0 marks the default
                if (checked){
                    item.isDefault = if (checked) 0 else 1
                    // adapterPosition is read when the click happens, so it gives the row's
                    // current place rather than its place at bind time.
                    notifyItemChanged(helper.adapterPosition)
                    mChildClickListener?.onChildClick(this@ShippingAddressAdapter,0,helper.adapterPosition,checked)
                }else{
                    // Tapping a row that is already checked puts the tick back, so the default
                    // cannot be cleared from this row.
                    cbDefault.isChecked = !checked
                }
            }
        })

        helper.getView<Button>(R.id.bt_view_2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                mChildClickListener?.onChildClick(this@ShippingAddressAdapter,1,helper.adapterPosition,false)
            }
        })
        helper.getView<Button>(R.id.bt_view_3).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                mChildClickListener?.onChildClick(this@ShippingAddressAdapter,2,helper.adapterPosition,false)
            }
        })
    }

    interface OnItemChildViewClickListener {
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type : Int, position: Int, isChecked :Boolean)
    }

    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        this.mChildClickListener = listener
    }

}
