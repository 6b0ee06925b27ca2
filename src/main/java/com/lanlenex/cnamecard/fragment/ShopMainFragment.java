/*
 * Lists one merchant's products in a two-column grid, four rows per page, for the merchant id
 * carried by a sticky "ShopMainFragment" event. The event, pull-to-refresh and load-more all call
 * getMainCommodityNet, which builds a fresh parameter map for each request. setMainListUI replaces
 * or appends rows according to isrefresh and advances pageNum. isrefresh is set to false after
 * every request ends, so later loads append unless a refresh or an event sets it again.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.ShopMainAdapter;
import com.lanlenex.cnamecard.bean.shop.ShopMainBean;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商铺主要
 */
public class ShopMainFragment extends BaseSuperFragment {


    @BindView(R.id.shop_refresh)
    SwipeRefreshLayout swipeRefreshLayout;//刷新
    @BindView(R.id.shop_rv)
    RecyclerView recyclerView;//列表
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    private Context mContext;

    private ShopMainAdapter shopMainAdapter;


    /**
     * Advanced only by a successful response, so a failed load-more repeats the same page.
     */
    private int pageNum = 1;
    /**
     * Matches the rowsPerPage literal of 4 sent with each request.
     */
    private int PageSize = 4;


    private String TAG = ShopMainFragment.class.getSimpleName();
    /**
     * Holds the default until an event replaces it.
     */
    private volatile int merchantId = 37;

    private Handler handler = new Handler();


    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_shop_main;
    }


    @Override
    public void initViews() {
        mContext = getContext();

    }


    /**
     * True means the result replaces the list and closes the spinner; onPostExecute and onError
     * set it to false.
     */
    private boolean isrefresh;
    List<ShopMainBean.DataBean.MerchantProductBean.ListBean> shopMainTestBeanList;

    @Override
    public void initDatas() {


        isrefresh = true;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        // No request starts here; the first load comes from the sticky event on registration or
        // from a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopMainAdapter = new ShopMainAdapter(getContext());
        shopMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product id is posted as sticky before the detail screen opens, so that
                // screen can still receive it.
                EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment",
                        shopMainAdapter.getData().get(position).getAutoID()));
                pushActivity(CommodityDetailActivity.class);
            }
        });
        recyclerView.setAdapter(shopMainAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isrefresh = true;
                pageNum = 1;
                // Load-more stays off while the refresh runs and comes back on when it ends.
                shopMainAdapter.setEnableLoadMore(false);
                getMainCommodityNet();

            }
        });
        shopMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more before any successful page counts as a fresh load.
                isrefresh = pageNum == 1 ? true : false;
                getMainCommodityNet();
            }
        });


    }


    @Override
    public void initEvents() {
        EventBus.getDefault().register(this);
    }


    /**
     * Only "ShopMainFragment" messages reload, and pageNum is reset to 1 before the request. Other
     * BaseMsg tags are ignored, and the tag must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BaseMsg msg) {
        if (msg != null) {
            if (msg.getTag().equals("ShopMainFragment")) {
                // The message's type value is used as the merchant id.
                merchantId = msg.getType();
                pageNum = 1;
                isrefresh = true;

                getMainCommodityNet();

            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 商铺
     */
    private void getMainCommodityNet() {

        // A fresh map is built for every call, so no parameters carry over from earlier requests.
        Map<String, Object> map = RequestParam.getBaseParamMall();
        map.put("pageNum", pageNum);
        map.put("rowsPerPage", 4);
        map.put("MerchantID", merchantId);
        OkHttpUtils
                .get()
                .params(map)
                .url(ApiUrlUtil.getShopMainList())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ShopMainBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isrefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            shopMainAdapter.setEnableLoadMore(true);


                        } else {
                            shopMainAdapter.loadMoreFail();
                        }
                        // Set to false so that the next load-more appends.
                        isrefresh = false;
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShopMainBean response, int id) {
                        if (response.isFlag()) {

                            setMainListUI(response);

                        } else {
                            // A response whose flag is false only shows the server's message.
                            toast(response.getMessage());
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);

                        if (isrefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            shopMainAdapter.setEnableLoadMore(true);
                        }
                        // Set to false after each finished request.
                        isrefresh = false;
                    }
                });
    }


    private void setMainListUI(ShopMainBean response) {
        // Example: after page 1 succeeds, pageNum becomes 2.
        pageNum++;
        shopMainTestBeanList = response.getData().getMerchantProduct().getList();
        if (isrefresh) {
            shopMainAdapter.setNewData(shopMainTestBeanList);
        } else {
            shopMainAdapter.addData(shopMainTestBeanList);
        }
        // Depends on the adapter's total rows, so an empty extra page keeps earlier rows visible.
        if (shopMainAdapter.getData().size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
        // A null list counts as zero rows and ends load-more. Example: 2 rows is fewer than 4, so
        // it ends; 4 rows allows another page.
        if ((shopMainTestBeanList != null ? shopMainTestBeanList.size() : 0) < PageSize) {
            shopMainAdapter.loadMoreEnd(isrefresh);
        } else {
            shopMainAdapter.loadMoreComplete();
        }

    }


}
