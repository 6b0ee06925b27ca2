/*
 * Lists a merchant's product categories, with a two-column product grid added as the list footer,
 * fetched over HTTP. Nothing loads until a sticky BaseMsg tagged "ShopMainFragment" arrives. Its
 * type becomes merchantId, a request map is built and getClassifyListNet runs. setUI then fills
 * both adapters, or shows a no-data panel when there are no categories. Category taps post a
 * sticky ShopSearchMsg and open SearchShopActivity. Product taps post a sticky BaseMsg holding the
 * product id and open CommodityDetailActivity. initDatas must run before initEvents, because
 * registering can deliver a sticky event at once and the request callbacks use the adapters and
 * views.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.MallShopMainAdapter;
import com.lanlenex.cnamecard.adapter.ShopClassifyAdapter;
import com.lanlenex.cnamecard.bean.shop.ShopClassifyBean;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.mall.SearchShopActivity;
import com.lanlenex.cnamecard.mall.event.ShopSearchMsg;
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

public class ShopClassifyFragment extends BaseSuperFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.shop_classify_rf)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    /**
     * Categories from the last successful response. Category clicks index into this list by
     * adapter position, and it is the same list the adapter shows.
     */
    List<ShopClassifyBean.DataBean.CategoryListBean> categoryListBeanList;
    /**
     * Products from the last successful response. Footer clicks index into this list by grid
     * position.
     */
    List<ShopClassifyBean.DataBean.ProductListBean> productList;
    private Handler handler = new Handler();

    private MallShopMainAdapter mallShopClassifyFooterAdapter;
    /**
     * Value handed to ShopClassifyAdapter in initDatas. Each ShopMainFragment event replaces it.
     */
    private volatile int merchantId = 27;
    private String TAG = ShopClassifyFragment.class.getSimpleName();
    private Context mContext;
    /**
     * True while a spinner started by initDatas or by pull-to-refresh is showing. The request
     * callbacks hide the spinner and reset the flag.
     */
    private boolean isrefresh;
    ShopClassifyAdapter shopClassifyAdapter;
    /**
     * Request parameters, null until the first ShopMainFragment event. Pull-to-refresh passes it
     * on unchanged.
     */
    Map<String, Object> map;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_shop_classify;
    }

    @Override
    public void initViews() {
        mContext = this.getContext();
    }

    @Override
    public void initDatas() {
        isrefresh = true;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        // The spinner shows right away and stays up until the first request, which waits for the
        // event, finishes.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives merchantId as it is at this moment. Later events change only the
        // field.
        shopClassifyAdapter = new ShopClassifyAdapter(getContext(), merchantId);
        shopClassifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopSearchMsg shopSearchMsg = new ShopSearchMsg();
                shopSearchMsg.setProductName(categoryListBeanList.get(position).getCategoryName());
                shopSearchMsg.setTag("SearchShopActivity");
                shopSearchMsg.setType(merchantId);
                // Posted sticky so that SearchShopActivity receives it when it registers after
                // starting.
                EventBus.getDefault().postSticky(shopSearchMsg);
                Intent intent = new Intent(mContext, SearchShopActivity.class);
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(shopClassifyAdapter);
        View footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_shop_classify_footer, null);
        RecyclerView footerRecyclerView = footerView.findViewById(R.id.footer_rv);
        mallShopClassifyFooterAdapter = new MallShopMainAdapter(getContext());
        footerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        footerRecyclerView.setAdapter(mallShopClassifyFooterAdapter);
        mallShopClassifyFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (productList != null && productList.size() > 0) {
                    // The sticky message carries the tapped product's AutoID to the detail screen.
                    EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", productList.get(position).getAutoID()));
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // The product grid scrolls as the last item of the category list, not as a separate view.
        shopClassifyAdapter.addFooterView(footerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isrefresh = true;
                // Repeats the request with the parameters from the last event.
                getClassifyListNet(map);
            }
        });
    }


    private void getClassifyListNet(Map<String, Object> map) {
        // Tagging the call with the fragment's tag lets it be cancelled by tag. A cancelled call
        // skips the toast in onError.
        OkHttpUtils.get()
                .params(map)
                .url(ApiUrlUtil.getShopClassifyList())
                .tag(getTag())
                .build()
                .execute(new ResultCallback<ShopClassifyBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isrefresh) {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                        isrefresh = false;
                        // Cancelled requests end silently. Any other failure is shown to the user
                        // and logged.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShopClassifyBean response, int id) {
                        // A response flagged false shows the server message and leaves the current
                        // lists unchanged.
                        if (response.isFlag()) {
                            setUI(response);
                        } else {
                            toast(response.getMessage());
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // Hides the spinner and clears the flag the same way onError does.
                        if (isrefresh) {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                        isrefresh = false;
                    }
                });
    }

    private void setUI(ShopClassifyBean response) {
        categoryListBeanList = response.getData().getCategoryList();
        // A null or empty category list hides the list and shows the no-data panel, and any
        // products in the response are ignored.
        if (categoryListBeanList != null && categoryListBeanList.size() > 0) {
            shopClassifyAdapter.setNewData(categoryListBeanList);
            productList = response.getData().getProductList();
            if (shopClassifyAdapter.getData().size() > 0)
                mallShopClassifyFooterAdapter.setNewData(productList);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvents() {
        // Registering for the sticky subscriber delivers any pending ShopMainFragment message
        // immediately, which starts the first load.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMsg baseMsg) {
        // Messages with other tags are ignored.
        if (baseMsg != null && baseMsg.getTag().equals("ShopMainFragment")) {
            merchantId = baseMsg.getType();
            map = RequestParam.getBaseParamMall();
            // For example, a message of type 5 adds MerchantID=5 to the base mall parameters.
            map.put("MerchantID", merchantId);
            getClassifyListNet(map);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
