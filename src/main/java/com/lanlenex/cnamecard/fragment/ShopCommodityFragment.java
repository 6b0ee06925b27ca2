/*
 * Shows one merchant's products in a two-column grid, four rows per page, with three sort labels
 * that reload the list from page 1. A single parameter map, created in initViews and held in a
 * field, keeps the sort field and direction between requests. getCommodityNet adds the page
 * number, page size and merchant id to that map before each request, and setUI either replaces or
 * appends rows according to the isfresh flag. Pull-to-refresh, load-more, the sort labels and a
 * sticky "ShopMainFragment" event all use this same request path, so each of them needs initViews
 * to have run first.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.ShopCommodityAdapter;
import com.lanlenex.cnamecard.bean.shop.ShopCommodityBean;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商铺商品
 */
public class ShopCommodityFragment extends BaseSuperFragment {

    @BindView(R.id.shop_refresh)
    SwipeRefreshLayout swipeRefreshLayout;//刷新
    @BindView(R.id.shop_rv)
    RecyclerView recyclerView;//列表

    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.sales_volume)//销量
            TextView salesVolume;
    @BindView(R.id.price_tv)//价格
            TextView priceTv;
    @BindView(R.id.new_product)//最新
            TextView newProduct;

    private Context mContext;

    private ShopCommodityAdapter shopCommodityAdapter;

    /**
     * Holds the default until a "ShopMainFragment" event replaces it with the message's type
     * value.
     */
    private volatile int merchantId = 37;
    /**
     * The next page to request. Refresh, sorting and the event reset it to 1, and only a
     * successful response advances it, so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this ends load-more; it matches the rowsPerPage literal of 4 sent in
     * getCommodityNet.
     */
    private int PageSize = 4;
    /**
     * The sales and price labels share this flag and each click flips it. Example: a sales click
     * turns it from false to true (ascending), and a following price click turns it back to false
     * (descending).
     */
    private boolean isUpOrder;

    private String TAG = ShopCommodityFragment.class.getSimpleName();

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_shop_commodity;
    }

    /**
     * True when the next result replaces the list and closes the refresh spinner; false when it is
     * appended as a load-more page.
     */
    private boolean isfresh;


    @Override
    public void initViews() {
        // The map lives in a field and is reused, so values put here persist across requests. The
        // order field stays empty and descending until a sort label is clicked.
        map = RequestParam.getBaseParamMall();
        map.put("OrderField", "");
        map.put("IsDESC", true);
        isfresh = true;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        // The spinner shows at once and is closed by onPostExecute or onError once a request ends.
        swipeRefreshLayout.setRefreshing(true);
        mContext = getContext();
    }

    List<ShopCommodityBean.DataBean.ListBean> shopMainTestBeanList;


    @Override
    public void initDatas() {


        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopCommodityAdapter = new ShopCommodityAdapter(getContext());
        // Only ever holds the latest page, because setUI replaces it on each response.
        shopMainTestBeanList = new ArrayList<>();
        recyclerView.setAdapter(shopCommodityAdapter);

        shopCommodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Posted as sticky and before the activity starts, so the detail screen can still
                // receive the product id after it registers.
                EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment",
                        shopCommodityAdapter.getData().get(position).getAutoID()));
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                mContext.startActivity(intent);


            }


        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                isfresh = true;
                pageNum = 1;
                // Load-more stays off while a refresh is running and is turned back on when that
                // request ends.
                shopCommodityAdapter.setEnableLoadMore(false);
                getCommodityNet(map);
            }
        });
        shopCommodityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If no page has loaded yet (pageNum is still 1), a load-more counts as a fresh
                // load and replaces the list.
                isfresh = pageNum == 1 ? true : false;
                getCommodityNet(map);
            }

        });

    }

    /**
     * 商铺商品
     *
     * @param map
     */
    private void getCommodityNet(Map<String, Object> map) {

        // These keys are overwritten in the shared map on every call, so each request sends the
        // latest page, merchant and sort values.
        map.put("pageNum", pageNum);
        map.put("rowsPerPage", 4);
        map.put("MerchantID", merchantId);
        OkHttpUtils
                .get()
                .params(map)
                .url(ApiUrlUtil.getShopCommodityList())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ShopCommodityBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed refresh closes the spinner and turns load-more back on. A
                        // failed load-more is reported to the adapter as a failure.
                        if (isfresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            shopCommodityAdapter.setEnableLoadMore(true);
                        } else {
                            shopCommodityAdapter.loadMoreFail();
                        }

                        // A cancelled call shows no toast and writes no log; only other failures
                        // are reported.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShopCommodityBean response, int id) {
                        if (response.isFlag()) {
                            setUI(response);
                        } else {
                            // When the server sets its flag to false, a load-more is marked as
                            // failed and the server's message is shown.
                            if (!isfresh) {
                                shopCommodityAdapter.loadMoreFail();
                            }
                            toast(response.getMessage());
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // For a fresh load, this closes the spinner and turns load-more back on.
                        // The load-more state is settled in setUI or in the failure branches.
                        if (isfresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            shopCommodityAdapter.setEnableLoadMore(true);
                        }
                    }
                });


    }


    private void setUI(ShopCommodityBean response) {
        // Advanced before rendering. Example: after page 1 loads, pageNum becomes 2, so the next
        // load-more asks for page 2.
        pageNum++;
        shopMainTestBeanList = response.getData().getList();
        if (isfresh) {
            shopCommodityAdapter.setNewData(shopMainTestBeanList);
        } else {
            shopCommodityAdapter.addData(shopMainTestBeanList);
        }
        // The empty view depends on the adapter's total rows and not on this page alone, so an
        // empty extra page keeps earlier rows visible.
        if (shopCommodityAdapter.getData().size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
        // Example: 3 rows is fewer than 4, so load-more ends; 4 rows completes this load and
        // allows another. On a fresh load, isfresh passes true as the adapter's flag to hide the
        // end footer.
        if (shopMainTestBeanList.size() < PageSize) {
            shopCommodityAdapter.loadMoreEnd(isfresh);
        } else {
            shopCommodityAdapter.loadMoreComplete();
        }
    }


    @Override
    public void initEvents() {
        // Because onEvent is sticky, a merchant event posted earlier is delivered here and starts
        // a load.
        EventBus.getDefault().register(this);
    }


    /**
     * Sticky, so a merchant message posted before registration is still delivered. Only a
     * "ShopMainFragment" message triggers a reload from page 1, and its tag must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BaseMsg msg) {
        if (msg != null) {
            if (msg.getTag().equals("ShopMainFragment")) {
                // The message's type value is used as the merchant id.
                merchantId = msg.getType();
                pageNum = 1;
                isfresh = true;
                getCommodityNet(map);
            }
        }
    }

    Map<String, Object> map;

    @OnClick({R.id.sales_volume, R.id.price_tv, R.id.new_product})
    public void OnClick(View view) {
        // Every label starts a fresh load from page 1 with the spinner shown.
        isfresh = true;
        swipeRefreshLayout.setRefreshing(true);
        switch (view.getId()) {
            case R.id.sales_volume:
                isUpOrder = !isUpOrder;
                map.put("OrderField", "SalesVolume");
                // The price arrow goes back to the neutral sort icon while sales becomes the
                // active label.
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                setSortColor(R.color.button_bcakground, R.color.gray_normal, R.color.gray_normal);
                // True means ascending, so IsDESC is false.
                if (isUpOrder) {
                    salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up), null);
                    map.put("IsDESC", false);

                } else {
                    salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down), null);
                    map.put("IsDESC", true);

                }

                pageNum = 1;
                getCommodityNet(map);
                break;
            case R.id.price_tv:
                isUpOrder = !isUpOrder;
                map.put("OrderField", "Price");
                // The sales arrow goes back to the neutral icon while price becomes the active
                // label.
                salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                setSortColor(R.color.gray_normal, R.color.button_bcakground, R.color.gray_normal);
                if (isUpOrder) {
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up), null);
                    map.put("IsDESC", false);

                } else {
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down), null);
                    map.put("IsDESC", true);

                }


                pageNum = 1;
                getCommodityNet(map);
                break;
            case R.id.new_product:
                // Newest is always descending by AddTime. Both arrows are reset, and the shared
                // direction flag is left unchanged.
                salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                setSortColor(R.color.gray_normal, R.color.gray_normal, R.color.button_bcakground);
                map.put("OrderField", "AddTime");
                map.put("IsDESC", true);
                pageNum = 1;
                getCommodityNet(map);
                break;
        }


    }

    /**
     * Takes color resource ids in label order: sales, price, newest.
     */
    private void setSortColor(int sales, int price, int newproduct) {
        salesVolume.setTextColor(getResources().getColor(sales));
        priceTv.setTextColor(getResources().getColor(price));
        newProduct.setTextColor(getResources().getColor(newproduct));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvents.
        EventBus.getDefault().unregister(this);
    }
}
