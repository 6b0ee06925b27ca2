/*
 * Shows the user's delivery addresses in a pull-to-refresh, pageable list, and lets the user add,
 * edit, delete or mark one as default. Every server call is a GET to the same address endpoint
 * with the stored mall cookie attached. requestDeliveryInfo is the only loader: a refresh resets
 * paging and replaces the adapter data, while load-more appends to it. A successful delete or
 * set-default reloads from page 1, and so does a RESULT_OK return from the add/edit screen.
 * Launched with purposeType 1, the screen acts as a picker and returns an address id under
 * "receiptAddressId".
 */
package com.lanlenex.cnamecard.activities.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.ShippingAddressAdapter
import com.lanlenex.cnamecard.bean.deliveryaddress.DeliveryInfoBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.bean.BaseResponse
import com.mf.utils.LogUtils
import com.mf.utils.PreferenceUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_shipping_address.*
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 配送地址界面
 */

class ShippingAddressActivity : BaseSuperActivity() {
    /**
     * Assigned in initDatas. It must exist before initEvents attaches its click listener, or the
     * lateinit access throws.
     */
    lateinit var mAdapter: ShippingAddressAdapter
    /**
     * Id of the default address. It is taken from the loaded list or from a successful
     * set-default, and stays null until one is found. The back button returns it only when it is
     * non-null.
     */
    var mDefaultInfoId: Int? = null
    var mPurposeType = 0 //跳转目的 0：管理配送地址 1：在下单界面选地址
    /**
     * Last page requested. A refresh resets it to 0 and the pre-increment then sends 1. A failed
     * load-more decrements it, so the same page is retried.
     */
    var pageNum: Int = 0
    /**
     * Shared by the add and edit launches, so one check in onActivityResult reloads the list after
     * either.
     */
    val REQUEST_CODE = 1000
    override fun setLayoutRes(): Int {
        return R.layout.activity_shipping_address
    }

