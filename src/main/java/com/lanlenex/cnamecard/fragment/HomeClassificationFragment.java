/*
 * Shows a two-pane mall category screen: a list of top categories on the left and a three-column
 * grid of that category's products on the right, both filled from one HTTP response in
 * fetchProductCategoryList. A category is chosen by tapping the left list, by a sticky EventBus
 * BaseMsg tagged "classification" posted before this screen is shown, or by default on first load.
 * The flags isInitNet and isEventBus coordinate these paths: an incoming message suppresses the
 * default first-load fetch and makes the response handler highlight the requested category.
 * initListener and initData use the adapters created in init, so init must run first; onDestroy
 * drops the latest sticky BaseMsg and unregisters from EventBus.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.MallCategoryLeftAdapter;
import com.lanlenex.cnamecard.adapter.MallCategoryRightAdapter;
import com.lanlenex.cnamecard.bean.mall.classification.ProductClassificationResp;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.mall.MallSearchActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城首页分类界面
 */
public class HomeClassificationFragment extends BaseFragment {

    @BindView(R.id.shop_category_lv)
    RecyclerView shopCategoryLv;
    @BindView(R.id.shop_category_detail_lv)
    RecyclerView shopCategoryDetailLv;

    private MallCategoryLeftAdapter mallCategoryLeftAdapter;
    private MallCategoryRightAdapter mallCategoryRightAdapter;

    @BindView(R.id.status_bar)
    View statusBarView;

    /**
     * Latest top-category list from the server, replaced on each successful response and searched
     * to turn a requested category id into a list index.
     */
    List<ProductClassificationResp.DataBean.TopCategoryListBean> topCategoryListBeanList = new ArrayList<>();
    private Context context;
    private View notDataView;
    private String TAG = HomeClassificationFragment.class.getSimpleName();

    /**
     * 首次进来，需要初始化网络请求
     */
    private volatile boolean isInitNet = true;
    /**
     * True from the moment a "classification" message starts a fetch until that request finishes
     * (onPostExecute or onError reset it); while true, onHiddenChanged leaves the highlight alone
     * and onResponse highlights the requested category.
     */
    private volatile boolean isEventBus = false;

    @Override
    protected void init() {
        context = getActivity();
        setToolbarTitle(R.string.mall_home_title_search_category_hint);

        // Inflated against the right list's parent but not attached, so it can later be handed to
        // the right adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout,
                (ViewGroup) shopCategoryDetailLv.getParent(), false);

        // The spacer takes a height saved in preferences under "statusBarHeight"; if nothing was
        // saved the default 0 collapses it.
        int statusBarHeight = PreferenceUtils
                .getPrefInt(getContext(), "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;//设置状态栏效果

        shopCategoryLv.setLayoutManager(new LinearLayoutManager(getContext()));
        shopCategoryDetailLv.setLayoutManager(new GridLayoutManager(getContext(),3));

        mallCategoryLeftAdapter = new MallCategoryLeftAdapter(getContext());
        mallCategoryRightAdapter = new MallCategoryRightAdapter(getContext());

        shopCategoryLv.setAdapter(mallCategoryLeftAdapter);
        shopCategoryDetailLv.setAdapter(mallCategoryRightAdapter);
    }

