/*
 * Confirmation screen shown after a successful submission: it sets a white status bar with light
 * icons, shows the submitted-successfully title, and closes when the confirm view is tapped.
 */
package com.lanlenex.cnamecard.mall

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.StatusBarUtil

import java.util.concurrent.TimeUnit

class UnderReviewActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_under_review
    }

    override fun initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.submitted_successfully)

    }

    override fun initEvents() {
        val mTvSure = findViewById<TextView>(R.id.tv_view_41)
        // Clicks within 200 ms of an accepted click are dropped, so a fast double tap calls finish
        // only once.
        mTvSure.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            finish()
        }

    }

}
