/*
 * Shows the user's followed goods and followed shops on one screen, switched by a tab, with
 * pull-to-refresh and load-more paging against the server. The type field (0 goods, 1 shops)
 * decides which adapter sits on the shared list_rv and which fetch the refresh layout triggers.
 * Each list keeps its own page counter, which is reset to 1 on refresh and advanced after each
 * successful response. Rebuilding an adapter, on a tab switch or a display-mode change, carries
 * over the items already loaded. Item taps open a detail screen through a sticky EventBus message,
 * and other child taps confirm and then cancel the follow.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.CommodityAdapter
import com.lanlenex.cnamecard.adapter.ShopAttentionAdapter
import com.lanlenex.cnamecard.bean.GoodsFousBean
import com.lanlenex.cnamecard.bean.shop.ShopAttenionBean
import com.lanlenex.cnamecard.dialog.CacheDialog
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.GridItemDecoration
import com.mf.bean.BaseResponse
import com.mf.utils.LogUtils
import com.mf.utils.SetBigClickAreaUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_my_focus.*

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus

/**
 * Goods and shops share one RecyclerView and one refresh layout, so type must be kept in step with
 * the installed adapter.
 */
class MyFocusActivity : BaseSuperActivity() {

    /**
     * Read from the "type" extra and also used as a tab index: an extra of 2 selects no tab,
     * because getTabAt returns null, yet it still takes the shop branch in initDatas.
     */
    var type = 0 // 0商品  1店铺
    /**
     * Applies to goods only; false gives a one-column LinearLayoutManager, true a two-column grid,
     * and display_mode_cb mirrors it.
     */
    var isGrid = false
    override fun setLayoutRes(): Int {
        return R.layout.activity_my_focus
    }

    override fun initViews() {
    }

