/*
 * Shows the payment settings menu, where each of its two rows opens a password screen and then
 * closes this one. The login_password row opens SetUpPaymentPasswordActivity in edit mode, and the
 * transaction_password row opens TransactionPasswordActivity.
 */
package com.lanlenex.cnamecard.cauthentication

import android.content.Intent
import android.widget.RelativeLayout
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import java.util.concurrent.TimeUnit

class PaymentSettingsActivity : BaseSuperActivity() {

    override fun initViews() {
        setImmersionBar(0,R.color.white)

    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.payment_settings))
    }

    override fun initEvents() {
        findViewById<RelativeLayout>(R.id.login_password).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                var intent = Intent(this@PaymentSettingsActivity, SetUpPaymentPasswordActivity::class.java)
                // A true "edit" extra switches the target screen to its change flow, which asks
                // for the original password first.
                intent.putExtra("edit", true)
                startActivity(intent)
                // Finishing here means Back from the opened screen does not return to this menu.
                finish()
            }

        findViewById<RelativeLayout>(R.id.transaction_password).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                startActivity(Intent(this@PaymentSettingsActivity,TransactionPasswordActivity::class.java))
                finish()
            }

    }

    override fun setLayoutRes(): Int = R.layout.activity_payment_settings
}