    @Override
    protected void initListener() {
        mallCategoryLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves at once, before the request returns; the numeric auto id
                // becomes the string parameter, e.g. 12 becomes "12".
                mallCategoryLeftAdapter.select(position);

                String id =
                        mallCategoryLeftAdapter.getItem(position).getAutoID() + "";
                fetchProductCategoryList(id);
            }
        });

        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mallCategoryRightAdapter
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sticky, so a subscriber in the detail screen that registers after this post
                // still receives the product id.
                EventBus.getDefault()
                        .postSticky(new BaseMsg("CommodityDetailMainFragment",
                                mallCategoryRightAdapter.getItem(position).getAutoID()));

                Intent intent = new Intent(context, CommodityDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.toolbar_title_tv)
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_title_tv) {
            Intent intent = new Intent(context, MallSearchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int layoutResource() {
        return R.layout.fragment_classified_layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view resets the highlight to the first category, except while a
        // message-driven fetch is choosing its own item; the right-hand grid is not refetched
        // here.
        if (!hidden && !isEventBus) {
            //回复显示的时候选择第一个条Item
            mallCategoryLeftAdapter.select(0);
        }
    }

    @Override
    protected void initData() {
        // Registering delivers any pending sticky BaseMsg to onEvent; on the main thread that
        // happens before the check below, so a "classification" message clears isInitNet and the
        // default fetch is skipped.
        EventBus.getDefault().register(this);

        if (isInitNet) {
            LogUtils.d(TAG, "初始化消息");
            // A null id leaves CategoryID out of the request.
            fetchProductCategoryList(null);
            mallCategoryLeftAdapter.select(0);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMsg msg) {
        if (msg != null) {
            LogUtils.d(TAG, "eventbus的消息");
            //表示该消息是发送给自己的
            if (msg.getTag().equals("classification")) {
                isInitNet = false;
                int categoryId = msg.getType();
                // -1 is the id the home screen gives its appended "more" entry, so it fetches with
                // no category.
                if (categoryId != -1) {//不是more按钮
                    fetchProductCategoryList(categoryId + "");
                }else {
                    fetchProductCategoryList(null);
                }

                // Set after the asynchronous request is started but before its callback runs, so
                // onResponse sees true.
                isEventBus = true;
            }
        }
    }


    /**
     * 获取商品分类列表
     *
     * @param categoryId
     */
    private void fetchProductCategoryList(final String categoryId) {
        // Sends cmd getProductCategoryList with an empty CountryID; CategoryID is added only when
        // the id is non-empty, so null and "" both fetch the default category.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "getProductCategoryList");
        params.put("CountryID", "");
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("CategoryID", categoryId);
        }
        // The saved mall cookie goes out as a header, and the request is tagged with requestTag().
        OkHttpUtils.get().url(ApiUrlUtil.MALL_PRODUCT_API)
                .addHeader("Cookie", PreferenceUtils
                        .getPrefString(getContext(), ConfigUtil.MALL_COOKIE, ""))
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ProductClassificationResp>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                        // Clears the message flag after any finished request so later visibility
                        // changes reset the highlight again.
                        isEventBus = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled requests end silently; only real failures show an error toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        isEventBus = false;
                    }

                    @Override
                    public void onResponse(ProductClassificationResp response, int id) {
                        // Lists are updated only when the flag is set and data is present; the
                        // server message is toasted in every case below.
                        if (response.isFlag() && response.getData() != null) {
                            if (response.getData().getTopCategoryList() != null) {
                                //先清空一次
                                mallCategoryLeftAdapter.getData().clear();

                                topCategoryListBeanList = response.getData().getTopCategoryList();

                                mallCategoryLeftAdapter.setNewData(topCategoryListBeanList);

                                // For a message-driven request the matching category is
                                // highlighted, e.g. categoryId "7" with auto ids [3, 7, 9] gives
                                // findIndex 1; without a match findIndex stays -1 and is passed as
                                // is.
                                if (isEventBus) {
                                    int findIndex=-1;
                                    if (categoryId!=null){
                                        for (int i = 0; i < topCategoryListBeanList.size(); i++) {
                                            if (String.valueOf(topCategoryListBeanList.get(i).getAutoID())
                                                    .equals(categoryId)) {//在这个索引的位置激活
                                                findIndex = i;
                                                break;
                                            }
                                        }
                                        mallCategoryLeftAdapter.select(findIndex);
                                    }else {
                                        // A null id comes from the "more" entry, which highlights
                                        // the first category.
                                        mallCategoryLeftAdapter.select(0);
                                    }
                                }
                            }
                            if (response.getData().getTopCategoryProductList() != null) {
                                mallCategoryRightAdapter.getData().clear();
                                mallCategoryRightAdapter
                                        .setNewData(response.getData().getTopCategoryProductList());

                                // An empty product list shows the no-data view in the grid.
                                if (response.getData().getTopCategoryProductList().size() == 0) {
                                    mallCategoryRightAdapter.setEmptyView(notDataView);
                                }
                            }
                        }
                        toast(response.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the most recent sticky BaseMsg, whatever its tag, so it is not delivered again
        // to a later subscriber, then stops receiving events.
        BaseMsg currentMsg =
                EventBus.getDefault().getStickyEvent(BaseMsg.class);
        if (currentMsg != null) {
            EventBus.getDefault().removeStickyEvent(currentMsg);
        }
        EventBus.getDefault().unregister(this);
    }

}
