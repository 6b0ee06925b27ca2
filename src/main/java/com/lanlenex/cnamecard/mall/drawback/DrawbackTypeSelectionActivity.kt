/*
 * Lets the user pick one of three service types for an order while showing that order's goods.
 * initDatas reads the order id from the ORDER_ID extra and fetches the order detail over HTTP. A
 * successful response with a product list is converted by DrawbackApplicationActivity.from, and
 * its cargo list fills the recycler view. Each type layout returns RESULT_OK with an index extra
 * of 1, 2 or 3 and finishes, so the caller must start this screen for a result to read the choice.
 */
package com.lanlenex.cnamecard.mall.drawback

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.DrawbackCargoListAdapter
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListDetailResponseBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.utils.PreferenceUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import okhttp3.Call
import okhttp3.Request

class DrawbackTypeSelectionActivity : BaseSuperActivity() {
    /**
     * Assigned in initDatas; reading it earlier throws because the property is lateinit.
     */
    lateinit var mOrderId: String


    override fun setLayoutRes(): Int {

        return R.layout.activity_drawback_selection
    }

    override fun initViews() {
        val manager = LinearLayoutManager(this)
        manager.isSmoothScrollbarEnabled = true
        findViewById<RecyclerView>(R.id.cargo_list).layoutManager = manager
        setToolbarTitle(getString(R.string.select_service_type))
    }

    override fun initDatas() {
        // getStringExtra yields a platform type, so a missing ORDER_ID extra makes this assignment
        // to a non-null field throw at runtime.
        this.mOrderId = intent.getStringExtra(ORDER_ID)
        getOrderDetail(mOrderId)
    }

    override fun initEvents() {
        findViewById<RelativeLayout>(R.id.type3_layout).setOnClickListener {
            // The index matches the layout's number: type3_layout returns 3, type2_layout returns
            // 2, and type1_layout returns 1. The caller reads it from the "index" extra.
            setResult(Activity.RESULT_OK, Intent().putExtra("index", 3))
            finish()
        }
        findViewById<RelativeLayout>(R.id.type2_layout).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("index", 2))
            finish()
        }
        findViewById<RelativeLayout>(R.id.type1_layout).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("index", 1))
            finish()
        }
    }

    private fun getOrderDetail(orderId: String) {

        val params = RequestParam.getBaseParam()
        params.put("orderID", orderId)

        // The stored mall cookie is sent in a Set-Cookie request header, with an empty string when
        // none is saved, and the request is tagged with requestTag().
        OkHttpUtils.get()
                .url(ApiUrlUtil.getOrderCenterDetail())
                .addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params)
                .tag(requestTag())
                .build()
                .execute(object : ResultCallback<OrderCenterListDetailResponseBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        // A cancelled call shows no toast; any other failure is reported through
                        // toastError.
                        if (!call.isCanceled) toastError(e)
                    }

                    override fun onResponse(response: OrderCenterListDetailResponseBean, tag: Int) {

                        // The list is built only when the flag is set and both data and its
                        // product list exist. The server message is toasted after every response,
                        // successful or not.
                        if (response.isFlag && response.data != null) {
                            val bean = response.data

                            if (bean.orderProductList != null) {

                                val store = DrawbackApplicationActivity.from(response)
                                // Each response gets a fresh adapter, which is attached before its
                                // data is set.
                                val adapter = DrawbackCargoListAdapter()
                                findViewById<RecyclerView>(R.id.cargo_list).adapter = adapter
                                adapter.setNewData(store.cargoList)


                            }

                        }
                        toast(response.message)

                    }
                })
    }


    companion object {
        val ORDER_ID = "orderId"

    }
}
