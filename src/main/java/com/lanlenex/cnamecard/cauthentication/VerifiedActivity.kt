/*
 * Shows the activity_verified layout through the base activity's setLayoutRes hook; its three init
 * hooks only write a fixed tag and the hook's name through LogUtils.e and do no other work.
 */
package com.lanlenex.cnamecard.cauthentication

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.mf.utils.LogUtils

/**
 *@Program: CnameCard
 *@Description:实名认证
 */
class VerifiedActivity : BaseSuperActivity() {

    override fun initViews() {
        LogUtils.e("1111111111111111111111111111111111111111111","initViews")
    }

    override fun initDatas() {
        LogUtils.e("22222222222222222222222222222222222","initDatas")

    }

    override fun initEvents() {
        LogUtils.e("33333333333333333333333333333333333","initEvents")

    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_verified
    }
}
