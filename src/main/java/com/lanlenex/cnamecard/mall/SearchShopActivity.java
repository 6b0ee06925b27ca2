/*
 * Shows one merchant's shop header and a paged two-column grid of its goods, with search, sorting
 * and a follow toggle. A sticky ShopSearchMsg event supplies the merchant id and an optional
 * product name, and starts both the shop-info request and the first goods request. Every goods
 * request reuses the shared map field, so search text, sort field and direction persist across
 * refreshes and page loads. pageNum and isfresh decide whether a response replaces the adapter's
 * items or is appended to them. The follow toggle flips isAttention before sending it, then
 * settles it from the server reply or reverts it on failure.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.ShopCommodityAdapter;
import com.lanlenex.cnamecard.bean.commoditydetail.AttentionBean;
import com.lanlenex.cnamecard.bean.shop.ShopCommodityBean;
import com.lanlenex.cnamecard.bean.shop.ShopTabBean;
import com.lanlenex.cnamecard.mall.event.ShopSearchMsg;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchShopActivity extends BaseSuperActivity {

    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.attention)
    TextView attention;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.sales_volume)
    TextView salesVolume;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.new_product)
    TextView newProduct;
    @BindView(R.id.commodity_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    /**
     * One direction flag shared by the sales-volume and price sorts. Each tap on either flips it;
     * true sends IsDESC false (ascending) and false sends IsDESC true.
     */
    private boolean isUpOrder;
    /**
     * True when the pending goods request should replace the list and end a pull-to-refresh; false
     * when it appends a page and ends a load-more.
     */
    private boolean isfresh;
    /**
     * Local follow state. It is flipped before the follow request, then overwritten by the
     * server's IsFocus or flipped back when the request fails.
     */
    private boolean isAttention;
    /**
     * Set only from the sticky event and 0 until then.
     */
    private int merchantId;
    private ShopCommodityAdapter shopCommodityAdapter;
    /**
     * Holds only the last page returned; the adapter keeps the accumulated list.
     */
    List<ShopCommodityBean.DataBean.ListBean> shopMainTestBeanList;//数据
    /**
     * Shared query parameters for goods requests. ProductName, OrderField and IsDESC, once written
     * by the search or sort handlers, stay in place for every later page or refresh until
     * overwritten.
     */
    Map<String, Object> map = RequestParam.getBaseParamMall();
    /**
     * Next page to request. It is reset to 1 before a refresh and advanced by setUI after each
     * successful page.
     */
    private int pageNum = 1;//分页页数
    /**
     * A returned page shorter than this marks the end of paging in setUI.
     */
    private int PageSize = 20;//每页显示数
    private String TAG = SearchShopActivity.class.getSimpleName();

    @Override
    protected int setLayoutRes() {
        StatusBarUtil.setTransparent(this);//设置状态栏透明
        StatusBarUtil.setLightMode(this);//状态栏字体设置为深色
        return R.layout.activity_search_shop;
    }

    @Override
    protected void initViews() {
        arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-up loads whatever page pageNum already points to without resetting it; pull-down
        // restarts at page 1 and marks the result to replace the list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isfresh = false;
                getDefaultCommodityListNet(pageNum, merchantId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isfresh = true;
                pageNum = 1;
                getDefaultCommodityListNet(pageNum, merchantId);
            }

        });
        // Only the Enter key's release runs a search. Its press is consumed too, so one keystroke
        // searches once. Actions with no key event, such as an IME action button, return false and
        // fall through to default handling.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    switch (keyEvent.getAction()) {
                        case KeyEvent.ACTION_UP:
                            if (null != searchText.getText().toString()) {
                                // The box's text, even when empty, becomes the ProductName filter
                                // that stays in map for later sorts and pages.
                                map.put("ProductName", searchText.getText().toString());
                            }
                            // A new search starts again from page 1 and replaces the list.
                            isfresh = true;
                            pageNum = 1;
                            getDefaultCommodityListNet(pageNum, merchantId);
                            return true;
                        default:
                            return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * 排序与关注点击事件
     *
     * @param view
     */
    @OnClick({R.id.sales_volume, R.id.price_tv, R.id.new_product, R.id.like})
    public void OnClick(View view) {
        // Each of the three sort options sets OrderField and IsDESC in the shared map, recolours
        // the labels and reloads from page 1. The like option only toggles following.
        switch (view.getId()) {
            case R.id.sales_volume:
                // Example: with isUpOrder false, one tap makes it true, shows the up arrow and
                // sends IsDESC false; a second tap sends IsDESC true with the down arrow.
                isUpOrder = !isUpOrder;
                map.put("OrderField", "SalesVolume");
                setSortColor(R.color.button_bcakground, R.color.gray_normal, R.color.gray_normal);
                // The price label's arrow goes back to the neutral sort icon, so only the active
                // column shows a direction.
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                if (isUpOrder) {
                    salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up), null);
                    map.put("IsDESC", false);
                } else {
                    salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down), null);
                    map.put("IsDESC", true);
                }
                isfresh = true;
                pageNum = 1;
                smartRefreshLayout.setEnableRefresh(true);//重新加载刷新
                getDefaultCommodityListNet(pageNum, merchantId);
                break;
            case R.id.price_tv://按价格
                // Shares isUpOrder with the sales sort. After an ascending sales sort, the first
                // tap on price flips the flag to false and sorts by price descending.
                isUpOrder = !isUpOrder;
                map.put("OrderField", "Price");
                setSortColor(R.color.gray_normal, R.color.button_bcakground, R.color.gray_normal);
                salesVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort), null);
                if (isUpOrder) {
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up), null);
                    map.put("IsDESC", false);
                } else {
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down), null);
                    map.put("IsDESC", true);
                }
                isfresh = true;
                pageNum = 1;
                smartRefreshLayout.setEnableRefresh(true);//重新加载刷新
                getDefaultCommodityListNet(pageNum, merchantId);
                break;
            case R.id.new_product://按最新
                // Newest-first always sends a descending order and leaves isUpOrder and both arrow
                // icons unchanged.
                setSortColor(R.color.gray_normal, R.color.gray_normal, R.color.button_bcakground);
                map.put("OrderField", "AddTime");
                map.put("IsDESC", true);
                isfresh = true;
                pageNum = 1;
                smartRefreshLayout.setEnableRefresh(true);//重新加载刷新
                getDefaultCommodityListNet(pageNum, merchantId);
                break;
            case R.id.like:  //点击事件状态改变
                // The flag is flipped before the request so that it carries the intended new
                // state; getAttentionStatusNet reverts it if the call fails.
                isAttention = !isAttention;
                getAttentionStatusNet();
                break;
        }
    }

    /**
     * Arguments are colour resource ids for the sales-volume, price and newest labels, in that
     * order; the caller passes the highlight colour for the active option.
     */
    private void setSortColor(
            int color1,
            int color2,
            int color3) {
        salesVolume.setTextColor(getResources().getColor(color1));
        priceTv.setTextColor(getResources().getColor(color2));
        newProduct.setTextColor(getResources().getColor(color3));
    }

    /**
     * 变更关注状态请求
     */
    private void getAttentionStatusNet() {
        // A fresh parameter map, so the follow request carries none of the goods query's sort or
        // search keys.
        Map<String, Object> map = RequestParam.getBaseParamMall();
        int i = 0;
        // IsFocus is sent as 1 to follow and 0 to unfollow.
        if (isAttention) {
            i = 1;
        } else {
            i = 0;
        }
        map.put("MerchantID", merchantId);
        map.put("IsFocus", i);
        OkHttpUtils
                .get()
                .params(map)
                .url(ApiUrlUtil.getAttentionMessage())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<AttentionBean>() {
                    @Override
                    public void onError(
                            Call call,
                            Exception e,
                            int id) {
                        //请求失败时恢复关注状态
                        isAttention = !isAttention;
                        // A cancelled call still reverts the flag but shows no error.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(AttentionBean attentionBean, int id) {
                        // On success the server's IsFocus decides the label: 1 shows the
                        // subscribed text with no icon, and 0 restores the follow icon. The shop
                        // info is then reloaded so the follower count is refreshed.
                        if (attentionBean.isFlag()) {
                            if (attentionBean.getData().getIsFocus() == 1) {
                                isAttention = true;
                                like.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                like.setText(R.string.subscribed);
                            } else {
                                isAttention = false;
                                like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.guanzhu_icon), null, null, null);
                                like.setText(R.string.subscribe);
                            }
                            getMainTabNet(merchantId);
                        } else {
                            //请求失败时恢复关注状态
                            isAttention = !isAttention;
                        }
                        // The server's message is shown whether or not the change succeeded.
                        toast(attentionBean.getMessage());
                    }
                });
    }

    @Override
    protected void initDatas() {
        // Default query: empty OrderField and descending order, until a sort option is tapped.
        map.put("OrderField", "");
        map.put("IsDESC", true);
        setRefreshHeaderFooter(smartRefreshLayout);//设置刷新头尾样式
        //设置RecyclerView的adapter
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        shopCommodityAdapter = new ShopCommodityAdapter(this);
        shopMainTestBeanList = new ArrayList<>();
        recyclerView.setAdapter(shopCommodityAdapter);
    }

    @Override
    protected void initEvents() {
        // Registering delivers any sticky ShopSearchMsg already posted, and that event is what
        // starts loading this screen.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShopSearchMsg shopSearchMsg) {
        // Only messages tagged for this activity are handled; getTag() must be non-null here.
        if (shopSearchMsg != null && shopSearchMsg.getTag().equals("SearchShopActivity") ) {
            merchantId = shopSearchMsg.getType();
            getMainTabNet(merchantId);
            String productName = shopSearchMsg.getProductName();
            // A null or empty product name leaves any earlier ProductName in the map untouched.
            if(productName!=null&&!productName.equals("")){
                map.put("ProductName", productName);
            }
            // Uses the current pageNum, which is 1 on first delivery, while isfresh is still false
            // by default, so the first page is appended to the empty adapter.
            getDefaultCommodityListNet(pageNum, merchantId);
        }
    }

    /**
     * 获取数据
     *
     * @param pageNum
     * @param merchantId
     */
    private void getDefaultCommodityListNet(int pageNum, int merchantId) {
        // rowsPerPage, pageNum and MerchantID are rewritten on every call, while the sort and
        // search keys are whatever earlier handlers left in map.
        map.put("rowsPerPage", 20);
        map.put("pageNum", pageNum);
        map.put("MerchantID", merchantId);
        OkHttpUtils
                .get()
                .params(map)
                .url(ApiUrlUtil.getShopCommodityList())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ShopCommodityBean>() {
                    @Override
                    public void onError(
                            Call call,
                            Exception e,
                            int id) {
                        // isfresh picks which gesture to end: a finished refresh re-enables
                        // load-more, and a finished load-more re-enables refresh.
                        if (isfresh) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.setEnableLoadMore(true);//注意：同样也要设置结束刷新后可以上拉加载
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.setEnableRefresh(true);//注意：同样也要设置结束刷新后可以下拉刷新
                        }

                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShopCommodityBean shopCommodityBean, int id) {
                        LogUtils.d(TAG, shopCommodityBean.toString());
                        // Only a successful response advances the page, so after a failed one the
                        // next load asks for the same page again.
                        if (shopCommodityBean.isFlag()) {
                            setUI(shopCommodityBean);
                        } else {
                            toast(shopCommodityBean.getMessage());
                        }
                    }

                    @Override
                    public void onPostExecute(
                            int id) {
                        super.onPostExecute(id);
                        // After the request completes, this ends whichever indicator isfresh
                        // names, in the same way as onError.
                        if (isfresh) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.setEnableLoadMore(true);//注意：同样也要设置结束刷新后可以上拉加载
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.setEnableRefresh(true);//注意：同样也要设置结束刷新后可以下拉刷新
                        }
                    }
                });
    }

    /**
     * 获取数据后设置适配器
     *
     * @param shopCommodityBean
     */
    private void setUI(ShopCommodityBean shopCommodityBean) {
        // pageNum moves on before the items are applied; for example, a first load of page 1
        // leaves it at 2 for the next load-more.
        pageNum++;
        shopMainTestBeanList = shopCommodityBean.getData().getList();
        // A refresh replaces the adapter's list, and a load-more appends to it.
        if (isfresh) {
            shopCommodityAdapter.setNewData(shopMainTestBeanList);
        } else {
            shopCommodityAdapter.addData(shopMainTestBeanList);
        }
        // Visibility depends on the adapter's total, not the last page. An empty later page keeps
        // earlier items shown, while an empty first or refreshed page shows the no-data view.
        if (shopCommodityAdapter.getData().size() > 0) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        } else {
            smartRefreshLayout.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
        // Example: with PageSize 20, a page of 12 items ends paging, while exactly 20 allows
        // another load.
        if (shopMainTestBeanList.size() < PageSize) {
            //不足一页时标记加载结束
            shopCommodityAdapter.loadMoreEnd(false);
        } else {
            shopCommodityAdapter.loadMoreComplete();
        }
    }


    /**
     * 店铺信息请求
     */
    private void getMainTabNet(int merchantId) {
        // A separate map, so only the base parameters and the merchant id are sent.
        Map<String, Object> map = RequestParam.getBaseParamMall();
        map.put("merchantId", merchantId);

        OkHttpUtils
                .get()
                .params(map)
                .url(ApiUrlUtil.getShopMain())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ShopTabBean>() {
                    @Override
                    public void onError(
                            Call call,
                            Exception e,
                            int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShopTabBean shopTabBean, int id) {
                        LogUtils.d(TAG, shopTabBean.toString());
                        if (shopTabBean.isFlag()) {
                            setTabUI(shopTabBean);
                        } else {
                            toast(shopTabBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置页面数据
     *
     * @param shopTabBean
     */
    private void setTabUI(ShopTabBean shopTabBean) {
        // Logo and name are updated only when present, otherwise keeping their previous values;
        // the follower count is always written.
        if (shopTabBean.getData().getHeaderPictureUrl() != null) {
            AppUtils.loadCategoryFillet(shopLogo, ProtocolUtil.getFullServerUrlForMall(shopTabBean.getData().getHeaderPictureUrl()));
        }
        if (shopTabBean.getData().getNickname() != null) {
            shopName.setText(shopTabBean.getData().getNickname());
        }
        // The count is concatenated with an empty string so it fills the attention_ format as
        // text.
        attention.setText(String.format(getString(R.string.attention_), shopTabBean.getData().getAttentionCount() + ""));
        // Server value 1 means followed, and this also resyncs isAttention with the server after
        // any local toggle.
        if(shopTabBean.getData().getIsAttention()==1){
            isAttention = true;
            like.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            like.setText(R.string.subscribed);
        }else{
            isAttention = false;
            like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.guanzhu_icon), null, null, null);
            like.setText(R.string.subscribe);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initEvents, so the bus no longer holds a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }



}
