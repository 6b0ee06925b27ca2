/*
 * Shows a full-screen list of attribute groups for the user to tick, and hands the ticked IDs back
 * to a listener. The arguments carry the list under "LIST" plus any earlier selection strings, and
 * initData passes both to AttributesAdapter before the list is shown. One button closes the
 * dialog. The other builds the selection map from the adapter's data, reports it and then closes.
 * initData must run before either click, because the getter and clearList both read the lateinit
 * adapter.
 */
package com.lanlenex.cnamecard.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.AttributesAdapter
import com.lanlenex.cnamecard.bean.ProductCommonBean.DataBean.AttrListBean
import kotlinx.android.synthetic.main.dialog_attributes.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 屬性對話框
 */
class AttributesDialog : BaseDialogFragment() {


    interface OnAttributesListener {
        /**
         * Receives the "AttrGroupIDs" and "AttrGroupItemIDs" strings, or an empty map when nothing
         * is ticked.
         */
        fun onAttributes(selecteds: Map<String, String>)
    }


    private var mListener: OnAttributesListener? = null

    private lateinit var mAdapter: AttributesAdapter


    companion object {
        /**
         * The bundle must hold a parcelable list under "LIST"; any zoom keys in it are read by the
         * base class.
         */
        fun newObject(bundle: Bundle): AttributesDialog =
                AttributesDialog().apply {
                    this.arguments = bundle
                }
    }


    override fun initLayoutId() = R.layout.dialog_attributes


    override fun initData() {
        var list = ArrayList<AttrListBean>()
        var attrGroupIDs = ""
        var attrGroupItemIDs = ""
        arguments?.run {
            // A bundle without "LIST" throws here instead of showing an empty dialog.
            list = getParcelableArrayList<AttrListBean>("LIST") ?: throw NullPointerException()
            attrGroupIDs = getString("AttrGroupIDs", "")
            attrGroupItemIDs = getString("AttrGroupItemIDs", "")
        }
        this.rv_view_7.layoutManager = LinearLayoutManager(context)
        mAdapter = AttributesAdapter(attrGroupIDs, attrGroupItemIDs)
        mAdapter.setNewData(list)
        this.rv_view_7.adapter = mAdapter
    }


    override fun initEvent() {

        // throttleFirst drops repeat taps within 200 ms, so a double tap cannot act twice.
        this.tv_view_29.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }

        this.tv_view_30.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            mListener?.onAttributes(itemStringBuilder)
            dismiss()
        }
    }


    /**
     * 獲取選定的項
     *
     * @return  分組ID和項ID
     */
    private val itemStringBuilder: Map<String, String>
        get() {
            // Every ID gets a leading comma, and each bean's item IDs end with "|". For example,
            // group 5 with items 7 and 8, then group 6 with item 9, gives ",5,6" and ",7,8|,9|".
            val map = mutableMapOf<String, String>()
            if (mAdapter.data.size <= 0) {
                return map
            }
            val nameText = StringBuilder()
            val idGroupText = StringBuilder()
            val idItemText = StringBuilder()
            for (bean in mAdapter.data) {
                bean.group?.let { group ->
                    if (group.isChecked) {
                        idGroupText.append(",").append(group.autoID)
                        nameText.append(group.groupName).append(":")
                    }
                }

                bean.list?.forEach { item ->
                    if (item.isChecked) {
                        idItemText.append(",").append(item.autoID)
                        nameText.append(item.attrName).append("+")
                    }
                }

                // The last-character check stops a second "|" when a bean adds no item, so each
                // "|" closes only a run of new IDs.
                if (idItemText.isNotEmpty() && !TextUtils.equals("|", idItemText[idItemText.length - 1].toString())) {
                    idItemText.append("|")
                }

                // nameText gathers group and item names only to tell whether anything was ticked.
                if (nameText.isNotEmpty()) {
                    //去掉最後一個多餘的符號
                    if (TextUtils.equals("+", nameText[nameText.length - 1].toString())) {
                        nameText.deleteCharAt(nameText.length - 1)
                    }
                    nameText.append(" ")
                }
            }

            // With nothing ticked the map stays empty, so the listener gets no keys at all.
            if (nameText.isNotEmpty()) {
                map["AttrGroupIDs"] = idGroupText.toString()
                map["AttrGroupItemIDs"] = idItemText.toString()
            }

            return map
        }


    fun setOnAttributesListener(listerner: OnAttributesListener?): AttributesDialog {
        mListener = listerner
        return this
    }


    private fun clearList() {
        mAdapter.setNewData(ArrayList())
    }

}
