/*
 * Screen for users without a shop: a white status bar in light mode, a toolbar title, and one
 * button that leads to the merchant application screen.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.StatusBarUtil

import java.util.concurrent.TimeUnit

/**
 * - 非商家
 */
class NonMergerActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_non_merger
    }

    override fun initViews() {
        setSinkIntoHeigthColor(-1, ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.my_shop)
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        // Throttled to one click per 200 ms; calling finish() removes this screen from the back
        // stack, so backing out of the application form does not return here.
        findViewById<TextView>(R.id.tv_view_33).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            startActivity(Intent(this, ApplyForbusinessActivity::class.java))
            finish()
        }

    }
}
