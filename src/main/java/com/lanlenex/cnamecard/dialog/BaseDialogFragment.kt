/*
 * Base for full-screen dialog fragments that fixes the setup order. onCreate picks the full-screen
 * style, and onCreateView inflates the subclass layout, binds ButterKnife and calls initView.
 * onActivityCreated then reads the zoom factors from the arguments before calling initData and
 * initEvent. onStart sizes the window from the screen width and those factors, and clears its
 * background. The show, edit and hide helpers all share one loading dialog through mLoadingDialog.
 */
package com.lanlenex.cnamecard.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.lanlenex.cnamecard.R
import com.mf.baseUI.dialog.LoadingGoDialog

abstract class BaseDialogFragment : DialogFragment() {


    protected var mLoadingDialog: LoadingGoDialog? = null

    //放大系數
    protected var mZoomX = 1f
    /**
     * Both factors default to 1 and are replaced from the "mZoomX" and "mZoomY" argument keys.
     */
    protected var mZoomY = 1f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(initLayoutId(), container, false)
        ButterKnife.bind(this, root)
        initView(root)
        return root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The zoom factors are read before initData so subclasses can see them there; onStart,
        // which applies them, runs after this.
        intiBundle()
        initData()
        initEvent()
    }


    private fun intiBundle() {
        arguments?.let { bundle ->
            mZoomX = bundle.getFloat("mZoomX", 1f)
            mZoomY = bundle.getFloat("mZoomY", 1f)
        }
    }


    override fun onStart() {
        super.onStart()
        activity?.let {
            val metrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(metrics)
            val dialog = dialog
            val window = dialog!!.window
            if (window != null) {
                // Width is the screen width times mZoomX, e.g. 1080 px × 0.9 = 972 px. Height is
                // the window's current height times mZoomY; a match-parent or wrap-content height is kept as is.
                val height = window.attributes.height
                window.setLayout((metrics.widthPixels * mZoomX).toInt(), if (height > 0) (height * mZoomY).toInt() else height)
                // Replaces the window's background with a transparent one, so only the inflated
                // layout's own drawing shows.
                window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it, R.color.transparent)))
            }
        }
    }


    abstract fun initLayoutId(): Int


    open fun initView(view: View) {
        //子類重寫
    }


    abstract fun initData()


    abstract fun initEvent()


    /**
     * 顯示進度加載框
     *
     * @param loadingText 加載框提示
     */
    protected fun showProgressDialog(loadingText: String) {
        // A loading dialog already on screen is kept and the new text is ignored; a hidden one is
        // dismissed and rebuilt.
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                return
            } else {
                mLoadingDialog!!.dismiss()
            }
        }
        mLoadingDialog = null
        context?.let {
            // Nothing is shown when the fragment has no context, and mLoadingDialog stays null.
            mLoadingDialog = LoadingGoDialog(it, loadingText, false)
            mLoadingDialog!!.show()
        }
    }


    /**
     * 隱藏進度加載框
     */
    protected fun hideProgressDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }


    /**
     * 编辑模式显示进度加载框
     *
     * @param loadingText 加载框提示
     */
    protected fun showProgressEditDialog(loadingText: String) {
        // Reuses the current loading dialog by changing its text in place. An empty text leaves it
        // untouched and unshown, and when there is no dialog yet a new one is created.
        if (mLoadingDialog != null) {
            if (TextUtils.isEmpty(loadingText)) {
                return
            }
            val window = mLoadingDialog!!.window
            if (window != null) {
                // A layout without loading_text_tv ends the call without showing the dialog.
                val tv = window.findViewById<TextView>(R.id.loading_text_tv) ?: return
                tv.text = loadingText
            }
            if (!mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        } else {
            showProgressDialog(loadingText)
        }
    }


    protected fun onKeys() {
        // Consuming Back and Menu keeps those keys from closing the dialog. The dialog must
        // already exist, so call this only after it is created.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> true
                KeyEvent.KEYCODE_MENU -> true
                else -> false
            }
        }
    }

}
