/*
 * Payment screen hooked into BaseSuperActivity's callbacks: it supplies the activity_payment
 * layout and, in initViews, makes the status bar transparent with light-mode icons and sets the
 * toolbar title.
 */
package com.lanlenex.cnamecard.mall.shoppingcar

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.StatusBarUtil

class PaymentActivity : BaseSuperActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.activity_payment
    }

    override fun initViews() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setToolbarTitle(getString(R.string.payment_title))
    }

    override fun initDatas() {
        TODO("not implemented")
    }

    override fun initEvents() {
        TODO("not implemented")
    }

}
