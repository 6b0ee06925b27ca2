/*
 * Shows the merchant center screen: a GET to the merchant detail endpoint fills the avatar,
 * nickname, passport name, address and five order counters, and tapping the avatar or one of three
 * rows opens the shop, commodity, order or capital flow screen. The parsed response is kept in
 * mMerchantCenterBean, and upUiData reads it from there, so onResponse must store it before the
 * views are filled. Each tap goes through RxBinding with a 200 ms throttle.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.bean.MerchantCenterBean
import com.lanlenex.cnamecard.mall.ordermanagement.OrderManagementActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.CircleImageView
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.yanzhenjie.album.Album
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

/**
 * b端-商家中心
 */
class MerchantCenterActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_merchant_center
    }

    /**
     * Last parsed detail response; while it is null, upUiData returns without touching any view.
     */
    private var mMerchantCenterBean: MerchantCenterBean? = null

    /**
     * The Disposables returned by subscribe are not kept, which is what the CheckResult lint check
     * would flag.
     */
    @SuppressLint("CheckResult")
    override fun initEvents() {
        // throttleFirst passes the first click and drops any others in the next 200 ms, so a
        // double tap starts one activity, not two; the avatar that shows the shop picture also
        // opens ChangeShopActivity.
        findViewById<CircleImageView>(R.id.iv_view_3).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe { startActivity(Intent(this@MerchantCenterActivity, ChangeShopActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ll_view_2).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            startActivity(Intent(this@MerchantCenterActivity, CommodityManagementActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ll_view_3).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {startActivity(Intent(this@MerchantCenterActivity, OrderManagementActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ll_view_4).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {startActivity(Intent(this@MerchantCenterActivity, CapitalFlowActivity::class.java)) }
    }

    override fun initViews() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.merchant_center))
    }

    override fun initHttpData() {
        // Runs the base setup first, then issues the merchant detail request.
        super.initHttpData()
        httpMerchantCenter()
    }

    private fun upUiData() {
        // A missing response or a missing data body leaves every view as the layout defined it.
        val bean = mMerchantCenterBean?:return
        val contentBean = bean.data?:return
        // The stored header picture path is turned into a full URL by ProtocolUtil before Album's
        // loader draws it into the avatar.
        Album.getAlbumConfig().albumLoader.load(findViewById<CircleImageView>(R.id.iv_view_3),ProtocolUtil.getFullServerUrlForMall(contentBean.headerPictureUrl))
        findViewById<TextView>(R.id.tv_view_43).text =StringTools.getStringRemoveNull( contentBean.nickname,"")
        findViewById<TextView>(R.id.tv_view_44).text =StringTools.getStringRemoveNull( contentBean.merchantPassportName,"")
        findViewById<TextView>(R.id.tv_view_45).text =StringTools.getStringRemoveNull( contentBean.address,"")
        // Each count is turned into a string before the call, and "0" is the fallback passed for
        // each of these five counters.
        findViewById<TextView>(R.id.tv_view_46).text =StringTools.getStringRemoveNull( contentBean.notPayOrderCount.toString(),"0")
        findViewById<TextView>(R.id.tv_view_47).text =StringTools.getStringRemoveNull( contentBean.notDeliverOrderCount.toString(),"0")
        findViewById<TextView>(R.id.tv_view_48).text =StringTools.getStringRemoveNull( contentBean.shippedOrderCount.toString(),"0")
        findViewById<TextView>(R.id.tv_view_49).text =StringTools.getStringRemoveNull( contentBean.receivingOrderCount.toString(),"0")
        findViewById<TextView>(R.id.tv_view_50).text =StringTools.getStringRemoveNull( contentBean.turnbackOrderCount.toString(),"0")
    }

    private fun httpMerchantCenter() {
        OkHttpUtils.get()
            .url(ApiUrlUtil.MERCHANT_MANAGE_DETAIL)
            .params(RequestParam.getBaseParam())
            .tag(this)
            .build()
            .execute(object : ResultCallback<MerchantCenterBean>() {
                // The progress bar is shown before the request and hidden in onPostExecute, so it
                // is shown only while the request is in flight.
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                // Failures are only logged: no toast is shown and the views keep what they showed
                // before.
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                }

                override fun onResponse(response: MerchantCenterBean, tag: Int) {
                    // Stored first because upUiData reads the field, not this parameter.
                    mMerchantCenterBean = response
                    upUiData()
                }
            })
    }
}
