/*
 * Lets the user pick one payment type from a list and submit it. initData builds the RecyclerView
 * and adapter, and setPayList fills it. Tapping a row moves the adapter's checked position and
 * toggles ll_view_15, which is visible only for pay type 3. Submit passes the checked type, plus
 * the et_view_23 text for type 4, to the listener, whose result decides whether the dialog closes.
 */
package com.lanlenex.cnamecard.imthree.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.PayListAdapter
import com.lanlenex.cnamecard.bean.PayTypesBean
import com.mf.upload.StringTools

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_inventory_order.*

class InventoryOrderDialog(content: Context) : BaseSuperDialog(content) {


    private var mPayList: List<PayTypesBean>? = null

    // Assigned only in initData, so setPayList must run after initData or reading this lateinit
    // field throws.
    lateinit var mAdapter: PayListAdapter


    override fun initData() {
        // INVISIBLE keeps the panel's space in the layout until a type 3 row is picked.
        ll_view_15.visibility= View.INVISIBLE
        //初始化RecyclerView布局
        rv_view_19.layoutManager = LinearLayoutManager(context)
        //初始化适配器
        mAdapter= PayListAdapter()
        //通过setAdapter()将数据填充的视图中
        rv_view_19.adapter = mAdapter

    }

    override fun initEvent() {

        // Tapping the row that is already checked is ignored.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int ->
            if (position!=mAdapter.mCheckedPosition){
                val mPayType= mAdapter.getItem(position)
                if (null != mPayType){
                    // A null item skips the panel toggle, but the checked position still moves to
                    // the tapped row.
                    when(mPayType.payTypeValue){
                        3 -> {
                            if (ll_view_15.visibility!= View.VISIBLE) ll_view_15.visibility= View.VISIBLE
                        }
                        else -> {
                            if (ll_view_15.visibility== View.VISIBLE) ll_view_15.visibility= View.GONE
                        }
                    }
                }

                //获取上一个选中的位置
                val lastPosition = mAdapter.mCheckedPosition
                //赋值当前选中的位置
                mAdapter.mCheckedPosition=position
                //刷新之前选中的item，重置为不选中状态
                mAdapter.notifyItemChanged(lastPosition)
                //刷新当前点击的item，设置为选中状态
                mAdapter.notifyItemChanged(position)
            }

        }
        // throttleFirst lets one tap through per 200 ms window, so a quick double tap submits only
        // once.
        bt_view_9.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    // A checked position that matches no item yields null, and the tap then does
                    // nothing.
                    val mPayType= mAdapter.getItem(mAdapter.mCheckedPosition)
                    if (null != mPayType){
                        val payType=mPayType.payTypeValue
                        // Type 4 sends the et_view_23 text and any other type sends an empty
                        // string. Only an explicit false from the listener keeps the dialog open;
                        // true, or no listener (null != false), closes it.
                        if (listener?.onSubmitClick(payType, mutableListOf(if (payType == 4) StringTools.getStringRemoveNull(et_view_23.text.toString(),"") else "")) != false) {
                            this.dismiss()
                        }
                    }

               }
    }

    override fun setlayoutId() = R.layout.dialog_inventory_order

    override fun initView() {
    }


    override fun setListener(listener: DialogOnClickListener?): InventoryOrderDialog {
        this.mListener = listener
        return this
    }

    fun showDialog(): InventoryOrderDialog {
        this.show()
        return this
    }

    // The adapter's checked position is not reset when the list changes.
    fun setPayList(payTypes:List<PayTypesBean>?):InventoryOrderDialog {
        this.mPayList=payTypes
        mAdapter.setNewData(mPayList)
        return this
    }
    // A null title hides the view instead of showing it empty.
    fun setDialogTitle(text:String?):InventoryOrderDialog {
        if (null==text){
            tv_view_93.visibility= View.GONE
        }else{
            tv_view_93.visibility= View.VISIBLE
            tv_view_93.text=text
        }

        return this
    }
    // Null shows 0.00, and any other text is shown without formatting.
    fun setPayAmount(text:String?):InventoryOrderDialog {
        if (null==text){
            tv_view_94.text="0.00"
        }else{
            tv_view_94.text=text
        }

        return this
    }

    fun setSubmitButtonText(text:String?):InventoryOrderDialog {
        if (null==text){
            bt_view_9.visibility= View.GONE
        }else{
            bt_view_9.visibility= View.VISIBLE
            bt_view_9.text=text
        }

        return this
    }

    companion object{
        fun newDialog(content: Context): InventoryOrderDialog {
            return InventoryOrderDialog(content)
        }
    }


}