    override fun initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setToolbarTitle(getString(R.string.shipping_address_management))
        // A missing extra gives 0, which is management mode.
        mPurposeType = intent.getIntExtra("purposeType", 0)
    }

    override fun initDatas() {
        EventBus.getDefault().register(this)

        setRefreshHeaderFooter(srl_view_5)
        rv_view_1.layoutManager = LinearLayoutManager(this)
        mAdapter = ShippingAddressAdapter()
        // BaseQuickAdapter shows this layout whenever its data list is empty.
        mAdapter.emptyView = View.inflate(this, R.layout.no_data_layout, null)
        rv_view_1.adapter = mAdapter

        // The first load is a refresh, so it fetches page 1 and replaces any data.
        requestDeliveryInfo(false)
    }

    override fun initEvents() {
        toolbarBackbtnIv?.setOnClickListener {
            // In picker mode, when no default id is known, the activity finishes without setting a
            // result.
            mDefaultInfoId?.let {
                //点击返回按钮时直接选择默认地址
                if (mPurposeType == 1) {
                    setResult(RESULT_OK, Intent().putExtra("receiptAddressId", "${it}"))
                }
            }
            finish()
        }

        //添加新地址
        bt_view_1.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Reached at most once per 200 ms because of the throttleFirst above, which
                    // stops a double tap from opening two editors. isAddEdit true opens the editor
                    // for a new address.
                    val intent = Intent(this@ShippingAddressActivity, NewShippingAddressActivity::class.java)
                    intent.putExtra("isAddEdit", true)
                    startActivityForResult(intent, REQUEST_CODE)
                }

        mAdapter.addOnItemChildViewClickListener(object : ShippingAddressAdapter.OnItemChildViewClickListener {
            override fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int, isChecked: Boolean) {
                when (type) {
                    //设为默认地址
                    0 -> {
                        // Only checking sends a request. Unchecking does nothing here.
                        if (isChecked) {
                            setDefaultDeliveryInfo("${mAdapter.getItem(position)?.autoID}")
                        }
                    }
                    //删除地址
                    1 -> {
                        deleteDeliveryInfo("${mAdapter.getItem(position)?.autoID}")
                    }
                    //编辑地址
                    2 -> {
                        LogUtils.e("编辑第" + position + "个")
                        val intent = Intent(this@ShippingAddressActivity, NewShippingAddressActivity::class.java)
                        intent.putExtra("isAddEdit", false)
                        // The selected list item itself is handed to the editor under
                        // DELIVERY_INFO, with isAddEdit false.
                        intent.putExtra(NewShippingAddressActivity.DELIVERY_INFO, mAdapter.getItem(position))
                        startActivityForResult(intent, REQUEST_CODE)
                    }
                }
            }
        })

        srl_view_5.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl_view_5.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                srl_view_5.finishRefresh()
            }
        })

        //刷新和加载更多事件
        srl_view_5.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-to-refresh is disabled while a page is appended, so the two loads cannot both
            // change pageNum. onFinishLoadMore turns it back on.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.isEnableRefresh = false
                requestDeliveryInfo(true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is disabled during a refresh. onFinishRefresh re-enables it, and a
                // successful response then sets it from haveMore().
                refreshLayout.isEnableLoadMore = false
                requestDeliveryInfo(false)
            }
        })
    }

    /**
     * Delivered on the main thread. Only messages tagged with this class name are handled, and
     * only type 0 does anything (a toast).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(msg: BaseMsg) {
        if (!TextUtils.equals("ShippingAddressActivity", msg.tag)) {
            return
        }
        when (msg.type) {
            0 -> toast("收到消息")
        }
    }

    override fun onDestroy() {
        // Balances the register call in initDatas.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 设置用户默认收货信息
     */
    fun setDefaultDeliveryInfo(infoId: String) {
        // Sends cmd setDefaultAddress for infoId. On success in picker mode the id is returned and
        // the screen closes without reloading. In management mode the list is reloaded from page
        // 1.
        val param = RequestParam.getBaseParam()
        param.put("cmd", "setDefaultAddress")
        param.put("AutoID", infoId)

        // The request carries requestTag(). A call reported to onError as cancelled is not
        // toasted.
        OkHttpUtils.get().url(ApiUrlUtil.DELIVERY_ADDRESS).addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(param).tag(requestTag())
                .build().execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        if (!call.isCanceled) {
                            toastError(e)
                        }
                    }

                    override fun onResponse(response: BaseResponse, id: Int) {
                        if (response.isFlag) {
                            // A non-numeric id gives null, so the back button would then return
                            // nothing.
                            mDefaultInfoId = infoId.toIntOrNull()
                            if (mPurposeType == 1) {
                                // The return below also skips the toast, because the activity is
                                // closing.
                                setResult(RESULT_OK, Intent().putExtra("receiptAddressId", infoId))
                                finish()
                                return
                            }
                            requestDeliveryInfo(false)
                        }
                        toast(response.message)
                    }
                })
    }

    /**
     * 删除用户收货信息
     */
    fun deleteDeliveryInfo(infoId: String) {
        // Sends cmd deleteByAutoID. On success the list is reloaded from page 1. The server
        // message is toasted either way.
        val param = RequestParam.getBaseParam()
        param.put("cmd", "deleteByAutoID")
        param.put("AutoID", infoId)

        OkHttpUtils.get().url(ApiUrlUtil.DELIVERY_ADDRESS).addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(param).tag(requestTag())
                .build().execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        if (!call.isCanceled) {
                            toastError(e)
                        }
                    }

                    override fun onResponse(response: BaseResponse, id: Int) {
                        if (response.isFlag) {
                            requestDeliveryInfo(false)
                        }
                        toast(response.message)
                    }
                })
    }

    /**
     * Ends the load-more animation and re-enables the refresh that onLoadMore disabled.
     */
    internal fun onFinishLoadMore() {
        srl_view_5.finishLoadMore()
        srl_view_5.isEnableRefresh = true
    }

    /**
     * Ends the refresh animation and re-enables load-more. For a successful response this is then
     * overridden by haveMore().
     */
    internal fun onFinishRefresh() {
        srl_view_5.finishRefresh()
        srl_view_5.isEnableLoadMore = true
    }

    /**
     * 获取用户收货信息
     */
    fun requestDeliveryInfo(isAppend: Boolean) {
        // Pages hold 20 rows. Example: a refresh sends PageNum 1, and the next load-more sends 2.
        // If that load fails, pageNum goes back to 1, so another load-more asks for page 2 again.
        val param = RequestParam.getBaseParam()
        if (!isAppend) {
            pageNum = 0
        }
        param.put("cmd", "getMain")
        param.put("PageNum", ++pageNum)
        param.put("RowsPerPage", 20)

        OkHttpUtils.get().url(ApiUrlUtil.DELIVERY_ADDRESS).addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(param).tag(requestTag())
                .build().execute(object : ResultCallback<DeliveryInfoBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        if (!call.isCanceled) {
                            toastError(e)
                        }
                        // Undoes the pre-increment, so a failed page is requested again next time.
                        if (isAppend) {
                            pageNum--
                            onFinishLoadMore()
                        } else {
                            onFinishRefresh()
                        }
                    }

                    override fun onResponse(response: DeliveryInfoBean, id: Int) {
                        // The layout animation is stopped before the flag is checked, so it ends
                        // even when the server reports failure.
                        if (isAppend) {
                            onFinishLoadMore()
                        } else {
                            onFinishRefresh()
                        }

                        if (response.isFlag) {
                            // If data or list is null, the adapter, the default id and the
                            // load-more state are all left unchanged.
                            response.data?.list?.also {
                                if (!isAppend) {
                                    mAdapter.setNewData(it)
                                } else {
                                    mAdapter.addData(it)
                                }
                                // Scans every loaded page, not only the new one. The stored id is
                                // replaced only when a default is found, so an earlier id is kept
                                // otherwise.
                                findDefaultAdderess(mAdapter.data as List<DeliveryInfoBean.DataBean.ListBean>)?.also { autoId ->
                                    mDefaultInfoId = autoId
                                }

                                // Decides whether load-more stays available after this page.
                                srl_view_5.isEnableLoadMore = response.data.haveMore()
                                response.data.rowsPerPage
                            }
                        } else if (isAppend) {
                            // A failed flag on load-more also rolls back the page number. On
                            // refresh it stays at 1.
                            pageNum--
                        }

                        // Shown for success and failure alike.
                        toast(response.message)
                    }
                })
    }

    /**
     * 寻找默认地址，并返回其主键id
     */
    fun findDefaultAdderess(infos: List<DeliveryInfoBean.DataBean.ListBean>): Int? {
        // In this code isDefault == 0 marks the default address. Returns the first match, or null
        // when the list is empty or has no match.
        return infos.find {
            it.isDefault == 0
        }?.autoID
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the add/edit screen reloads the list from page 1. A cancelled
        // editor leaves the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requestDeliveryInfo(false)
        }
    }
}
