/*
 * A bank-card picker shown as a dialog fragment. The card list comes from the "BanksList"
 * parcelable list in the arguments and is shown in a RecyclerView. Tapping an item marks it as
 * selected in the adapter. Confirm reports the adapter's selected item to the listener and closes
 * the picker, while the other button just closes it. initEvent relies on mAdapter, so it must run
 * after initData, and both need the fragment's view to exist.
 */
package com.lanlenex.cnamecard.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.SelectBankCardAdapter
import com.mf.protocol.money.BankCardItem
import kotlinx.android.synthetic.main.dialog_select_bank_card.view.*
import java.util.concurrent.TimeUnit

class SelectBankCardDialog : BaseDialogFragment() {

    companion object {
        /**
         * The bundle is expected to carry the "BanksList" list read in initData.
         */
        fun newObject(bundle: Bundle): SelectBankCardDialog {
            val fragment = SelectBankCardDialog()
            fragment.arguments = bundle
            return fragment
        }
    }


    private lateinit var mAdapter: SelectBankCardAdapter
    private var mListener: OnSelectBankCardListener? = null

    /**
     * Stays empty when the fragment has no arguments.
     */
    var list: ArrayList<BankCardItem> = ArrayList()

    override fun initData() {
        arguments?.let {
            // If arguments are present but have no "BanksList" entry, the !! throws.
            list = it.getParcelableArrayList<BankCardItem>("BanksList")!!
        }

        view!!.rv_view_11.layoutManager = LinearLayoutManager(context)
        mAdapter = SelectBankCardAdapter(list)
        view!!.rv_view_11.adapter = mAdapter

    }

    override fun initEvent() {

        view!!.tv_view_1.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The item may be null, for example when nothing has been selected. The
                    // listener must accept that.
                    mListener?.onSelectListener(mAdapter.getSelectedPositionItem())
                    dismiss()
                }

        view!!.tv_view_78.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    dismiss()
                }

        // Selection is held in the adapter, and only the selected position changes on each tap.
        mAdapter.setOnItemClickListener { _, _, position -> mAdapter.setSelectedPosition(position) }
    }

    fun setOnSelectBankCardListener(listener: OnSelectBankCardListener): SelectBankCardDialog {
        mListener = listener
        return this
    }

    override fun initLayoutId(): Int {
        return R.layout.dialog_select_bank_card
    }


    interface OnSelectBankCardListener {
        fun onSelectListener(bean: BankCardItem?)
    }
}