    override fun initDatas() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        type = intent.getIntExtra("type", 0)
        // Both tabs take their labels from the same array that onTabSelected later compares
        // against, so tab text alone identifies the list.
        val focusArr = resources.getStringArray(R.array.focus)
        focus_tab.addTab(focus_tab.newTab().setText(focusArr[0]))
        focus_tab.addTab(focus_tab.newTab().setText(focusArr[1]))
        focus_tab.getTabAt(type)?.select()
        setRefreshHeaderFooter(srl_view_1)
        SetBigClickAreaUtils.toSetBigClickArea(display_mode_cb)
        // Builds the starting adapter for the chosen list; any type other than 0 is treated as
        // shops here.
        if (type == 0) {
            initGoods()
            linearGridDataCutover()
        } else {
            initShop()
            shopDataShow()
        }
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        // Both callbacks call cancelAllTag first and then dispatch on type; refresh resets the
        // page counter so the response replaces the list, while load more keeps it so the response
        // is appended.
        srl_view_1.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                OkHttpUtils.getInstance().cancelAllTag()
                if (type == 0) {
                    goodsLoadingMore()
                } else {
                    shopLoadingMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                OkHttpUtils.getInstance().cancelAllTag()
                if (type == 0) {
                    goodsRefreshing()
                } else {
                    shopRefreshing()
                }
            }
        })

        // throttleFirst passes only the first click in each 200 ms window; the new checked state
        // is set from isGrid rather than read from the box, so isGrid stays the source of truth
        // before the goods adapter is rebuilt.
        display_mode_cb.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe { if (isGrid) {
                display_mode_cb.isChecked = false
                isGrid = display_mode_cb.isChecked
            } else {
                display_mode_cb.isChecked = true
                isGrid = display_mode_cb.isChecked
            }
                linearGridDataCutover()}
        focus_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                edit_tv.setText(resources.getString(R.string.edit))
                val focusArr = resources.getStringArray(R.array.focus)
                // The tab is identified by comparing its text with the first array entry, not by
                // position; any other tab counts as shops.
                if (TextUtils.equals(focusArr[0], tab.text.toString())) {
                    type = 0
                    rl_view_1.visibility = View.VISIBLE
                    linearGridDataCutover()
                    // An itemCount of at most 1 covers an adapter showing only its empty view, so
                    // a list never loaded is fetched on first switch, while one already filled is
                    // shown from memory.
                    if (mCommodityAdapter != null && mCommodityAdapter!!.itemCount <= 1) {
                        srl_view_1.autoRefresh()
                    }
                } else {
                    type = 1
                    // rl_view_1 holds the goods-only controls, so it is hidden for shops.
                    rl_view_1.visibility = View.GONE
                    shopDataShow()
                    if (mShopAttentionAdapter != null && mShopAttentionAdapter!!.itemCount <= 1) {
                        srl_view_1.autoRefresh()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        backtrack_iv.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe { finish() }

        // Resets the edit label and forces linear mode, then rebuilds the goods adapter the same
        // way as a manual toggle.
        default_tv.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            edit_tv.setText(resources.getString(R.string.edit))

                isGrid = false
            display_mode_cb.isChecked = isGrid
            linearGridDataCutover()
        }
    }

    /**
     * autoRefresh fires the onRefresh listener, which resets the counter for whichever list type
     * selects and fetches page 1.
     */
    override fun initData() {
        super.initData()
        mGoodsPageNum = 1
        srl_view_1.autoRefresh()
    }

    fun initGoods() {
        display_mode_cb.isChecked = isGrid
        rl_view_1.visibility = View.VISIBLE
    }


    private var mGoodsPageNum = 1
    private var mRowsPerPage = 10
    private fun goodsRefreshing() {
        mGoodsPageNum = 1
        httpGoodsData()
    }

    private fun goodsLoadingMore() {
        httpGoodsData()
    }

    /**
     * Returns the live adapter's list so a replacement adapter can take over the loaded items;
     * before any adapter exists it returns a fresh empty list.
     */
    fun getGoodsAdapterList(): List<GoodsFousBean.DataBean.QueryResultVoBean.ListBean> {
        return if (mCommodityAdapter == null) {
            ArrayList()
        } else {
            mCommodityAdapter!!.data
        }
    }

    var mCommodityAdapter: CommodityAdapter? = null
    /**
     * The grid branch adds a GridItemDecoration on every call, while the linear branch, like
     * shopDataShow, removes only the most recently added decoration when one exists.
     */
    fun linearGridDataCutover() {
        if (isGrid) {
            list_rv.layoutManager =  GridLayoutManager(this, 2)
            val itemDecoration = GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.album_dp_10)
                .setVerticalSpan(R.dimen.album_dp_2)
                .setColorResource(R.color.page_bg_color)
                .setShowLastLine(true)
                .build()
            list_rv.addItemDecoration(itemDecoration)
            // The old items must be read before mCommodityAdapter is replaced on the next line,
            // otherwise the new adapter would start empty.
            val adapterList = getGoodsAdapterList()
            mCommodityAdapter = CommodityAdapter(isGrid)
            // Each rebuild inflates a new empty view, because an adapter starts without one.
            mCommodityAdapter!!.setEmptyView(View.inflate(this@MyFocusActivity, R.layout.no_data_layout, null))
            list_rv.adapter = mCommodityAdapter
            mCommodityAdapter!!.setNewData(adapterList)
        } else {
            list_rv.layoutManager =  LinearLayoutManager(this)
            val count = list_rv.itemDecorationCount
            if (count > 0) {
                list_rv.removeItemDecorationAt(count - 1)
            }
            val adapterList = getGoodsAdapterList()
            mCommodityAdapter = CommodityAdapter(isGrid)
            mCommodityAdapter!!.setEmptyView(View.inflate(this@MyFocusActivity, R.layout.no_data_layout, null))
            list_rv.adapter = mCommodityAdapter
            mCommodityAdapter!!.setNewData(adapterList)
        }
        // Only ll_view_7 opens the detail screen; every other child view with a click listener
        // leads to the unfollow confirmation.
        mCommodityAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_view_7) {
                val beanFous = mCommodityAdapter?.getItem(position)
                if (beanFous != null) {
                    startActivity(Intent(this@MyFocusActivity, CommodityDetailActivity::class.java))
                    // The message is posted sticky, so EventBus keeps it for the detail screen to
                    // receive once it registers, even though it is posted after startActivity.
                    EventBus.getDefault().postSticky(BaseMsg("CommodityDetailMainFragment", beanFous.autoID))
                }
            } else {// 取消
                CacheDialog.newDialog(this@MyFocusActivity)
                    .setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                        override fun onSubmitClick(v: View?, dialog: Dialog?) {
                            // The position captured at tap time is passed on, and the same index
                            // is later used both to read the id and to remove the row.
                            batchGoodsChangeFav(position)
                        }

                        override fun onCancelClick(v: View?, dialog: Dialog?) {}
                    }).showDialog().setDialogDescri(R.string.uncollect_this_item)
            }
        }
    }


    /**
     * The page counter is advanced only in onResponse, so the next call asks for the following
     * page; for example, a refresh sets it to 1, page 1 replaces the list and leaves it at 2, and
     * the next load more asks for page 2, appends it and leaves it at 3.
     */
    fun httpGoodsData() {
        val param = RequestParam.getBaseParam()
        param.put("focusType", 1)
        param.put("pageNum", mGoodsPageNum)
        param.put("rowsPerPage", mRowsPerPage)
        LogUtils.e("mGoodsPageNum===============================$mGoodsPageNum")
        OkHttpUtils.get()
            .url(ApiUrlUtil.GOODS_FOUS)
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<GoodsFousBean>() {
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                    // One callback serves both refresh and load more, so both indicators are
                    // stopped whichever one started the request.
                    srl_view_1.finishRefresh()
                    srl_view_1.finishLoadMore()
                }

                override fun onResponse(response: GoodsFousBean, tag: Int) {
                    // When the flag is false, neither the list nor the counter changes, so the
                    // same page is asked for again next time.
                    if (response.isFlag()) {
                        val list = response.data?.queryResultVo?.list
                        if (list != null) {
                            if (mGoodsPageNum == 1) {
                                // This assumes the goods adapter has already been built by
                                // linearGridDataCutover.
                                mCommodityAdapter!!.setNewData(list)
                            } else {
                                mCommodityAdapter!!.addData(list)
                            }
                        }
                        // The counter advances even when the response carries no list.
                        mGoodsPageNum++
                    }
                    srl_view_1.finishRefresh()
                    srl_view_1.finishLoadMore()
                }

                override fun onPreExecute(request: Request?, tag: Int) {
                }

                override fun onPostExecute(tag: Int) {
                }
            })
    }


    /**
     * 商品取消收藏
     */
    fun batchGoodsChangeFav(position: Int) {
        val param = RequestParam.getBaseParam()
        // A missing item or an autoID of 0 both give 0, and no request is sent.
        val autoID = mCommodityAdapter?.getItem(position)?.autoID ?: 0
        if (autoID == 0) {
            return
        }
        param.put("isFav", false) //true 表示收藏，false 表示取消收藏
        param.put("productID", autoID)
        LogUtils.e("商品取消关注:" + Gson().toJson(param))
        OkHttpUtils.get()
            .url(ApiUrlUtil.PRODUCT_CANCELLATION)
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<BaseResponse>() {

                // The progress bar is shown before the request and hidden in onPostExecute, so it
                // covers both the success and the error path.
                override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: BaseResponse, tag: Int) {
                    if (response.isFlag()) {
                        // The row is removed only after the server reports success; on failure or
                        // error, the list keeps the item.
                        mCommodityAdapter?.remove(position)
                    }
                }
            })
    }


    /**
     * Kept separate from mGoodsPageNum, so switching tabs does not disturb the other list's paging
     * position.
     */
    var mShopPageNum = 1

    fun initShop() {
        // Hides the goods-only controls; the shop adapter itself is built in shopDataShow.
        rl_view_1.visibility = View.GONE

    }

    private var mShopAttentionAdapter: ShopAttentionAdapter? = null
    private fun shopRefreshing() {
        mShopPageNum = 1
        httpShopData()
    }

    private fun shopLoadingMore() {
        httpShopData()
    }

    /**
     * Shops are always shown as a linear list, whatever isGrid is; the removal below undoes a grid
     * decoration left by the goods view.
     */
    fun shopDataShow() {
        list_rv.layoutManager = LinearLayoutManager(this)
        val count = list_rv.itemDecorationCount
        if (count > 0) {
            list_rv.removeItemDecorationAt(count - 1)
        }
        // As with goods, the existing items are read before the adapter is replaced, so a tab
        // switch keeps what was loaded.
        val adapterList = getShopAdapterList()
        mShopAttentionAdapter = ShopAttentionAdapter()
        mShopAttentionAdapter!!.setEmptyView(View.inflate(this@MyFocusActivity, R.layout.no_data_layout, null))
        list_rv.adapter = mShopAttentionAdapter
        mShopAttentionAdapter!!.setNewData(adapterList)
        // ll_view_6 opens the shop screen with a sticky message carrying merchantID; any other
        // child click asks to confirm the unfollow.
        mShopAttentionAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_view_6) {
                val shopBean = mShopAttentionAdapter?.getItem(position)
                if (shopBean != null) {
                    startActivity(Intent(this@MyFocusActivity, ShopMessageActivity::class.java))
                    EventBus.getDefault().postSticky(BaseMsg("ShopMainFragment", shopBean.merchantID))
                }
            } else {// 取消关注
                CacheDialog.newDialog(this@MyFocusActivity)
                    .setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                        override fun onSubmitClick(v: View?, dialog: Dialog?) {
                            batchShopChangeFav(position)
                        }

                        override fun onCancelClick(v: View?, dialog: Dialog?) {}
                    }).showDialog().setDialogDescri(R.string.cancel_this_store)
            }
        }
    }


    fun getShopAdapterList(): List<ShopAttenionBean.DataBean.QueryResultVoBean.ListBean> {
        return if (mShopAttentionAdapter == null) {
            ArrayList()
        } else {
            mShopAttentionAdapter!!.data
        }
    }

    /**
     * Uses the same paging rules as httpGoodsData, with its own counter and the shared page size
     * of 10.
     */
    fun httpShopData() {
        val param = RequestParam.getBaseParam()
        param.put("focusType", 1)
        param.put("pageNum", mShopPageNum)
        param.put("rowsPerPage", mRowsPerPage)
        LogUtils.e("mShopPageNum===============================$mShopPageNum")
        OkHttpUtils.get()
            .url(ApiUrlUtil.MERCHANT_FOLLOW)
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ShopAttenionBean>() {
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                    srl_view_1.finishRefresh()
                    srl_view_1.finishLoadMore()
                }

                override fun onResponse(response: ShopAttenionBean, tag: Int) {
                    if (response.isFlag()) {
                        val list = response.data?.queryResultVo?.list
                        if (list != null) {
                            // Page 1 replaces the list and later pages are appended; a false flag
                            // leaves both the list and mShopPageNum unchanged.
                            if (mShopPageNum == 1) {
                                mShopAttentionAdapter!!.setNewData(list)
                            } else {
                                mShopAttentionAdapter!!.addData(list)
                            }
                        }
                        // As with goods, a successful response with no list still moves the
                        // counter on.
                        mShopPageNum++
                    }
                    srl_view_1.finishRefresh()
                    srl_view_1.finishLoadMore()

                }

                override fun onPreExecute(request: Request?, tag: Int) {
                }

                override fun onPostExecute(tag: Int) {
                }
            })

    }


    /**
     * 店铺取消关注
     */
    fun batchShopChangeFav(position: Int) {
        val param = RequestParam.getBaseParam()
        // A missing item or a merchantID of 0 gives 0 and stops the call before any request is
        // built.
        val merchantID = mShopAttentionAdapter?.getItem(position)?.merchantID ?: 0
        if (merchantID == 0) {
            return
        }
        param.put("MerchantID", merchantID)
        param.put("IsFocus", 0)//0 表示取消关注 1 标识关注
        LogUtils.e("店铺取消关注:" + Gson().toJson(param))
        // This request is tagged with requestTag() rather than with the activity itself, unlike
        // the other three requests here.
        OkHttpUtils.get()
            .url(ApiUrlUtil.SHOP_CANCELLATION)
            .params(param)
            .tag(requestTag())
            .build()
            .execute(object : ResultCallback<BaseResponse>() {
                override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()

                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: BaseResponse, tag: Int) {
                    if (response.isFlag()) {
                        // Removal uses the tap-time position once the server confirms; the
                        // progress bar is hidden by onPostExecute on both paths.
                        mShopAttentionAdapter?.remove(position)
                    }
                }
            })
    }
}
