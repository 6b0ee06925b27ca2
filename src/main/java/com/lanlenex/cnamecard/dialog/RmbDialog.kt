/*
 * An amount-entry dialog. Input is filtered by CashierInputFilter, and a value is only passed to
 * the listener after a basic check. onCreate must set the content view before initData and
 * initEvent, because both read the synthetic view fields of that layout. Clicks on both buttons
 * are throttled to the first one in each 200 ms window. Submit dismisses the dialog only when a
 * positive amount is entered; otherwise the error is shown on the field and the dialog stays open.
 */
package com.lanlenex.cnamecard.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.base.CashierInputFilter
import kotlinx.android.synthetic.main.dialog_rmb.*
import java.util.concurrent.TimeUnit

class RmbDialog(context: Context) : Dialog(context) {

    private var mListener: OnRmbClickListener? = null

    companion object {
        fun newDialog(context: Context): RmbDialog {
            return RmbDialog(context)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rmb)
        initView()
        initData()
        initEvent()
    }

    private fun initData() {
        val filters = arrayOf<InputFilter>(CashierInputFilter())
        et_view_21.filters = filters
    }

    private fun initEvent() {
        // Cancel notifies the listener, if any, and always dismisses.
        tv_view_87.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    mListener?.onCancelClick()
                    dismiss()
                }
        tv_view_88.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    val text = et_view_21
                    // All spaces are stripped before checking, so " 12.5 " is submitted as "12.5".
                    val s = text.text.toString().replace(" ", "")//获取输入的值
                    if (TextUtils.isEmpty(s)) {
                        et_view_21.error = context.getString(R.string.enter_the_amount_pls)
                    } else {
                        // Zero or negative amounts are rejected with the value appended to the
                        // message. For example, "0.00" parses to 0.0 and is refused.
                        if (s.toDouble() <= 0) {
                            et_view_21.error = context.getString(R.string.not_enter_the_amount) + s
                        } else {
                            // The listener gets the cleaned string, not a number.
                            mListener?.onSubmitClick(s)
                            dismiss()
                        }

                    }
                }
    }

    private fun initView() {}


    /**
     * 设置监听
     */
    fun setOnRmbClickListener(listener: OnRmbClickListener): RmbDialog {
        mListener = listener
        return this
    }

    interface OnRmbClickListener {
        fun onCancelClick()

        fun onSubmitClick(rmb: String)
    }


}
