/*
 * Shows a pull-to-refresh list of capital-flow transfer items together with a single money figure.
 * initHttpData calls autoRefresh, which fires the refresh listener that posts the base request
 * params to the capital-flow endpoint. A successful response updates the figure and replaces the
 * adapter's list. Both success and error end the refresh animation. Load-more is switched off, so
 * each refresh reloads the whole list.
 */
package com.lanlenex.cnamecard.mall

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.CapitalFlowAdapter
import com.lanlenex.cnamecard.bean.CapitalFlowBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import kotlinx.android.synthetic.main.activity_capital_flow.*

import okhttp3.Call
import okhttp3.Request

class CapitalFlowActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_capital_flow
    }

    override fun initViews() {
        setImmersionBar(0, R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.capital_flow)
        setRefreshHeaderFooter(srl_view_3)
        // With load-more off, onLoadMore stays empty and every refresh fetches all items in one
        // request.
        srl_view_3.setEnableLoadMore(false)
        rv_view_4.layoutManager = LinearLayoutManager(this)
        mAdapter = CapitalFlowAdapter()
        mAdapter.setEmptyView(View.inflate(this,R.layout.no_data_layout,null))
        rv_view_4.adapter = mAdapter
    }

    override fun initEvents() {
        srl_view_3.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                httpCapitalFlow()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {}
        })
    }

    /**
     * Assigned only in initDatas, so upUiData throws UninitializedPropertyAccessException if a
     * response is handled before initDatas has run.
     */
    lateinit var mAdapter: CapitalFlowAdapter

    override fun initHttpData() {
        super.initHttpData()
        // autoRefresh triggers onRefresh, which sends the first request; no other call starts a
        // load.
        srl_view_3.autoRefresh()
    }

    /**
     * 刷新UI
     */
    private fun upUiData(bean: CapitalFlowBean) {
        val moneyItemVoList = bean.data.moneyItemVoList
        // Only the first money item's eMoney is shown; with a null or empty list the text keeps
        // whatever it showed before.
        if (moneyItemVoList != null && moneyItemVoList.size > 0) {
            tv_view_51.text = StringTools.getStringRemoveNull(moneyItemVoList[0].eMoney.toString(), "0.00")
        }
        mAdapter.setNewData(bean.data.transferItemMiniVoList)
    }

    private fun httpCapitalFlow() {
        val params = RequestParam.getBaseParam()
        OkHttpUtils
                .post()
                .url(ApiUrlUtil.CAPITAL_FLOW)
                .params(params)
                .tag(this)
                .build()
                .execute(object : ResultCallback<CapitalFlowBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        LogUtils.e("Error===" + e.message)
                        // The refresh is finished on the error path too, so the spinner stops, but
                        // the list and text stay as they were.
                        srl_view_3.finishRefresh()
                    }

                    override fun onResponse(response: CapitalFlowBean, id: Int) {

                        // The UI is updated before the refresh finishes, so the header closes on
                        // the new data.
                        upUiData(response)
                        srl_view_3.finishRefresh()
                    }

                    override fun onPostExecute(id: Int) {
                    }
                })
    }
}
