/*
 * Shows a choice dialog whose title and up to three item rows come from the arguments Bundle given
 * to newObject. initData copies those strings into fields and hides each row whose string is
 * empty. initEvent wires throttled clicks that report an item index to the listener set through
 * setOnClickItemListener and then dismiss the dialog.
 */
package com.lanlenex.cnamecard.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import kotlinx.android.synthetic.main.dialog_take_photo.*
import java.util.concurrent.TimeUnit

class TakePhotoDialog : BaseDialogFragment() {

    /**
     * Stays empty when no arguments Bundle was set, which hides the title row.
     */
    private var title = ""

    private var itemStrStart = ""
    private var itemStrA = ""
    private var itemStrEnd = ""

    private var mListener: OnClickItemListener? = null

    override fun initLayoutId(): Int = R.layout.dialog_take_photo

    companion object {

        fun newObject(bundle: Bundle?): TakePhotoDialog =
            TakePhotoDialog().apply { arguments = bundle }
    }

    override fun initData() {
        arguments?.let {
            // A Bundle without a "title" key throws here, while a null Bundle skips this block and
            // leaves all four strings empty.
            title = it.getString("title") ?: throw NullPointerException()

            itemStrStart = it.getString("itemStrStart", "")
            itemStrA = it.getString("itemStrA", "")
            itemStrEnd = it.getString("itemStrEnd", "")
        }
        // title
        if (TextUtils.isEmpty(title)) {
            ll_view_11.visibility = View.GONE
        } else {
            tv_view_39.text = title
            ll_view_11.visibility = View.VISIBLE
        }

        // Each row follows the title's rule: an empty string hides its container, otherwise the
        // text is set and the container is shown.
        if (TextUtils.isEmpty(itemStrStart)) {
            ll_view_13.visibility = View.GONE
        } else {
            tv_view_36.text = itemStrStart
            ll_view_13.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(itemStrA)) {
            ll_view_10.visibility = View.GONE
        } else {
            tv_view_86.text = itemStrA
            ll_view_10.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(itemStrEnd)) {
            ll_view_12.visibility = View.GONE
        } else {
            tv_view_37.text = itemStrEnd
            ll_view_12.visibility = View.VISIBLE
        }
    }

    override fun initEvent() {

        // throttleFirst passes only the first click in each 200 ms window, so a quick double tap
        // reports one index and dismisses once.
        tv_view_36.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            mListener?.onClickItem(0)
            dismiss()
        }

        tv_view_37.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            mListener?.onClickItem(1)
            dismiss()
        }

        // Reports nothing to the listener; it only closes the dialog.
        tv_view_38.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }

        // Index 2 listens on ll_view_10, the container toggled for itemStrA, not on tv_view_86,
        // which holds that text.
        ll_view_10.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            mListener?.onClickItem(2)
            dismiss()
        }
    }

    /**
     * Returns the dialog so the call can be chained after newObject; with no listener set, item
     * clicks only dismiss.
     */
    fun setOnClickItemListener(listener: OnClickItemListener): TakePhotoDialog {
        mListener = listener
        return this
    }

    interface OnClickItemListener {

        fun onClickItem(position: Int)
    }
}
