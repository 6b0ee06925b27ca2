/*
 * Shows the screen for a failed audit. It sets a white status bar with light icons, then fills a
 * text view with the failure details carried by the launching intent. Tapping the reapply view
 * starts ApplyForbusinessActivity with the FAIL flag set and closes this screen, so going back
 * does not return here.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.upload.StringTools

import java.util.concurrent.TimeUnit

class ReviewNoActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_review_no
    }

    override fun initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.audit_failure)
        val intent = intent
        if (intent != null) {
            // If the AuditFailureDetails extra is absent, this is null, and it is passed to
            // StringTools.getStringRemoveNull with an empty default.
            val failureDetails = intent.getStringExtra("AuditFailureDetails")
            findViewById<TextView>(R.id.tv_view_85).text = StringTools.getStringRemoveNull(failureDetails, "")
        }
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        val mTvApplyAgin = findViewById<TextView>(R.id.tv_view_40)
        // throttleFirst lets the first click through and drops further clicks for 200 ms, so a
        // double tap starts only one application screen.
        mTvApplyAgin.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            val intent = Intent(this, ApplyForbusinessActivity::class.java)
            intent.putExtra("FAIL", true)
            startActivity(intent)
            finish()
        }

    }

}
