/*
 * Lets a merchant ship one order. start passes the order id in the intent. initDatas reads it and
 * loads the order details, and fillUI shows the address, recipient, phone and product list, then
 * keeps the response in orderInfo. The courier picker builds its choices from orderInfo and stores
 * the chosen courier in selectedDeliveryInfo. The send button posts the shipment: IsNeedShipments
 * is 0 when cb_view_4 is checked and 1 otherwise, and a success sets RESULT_OK.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.GoodsDeliveryAdapter
import com.lanlenex.cnamecard.bean.GoodsDeliveryBean
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListDetailResponseBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.bean.BaseResponse
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_goods_delivery.*
import okhttp3.Call
import okhttp3.Request

class GoodsDeliveryActivity : BaseSuperActivity() {
    /**
     * Stays null until a details response with isFlag true reaches fillUI, so the picker opened
     * before that offers only one empty entry.
     */
    var orderInfo: OrderManagementListDetailResponseBean? = null
    /**
     * Set only when a picker choice is confirmed, and kept until another valid choice replaces it.
     */
    var selectedDeliveryInfo: OrderManagementListDetailResponseBean.DataBean.ExpressCompanyCacheBean.Bean? = null
    /**
     * Assigned in initDatas from the intent extra, so requestSendDeliverfy must not run before
     * initDatas.
     */
    lateinit var mOrderId: String

    override fun initViews() {

    }


    companion object {
        val KEY_PARA_ORDER_ID = "orderId"
        /**
         * When isAskForResult is true, the caller gets requestCode back with RESULT_OK after a
         * successful send.
         */
        fun start(c: Activity, orderId: String, isAskForResult: Boolean, requestCode: Int) {
            val intent = Intent(c, GoodsDeliveryActivity::class.java)
            intent.putExtra(KEY_PARA_ORDER_ID, "$orderId")
            if (isAskForResult)
                c.startActivityForResult(intent, requestCode)
            else
                c.startActivity(intent)
        }
    }


    override fun setLayoutRes(): Int {
        return R.layout.activity_goods_delivery
    }

    lateinit var mAdapter: GoodsDeliveryAdapter
    override fun initDatas() {
        setToolbarTitle(R.string.goods_delivery)
        setRefreshHeaderFooter(findViewById(R.id.srl_view_4))
        // Courier shipping is the starting mode, so a send without any toggle requires an express
        // number and a courier.
        findViewById<CheckBox>(R.id.cb_view_4).isChecked = true

        rv_view_6.layoutManager = LinearLayoutManager(this)
        mAdapter = GoodsDeliveryAdapter()
        rv_view_6.adapter = mAdapter
        // Reads the id that start stored under KEY_PARA_ORDER_ID.
        mOrderId = intent.getStringExtra(KEY_PARA_ORDER_ID)
        requestOrderDetails(mOrderId)
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        // throttleFirst passes the first tap and drops any tap in the next 200 ms, so a quick
        // double tap sends one request, not two.
        send_delivery.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            val note = findViewById<EditText>(R.id.note_edit).text.toString()
            // Example: cb_view_4 checked gives 0 and needs both number and courier. Otherwise 1
            // sends only the remark and order id.
            val needShipment = if (findViewById<CheckBox>(R.id.cb_view_4).isChecked) 0 else 1
            val deliveryName = selectedDeliveryInfo?.name
            val expressSn = findViewById<EditText>(R.id.delivery_sn).text.toString()
            if (needShipment == 0) {
                // An empty number shows a toast. A missing courier ends the handler without a
                // message. Neither check runs when needShipment is 1.
                if (expressSn.isEmpty()) {
                    toast(getString(R.string.please_input_delivery_sn))
                    return@subscribe
                } else if (deliveryName == null) {
                    return@subscribe
                }
            }
            requestSendDeliverfy(note, needShipment, expressSn, deliveryName)
        }

        // A tap on the label sets the checkbox, so the checkbox listener below runs as if the box
        // itself was tapped.
        tv_view_26.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            cb_view_4.isChecked = true
        }
        // cb_view_4 and cb_view_5 act as a radio pair. Checking one unchecks the other. An
        // unchecked cb_view_4 is checked again unless cb_view_5 took over, so one option stays
        // chosen and the two listeners never bounce back and forth.
        cb_view_4.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // ll_view_5 is visible only while cb_view_4 is the chosen option. The cb_view_5
                // branch hides it.
                ll_view_5.visibility = View.VISIBLE
                cb_view_5.isChecked = false
            } else if (!cb_view_5.isChecked) {
                cb_view_4.isChecked = true
            }
        }
        delivery_selector.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            showDeliveryOptionPicker(orderInfo)
        }
        tv_view_27.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            cb_view_5.isChecked = true
        }
        // Has no unchecked branch, because cb_view_4's listener already handles cb_view_5 being
        // cleared.
        cb_view_5.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_view_5.visibility = View.GONE
                cb_view_4.isChecked = false
            }
        }
        // Each handler turns off the other gesture while it runs and turns it back on after
        // finishing, so refresh and load more are never active together.
        findViewById<SmartRefreshLayout>(R.id.srl_view_4).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                srl_view_4.setEnableLoadMore(false)
                val data = ArrayList<GoodsDeliveryBean>()
                for (i in 0 until 10) {
                    data.add(GoodsDeliveryBean())
                }
                srl_view_4.finishRefresh()
                srl_view_4.setEnableLoadMore(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl_view_4.setEnableRefresh(false)
                val data = ArrayList<GoodsDeliveryBean>()
                for (i in 0 until 10) {
                    data.add(GoodsDeliveryBean())
                }
                srl_view_4.finishLoadMore()
                srl_view_4.setEnableRefresh(true)
            }
        })

    }

    /**
     * Sends orderID with the base parameters, tagged with this activity. The progress bar shows
     * before the call and hides after it. Only a response with isFlag true reaches fillUI. A false
     * flag changes nothing on screen, and a network error shows a toast.
     */
    fun requestOrderDetails(orderId: String) {
        val param = RequestParam.getBaseParam()
        param.put("orderID", orderId)

        OkHttpUtils.post()
                .url(ApiUrlUtil.getMerchantOrderDetails())
                .params(param)
                .tag(this)
                .build()
                .execute(object : ResultCallback<OrderManagementListDetailResponseBean>() {
                    override fun onPreExecute(request: Request?, index: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(index: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: OrderManagementListDetailResponseBean, tag: Int) {
                        if (response.isFlag) {
                            fillUI(response)
                        }
                    }
                })
    }


    /**
     * ExpressNumber and ExpressCompany are sent only in courier mode. On success it shows a toast
     * and records RESULT_OK. On a false flag it shows the server's message.
     */
    fun requestSendDeliverfy(note: String, needShipment: Int, expressNumber: String, expressCompany: String?) {
        val param = RequestParam.getBaseParam()
        param.put("IsNeedShipments", needShipment)
        param.put("Remark", note)
        param.put("OrderID", mOrderId)
        if (needShipment == 0) {
            param.put("ExpressNumber", expressNumber)
            param.put("ExpressCompany", expressCompany)
        }

        OkHttpUtils.post()
                .url(ApiUrlUtil.shipmentsOrder())
                .params(param)
                .tag(this)
                .build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, index: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(index: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse, tag: Int) {
                        if (response.isFlag) {
                            toast(getString(R.string.send_delivery_success))
                            // The activity is not finished here, so the caller receives RESULT_OK
                            // only when the user leaves this screen.
                            this@GoodsDeliveryActivity.setResult(Activity.RESULT_OK)
                        } else {
                            toast(response.message)
                        }
                    }
                })
    }

    /**
     * orderInfo is assigned last, after the views and adapter are filled from the same bean.
     */
    fun fillUI(bean: OrderManagementListDetailResponseBean) {
        findViewById<TextView>(R.id.address).text = String.format(getString(R.string.order_shipping_address), bean.data.order.address)
        findViewById<TextView>(R.id.real_name).text = bean.data.order.realname
        findViewById<TextView>(R.id.telephone).text = bean.data.order.mobile
        mAdapter.setNewData(bean.data.orderProductList)
        orderInfo = bean
    }

    /**
     * The list gets one name per cached courier, in cache order, so a picker index maps straight
     * to the same index in expressCompanyCache.all. With no order or no couriers, one empty string
     * is added so the picker still has an item.
     */
    private fun showDeliveryOptionPicker(orderBean: OrderManagementListDetailResponseBean?) {
        val strList = ArrayList<String>()
        orderBean?.let {
            if (it.data.expressCompanyCache.all.isNotEmpty()) {
                it.data.expressCompanyCache.all.forEach {
                    strList.add(it.name)
                }
            } else {
                strList.add("")
            }
        } ?: strList.add("")
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {  //返回的分别是三个级别的选中位置
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Example: couriers [A, B] and index 1 set the label to B and selectedDeliveryInfo
                // to the second bean. The empty placeholder leaves the label unchanged.
                var deliveryName = strList[options1]
                if (!TextUtils.isEmpty(deliveryName)) {
                    findViewById<TextView>(R.id.delivery_selector).text = deliveryName
                }
                orderBean?.let {
                    it.data?.let {
                        it.expressCompanyCache?.let {
                            it.all?.let {
                                // When only the empty placeholder was shown, the cache list is
                                // empty, so this check fails and the earlier selection is kept.
                                if (it.size > 0 && it.size > options1)
                                    selectedDeliveryInfo = it.get(options1)
                            }
                        }
                    }

                }
            }
        })
                .setTitleText(getString(R.string.select_hint))//标题
                .setCancelText(getString(R.string.cancle))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))//确定按钮文字颜色
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(18)//滚轮文字大小
                .build<String>()
        // A single-level list, so only options1 matters in the select callback.
        pvOptions.setPicker(strList)
        pvOptions.show()
    }

}
