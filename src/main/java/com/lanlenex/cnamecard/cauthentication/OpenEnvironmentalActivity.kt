/*
 * Shows a screen whose submit button opens a bottom sheet with WeChat, Alipay and cancel entries,
 * all built from string resources. The sheet lives in mDialog only while it is on screen: any item
 * click dismisses it and clears the field, whichever entry was picked.
 */
package com.lanlenex.cnamecard.cauthentication

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.DialogItemListener
import com.lanlenex.cnamecard.view.CustomBottomDialog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class OpenEnvironmentalActivity : BaseSuperActivity() {

    /**
     * Holds the sheet currently shown, or null once an item has been clicked; each submit click
     * builds a new dialog and overwrites this field.
     */
    var mDialog: CustomBottomDialog? = null

    override fun initViews() {
    }

    override fun initDatas() {
        setToolbarTitle(R.string.environmental)
    }

    override fun initEvents() {
        // throttleFirst passes the first tap and drops any further taps for 200 ms, so a quick
        // double tap does not stack two sheets.
        findViewById<Button>(R.id.submit_btn).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                val data: MutableList<String> = ArrayList()
                data.add(getString(R.string.wechat))
                data.add(getString(R.string.alipay))
                data.add(getString(R.string.cancel))

                mDialog = CustomBottomDialog(this, "", data, object : DialogItemListener {
                    override fun itemClick(currentView: View?, currentItem: Int) {
                        if (mDialog != null) {
                            mDialog?.dismiss()
                            mDialog = null
                        }
                    }
                })
                mDialog?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
                mDialog?.hideTitle()
                mDialog?.show(supportFragmentManager)
            }
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_open_environmental
    }
}
