/*
 * A centered dialog with no title and two buttons. Each button click passes the button to the
 * optional DialogOnClickListener and then dismisses the dialog. The layout and click wiring are
 * built in onCreate, which runs on the first show, so the text and color setters only reach the
 * buttons once showDialog has been called. The listener is read at click time, so it can be set
 * before or after showing.
 */
package com.lanlenex.cnamecard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import com.lanlenex.cnamecard.R

/**
 *  回复或删除弹框
 */
@Deprecated(message = "过时")
class ReplyOrDeletelDialog(ctx: Context) : Dialog(ctx) {
    /**
     * Kept so init and the color setters can read display metrics and resolve color resources.
     */
    private var ctx: Context = ctx
    /**
     * Null means the buttons only dismiss the dialog.
     */
    private var listener: DialogOnClickListener? = null

    companion object {

        fun newDialog(context: Context): ReplyOrDeletelDialog {
            return ReplyOrDeletelDialog(context)


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pop_diary_reply_or_deletel)

        // Cancel button. The !! makes init fail if the layout lacks this id.
        findViewById<Button>(R.id.bt_view_4)!!.setOnClickListener {
            listener?.onCancelClick(findViewById<Button>(R.id.bt_view_4))
            dismiss()
        }

        findViewById<Button>(R.id.bt_view_5)!!.setOnClickListener {
            // Submit always reports type 1 to the listener.
            listener?.onSubmitClick(findViewById<Button>(R.id.bt_view_5), 1)
            dismiss()
        }

        // Only a button click closes the dialog. Touches outside it are ignored.
        setCanceledOnTouchOutside(false)
        val window = window!!
        val layoutParams = window.attributes
        window.setGravity(Gravity.CENTER)
        // A fully transparent window background, so only the inflated layout's own drawing shows.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        val displayMetrics = ctx.resources.displayMetrics
        // The dialog is 70% of the screen width, truncated. For example, 1080 px gives 756 px.
        layoutParams.width = (displayMetrics.widthPixels * 0.7).toInt()
        window.attributes = layoutParams

    }

    /**
     * 设置按钮的文字
     */
    fun setButtonText(str1: String, str2: String): ReplyOrDeletelDialog {
        // The safe calls skip a button that is not found instead of throwing, unlike
        // setButtonTextColor.
        findViewById<Button>(R.id.bt_view_4)?.text = str1
        findViewById<Button>(R.id.bt_view_5)?.text = str2
        return this
    }

    /**
     * 设置确定按钮的颜色
     */
    fun setSubmitButtonTextColor(resId: Int): ReplyOrDeletelDialog {
        val button = findViewById<Button>(R.id.bt_view_5)
        button?.setTextColor(ContextCompat.getColor(ctx, resId))
        return this
    }

    /**
     * 按钮的点击事件
     */
    fun setButtonClickListener(l: DialogOnClickListener): ReplyOrDeletelDialog {
        listener = l
        return this
    }

    /**
     * 设置按钮文字的颜色
     */
    fun setButtonTextColor(bt_view_4color: Int, bt_view_5color: Int): ReplyOrDeletelDialog {
        // Both arguments are color resource ids, resolved through ContextCompat. The !! throws if
        // a button is not found.
        findViewById<Button>(R.id.bt_view_4)!!.setTextColor(ContextCompat.getColor(ctx, bt_view_4color))
        findViewById<Button>(R.id.bt_view_5)!!.setTextColor(ContextCompat.getColor(ctx, bt_view_5color))
        return this
    }

    /**
     * 弹出框
     */
    fun showDialog(): ReplyOrDeletelDialog {
        show()
        return this
    }

    /**
     * 接口
     *
     */
    interface DialogOnClickListener {

        /**
         * 确认按钮
         */
        fun onSubmitClick(v: View, type: Int)
        /**
         * 取消按钮
         */
        fun onCancelClick(v: View)
    }
}
