/*
 * Shows a two-button confirmation dialog. bt_view_18 reports a cancel to the listener set by
 * setListener, and bt_view_19 reports a submit with code 0 and an empty list. Each handler closes
 * the dialog unless the listener returns false. The show* setters fill or hide the three text
 * fields and return the dialog so calls can be chained.
 */
package com.lanlenex.cnamecard.imthree.dialog

import android.content.Context

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.mf.upload.StringTools

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_unbind_alipay.*

class UnbindAlipayDialog(context: Context) : BaseSuperDialog(context) {

    override fun initEvent() {
        bt_view_18.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {

                    // With no listener the check is null != false, which is true, so the dialog
                    // closes.
                    if (mListener?.onCancelClick()!=false) this.dismiss()
               }

        bt_view_19.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (mListener?.onSubmitClick(0,ArrayList())!=false) this.dismiss()
               }
    }

    override fun setlayoutId() = R.layout.dialog_unbind_alipay

    override fun initView() {
    }

    override fun initData() {
    }

    override fun setListener(listener: DialogOnClickListener?): UnbindAlipayDialog {
        this.mListener = listener
        return this
    }

    fun showDialog(): UnbindAlipayDialog {
        this.show()
        return this
    }

    // The text goes through StringTools.getStringRemoveNull with an empty default before it is
    // displayed.
    fun showName(text: String?): UnbindAlipayDialog {
        tv_view_142.text = StringTools.getStringRemoveNull(text,"")
        return this
    }
    fun showNameTitle(text: String?): UnbindAlipayDialog {
        tv_view_143.text = StringTools.getStringRemoveNull(text,"")
        return this
    }

    fun showCardNanber(text: String?): UnbindAlipayDialog {
        tv_view_144.text = StringTools.getStringRemoveNull(text,"")
        return this
    }

    // This overload takes a View visibility constant such as View.GONE and changes only the
    // visibility of tv_view_144, not its text.
    fun showCardNanber(visibility:Int): UnbindAlipayDialog {
        tv_view_144.visibility=visibility
        return this
    }

    companion object {
        fun newDialog(context: Context): UnbindAlipayDialog {
            return UnbindAlipayDialog(context)
        }
    }

}
