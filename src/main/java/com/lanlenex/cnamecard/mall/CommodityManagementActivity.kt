/*
 * Shows a two-tab product management screen whose tabs both load from the same product-list
 * endpoint: the tab tagged "0" sends IsShowEq=1 and the tab tagged "1" sends IsShowEq=0. Each tab
 * keeps its own cached list and next-page counter. Selecting a tab shows its cache, or fetches
 * page 1 when the cache is empty. Pull-to-refresh and load-more call the fetch method of whichever
 * tab is selected, and each successful response replaces or appends adapter data and then rewrites
 * the selected tab's title with a count. EventBus messages and the adapter's shelf callbacks
 * trigger reloads or title updates; registering in initDatas is paired with unregistering in
 * onDestroy.
 */
package com.lanlenex.cnamecard.mall

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.CommodityManagementAdapter
import com.lanlenex.cnamecard.bean.InSaleBean
import com.lanlenex.cnamecard.bean.WarehouseBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_commodity_management.*

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc: 商品管理
 */
 class CommodityManagementActivity:BaseSuperActivity() {
    /**
     * One adapter serves both tabs; switching tabs swaps its data between the two caches.
     */
    private lateinit var mAdapter: CommodityManagementAdapter
    /**
     * Cache for the tab tagged "0". When the adapter is handed this very list object, appending
     * through the adapter also grows this list.
     */
    var mInSaleList = mutableListOf<MultiItemEntity>()
    var mWarehouseList = mutableListOf<MultiItemEntity>()
    /**
     * Next page to request for the tab tagged "1". It starts at 1, and after a successful page-1
     * response it is 2, so the next load-more asks for page 2.
     */
    var mTwoPageNum = 1
    /**
     * Next page to request for the tab tagged "0", advanced the same way as mTwoPageNum.
     */
    var mOnePageNum = 1
    /**
     * Page size sent as rowsPerPage with every request.
     */
    var rowsPerPage = 10


    override fun setLayoutRes(): Int {
        return R.layout.activity_commodity_management
    }

    override fun initViews() {
        setImmersionBar(0,R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.commodity_manager))
        setRightTitle(getString(R.string.publish_goods))
        // Registered here and unregistered in onDestroy so messageEvent can receive reload
        // messages.
        EventBus.getDefault().register(this)
        showRightText()
        setRefreshHeaderFooter(srl_view_2)
        val list = resources.getStringArray(R.array.commodity_manager_tab)
        // The tags "0" and "1", not the tab indexes, are what getTabItemPosition compares. Both
        // titles show (0) until setTabText runs.
        tl_view_1.addTab(tl_view_1.newTab().setText(list[0] + "  (0)").setTag("0"))
        tl_view_1.addTab(tl_view_1.newTab().setText(list[1] + "  (0)").setTag("1"))
        tl_view_1.getTabAt(0)?.select()
        mall_listview.layoutManager = LinearLayoutManager(this)
        mAdapter = CommodityManagementAdapter()
        // setTabText reads emptyViewCount to tell whether this empty view is showing.
        mAdapter.setEmptyView(View.inflate(this, R.layout.no_data_layout, null))
        mall_listview.adapter = mAdapter
    }

    override fun initEvents() {
        // throttleFirst ignores further taps for 200 ms after one goes through, so a quick double
        // tap starts PublishGoodsActivity only once.
        toolbar_title_sub_tv.clicks().
                throttleFirst(200, TimeUnit.MILLISECONDS).subscribe() {
                    startActivity(Intent(this, PublishGoodsActivity::class.java))
                }
        tl_view_1.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                OkHttpUtils.getInstance().cancelAllTag()
                if (TextUtils.equals("0",tab.tag.toString())){
                    // If the cache is empty, the list is blanked, the page counter is reset to 1
                    // and page 1 is fetched. Otherwise the cache is shown at once and only the
                    // title is refreshed.
                    if (mInSaleList.size<=0){
                        mAdapter.setNewData(ArrayList())
                        mOnePageNum = 1
                        mAdapter.setNewData(ArrayList())
                        httpCommodityOne()
                    }else{
                        mAdapter.setNewData(mInSaleList)
                        setTabText()
                    }
                }else{
                    if (mWarehouseList.size<=0){
                        mAdapter.setNewData(ArrayList())
                        mTwoPageNum = 1
                        httpCommodityTwo()
                    }else{
                        mAdapter.setNewData(mWarehouseList)
                        setTabText()
                    }
                }
            }
        })

        srl_view_2.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                OkHttpUtils.getInstance().cancelAllTag()
                // Load-more keeps the current counter, so the response is appended as the next
                // page.
                if (getTabItemPosition() == 0){
                    httpCommodityOne()
                }else{
                    httpCommodityTwo()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                OkHttpUtils.getInstance().cancelAllTag()
                // Refresh resets the counter to 1, so the response replaces the list instead of
                // appending to it.
                if (getTabItemPosition() == 0){
                    mOnePageNum = 1
                    httpCommodityOne()
                }else{
                    mTwoPageNum = 1
                    httpCommodityTwo()
                }
            }
        })
        mAdapter.setOnShelfObtainedListener(object :CommodityManagementAdapter.OnShelfObtainedListener{
            override fun onObtained( obtained:Boolean) {
                // The title count is recalculated only when the adapter reports true.
                if (obtained){
                    setTabText()
                }
            }

            override fun onShelf( shelf:Boolean) {
                if (shelf){
                    setTabText()
                }
            }
        })
    }

    override fun initHttpData() {
        super.initHttpData()
        OkHttpUtils.getInstance().cancelAllTag()
        // Reloads only the selected tab, starting again from page 1.
        if (getTabItemPosition() == 0){
            mOnePageNum = 1
            httpCommodityOne()
        }else{
            mTwoPageNum = 1
            httpCommodityTwo()
        }

    }

    fun getTabItemPosition():Int{
        var position = 0
        // A null tag turns into the string "null" through toString, so any tag other than "0",
        // including no selected tab, gives position 1.
        if (TextUtils.equals("0",tl_view_1.getTabAt(tl_view_1.selectedTabPosition)?.tag.toString())){
            position = 0
        }else{
            position = 1
        }
        return position
    }

    /**
     * Only the selected tab's title is rewritten. With 12 adapter items on tab "0" it reads label
     * + "  (12)". While the empty view is shown it reads "  (0)".
     */
    fun setTabText(){
        val list = resources.getStringArray(R.array.commodity_manager_tab)
        tl_view_1.getTabAt(tl_view_1.selectedTabPosition)?.let {
            if ( mAdapter.emptyViewCount == 0){
                if (getTabItemPosition() == 0){
                    it.setText(list[0]+"  ("+mAdapter.itemCount+")")
                }else{
                    it.setText(list[1]+"  ("+mAdapter.itemCount+")")
                }
            }else{
                if (getTabItemPosition() == 0){
                    it.setText(list[0]+"  (0)")
                }else{
                    it.setText(list[1]+"  (0)")
                }
            }
        }
    }

    /**
     * Fetches the next page for the tab tagged "0", using mOnePageNum as the page to request.
     */
    private fun httpCommodityOne(){
        val param = RequestParam.getBaseParam()
        param["IsShowEq"] = 1
        param["pageNum"] = mOnePageNum
        param["rowsPerPage"] = rowsPerPage
        OkHttpUtils.get().
        url(ApiUrlUtil.GET_PRODUCT_LIST).
                params(param).tag(this).build().execute(object :
            ResultCallback<InSaleBean>() {
            override fun onPostExecute(id: Int) {
                // Runs after the request whatever its outcome, so both the refresh and the
                // load-more spinners stop.
                srl_view_2.finishRefresh()
                srl_view_2.finishLoadMore()
            }

            override fun onResponse(response: InSaleBean, id: Int) {
                if (response.isFlag){
                    // If data or list is null, the cache and the adapter stay as they were, but
                    // the counter still advances below.
                    response.data?.list?.also {
                        if (it.size>0){
                            // Page 1 replaces the cached list and the adapter data, and later
                            // pages append through the adapter, so the cache stays equal to what
                            // the adapter shows for this tab.
                            if (mOnePageNum<=1){
                                mInSaleList.clear()
                                mInSaleList.addAll(it)
                                mAdapter.setNewData(mInSaleList)
                            }else{
                                mAdapter.addData(it)
                                // When the adapter's list is the cache itself, addData has already
                                // appended to it, so adding again would duplicate the rows.
                                if (mAdapter.data !== mInSaleList) mInSaleList.addAll(it)
                            }
                        }else{
                            // An empty page 1 clears the cache and the adapter so the empty view
                            // appears. An empty later page leaves the rows already loaded in
                            // place.
                            if (mOnePageNum<=1){
                                mInSaleList.clear()
                                mAdapter.setNewData(mInSaleList)
                            }
                        }
                    }
                    // The counter advances after every flagged response, even an empty one. If
                    // page 3 comes back empty, the next load-more asks for page 4.
                    mOnePageNum++
                    setTabText()

                }else{
                    // On an unflagged response the counter does not change, so the next load-more
                    // requests the same page again.
                    toast(response.message)
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                toast(getString(R.string.connection_error))
            }

            override fun onPreExecute(request: Request?, id: Int) {
            }

        })
    }

    /**
     * Mirrors httpCommodityOne for the tab tagged "1", sending IsShowEq=0 and mTwoPageNum and
     * reading a WarehouseBean.
     */
    private fun httpCommodityTwo(){
        val param = RequestParam.getBaseParam()
        param["IsShowEq"] = 0
        param["pageNum"] = mTwoPageNum
        param["rowsPerPage"] = rowsPerPage
        OkHttpUtils.get().
        url(ApiUrlUtil.GET_PRODUCT_LIST).
                params(param).tag(this).build().execute(object :
            ResultCallback<WarehouseBean>() {
            override fun onPostExecute(id: Int) {
                srl_view_2.finishRefresh()
                srl_view_2.finishLoadMore()
            }

            override fun onResponse(response: WarehouseBean, id: Int) {
                if (response.isFlag){
                    response.data?.list?.also {
                        if (it.size>0){
                            if (mTwoPageNum<=1){
                                mWarehouseList.clear()
                                mWarehouseList.addAll(it)
                                mAdapter.setNewData(mWarehouseList)
                            }else{
                                mAdapter.addData(it)
                                // The same identity check as in httpCommodityOne, which keeps
                                // mWarehouseList from receiving the appended rows twice.
                                if (mAdapter.data !== mWarehouseList) mWarehouseList.addAll(it)
                            }
                        }else{
                            if (mTwoPageNum<=1){
                                mWarehouseList.clear()
                                mAdapter.setNewData(mWarehouseList)
                            }
                        }
                    }
                    // Advances after every flagged response, including an empty or null list, just
                    // as mOnePageNum does.
                    mTwoPageNum++
                    setTabText()
                }else{
                    toast(response.message)
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                toast(getString(R.string.connection_error))
            }

            override fun onPreExecute(request: Request?, id: Int) {
            }

        })
    }


    /**
     * Only messages tagged "CommodityManagementActivity" are handled. Type 0 reloads the in-sale
     * list and type 1 reloads the warehouse list, each starting again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent( msg:BaseMsg) {
        when {
            TextUtils.equals("CommodityManagementActivity",msg.tag) -> {
                // Any other message type is ignored.
                when (msg.type) {
                    0 -> {
                        mOnePageNum = 1
                        httpCommodityOne()
                    }
                    1 -> {
                        mTwoPageNum = 1
                        httpCommodityTwo()
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        // Unregisters before the base teardown, matching the registration in initDatas.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
