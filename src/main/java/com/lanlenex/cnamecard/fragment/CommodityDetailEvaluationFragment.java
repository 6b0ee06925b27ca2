/*
 * Shows a product's reviews in a paged list with pull-to-refresh, load-more, tabs that filter by
 * comment type, and three score lines. Nothing is fetched until a sticky BaseMsg tagged
 * "CommodityDetailMainFragment" arrives. Its type becomes productID, and it builds requestMap,
 * which every later request reuses with only commentType and PageNum overwritten. Refresh and
 * load-more share the PageNum counter that setUI advances, and isRefresh decides whether a
 * response replaces or extends the list. refreshGeneration lets responses to load-more requests
 * started before the latest refresh be dropped.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.EvaluateAdapter;
import com.lanlenex.cnamecard.bean.commoditydetail.EvaluateBean;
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

public class CommodityDetailEvaluationFragment extends BaseSuperFragment{
    /**
     * Sent as RowsPerPage and compared with each response's row count; a page shorter than this is
     * treated as the last.
     */
    private int PageSize = 10;
    private String TAG = CommodityDetailEvaluationFragment.class.getSimpleName();
    @BindView(R.id.comment_tab)
    TabLayout commentTab;
    @BindView(R.id.evaluation_rv)
    RecyclerView evaluationRv;
    @BindView(R.id.evaluation_sf)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    /**
     * Replaced by the event type before any request is sent.
     */
    private int productID = 83;
    private int commentType = 0;
    /**
     * Next page to request; refresh and tab changes reset it to 1, and setUI advances it after
     * each successful response.
     */
    private int PageNum = 1;
    private int EvaluateLevel = 0;
    /**
     * When true, setUI replaces the adapter's data instead of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Raised by each refresh; a load-more keeps the value it started with and ignores its response
     * if a refresh has begun since.
     */
    private int refreshGeneration = 0;
    List<EvaluateBean.DataBean.QueryResultVoBean.ListBean> evaluateBeanList;
    EvaluateAdapter evaluateAdapter;
    @BindView(R.id.physical_describe)
    TextView physicalDescribe;
    @BindView(R.id.service_attitude)
    TextView serviceAttitude;
    @BindView(R.id.delivery_speed)
    TextView deliverySpeed;

    @Override
    public void initViews() {
        String[] comment_Array = getResources().getStringArray(R.array.comment_array);
        for (int i = 0; i < comment_Array.length; i++) {
            commentTab.addTab(commentTab.newTab().setText(comment_Array[i]));
        }

        commentTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 3 map to commentType 0 to 3; any other position keeps the
                // previous type. The selection then restarts from page 1 as a refresh.
                switch (tab.getPosition()) {
                    case 0:
                        commentType = 0;
                        break;
                    case 1:
                        commentType = 1;
                        break;
                    case 2:
                        commentType = 2;
                        break;
                    case 3:
                        commentType = 3;
                        break;
                }
                isRefresh = true;
                PageNum = 1;
                // Only the field is reset here; the adapter's rows change when the refresh
                // response arrives.
                if (evaluateBeanList!=null){
                 if (evaluateBeanList.size()>0){
                     evaluateBeanList = new ArrayList<>();
                 }
                }
                refreshRequestEvaluation(commentType, PageNum);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initDatas() {
        evaluateBeanList = new ArrayList<>();
        // The first response must replace the adapter's data, and the spinner shows until the
        // request triggered by the event answers.
        isRefresh = true;
        initAdapter();
        initRefreshLayout();
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.loading_circle_color));
        swipeRefreshLayout.setRefreshing(true);

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PageNum = 1;
                isRefresh = true;
                refreshRequestEvaluation(commentType, PageNum);
            }
        });
    }

    /**
     * Writes into requestMap and evaluateAdapter, so onEvent must have built the map and
     * initAdapter must have run first.
     */
    private void refreshRequestEvaluation(int commentType, int PageNum) {
        // Load-more is disabled while a refresh runs so the two requests do not overlap. It is
        // re-enabled when the response or error arrives.
        evaluateAdapter.setEnableLoadMore(false);
        // Raised before sending so that any load-more responses begun earlier are discarded.
        ++refreshGeneration;
        requestMap.put("commentType", commentType);
        requestMap.put("PageNum", PageNum);
        OkHttpUtils.get().url(ApiUrlUtil.getEvaluationList()).params(requestMap)
                .tag(requestTag())
                .build().execute(new ResultCallback<EvaluateBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                evaluateAdapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                // Cancelled calls end without a toast or log; only other failures are reported.
                if (!call.isCanceled()) {
                    toastError(e);
                    LogUtils.d(TAG, e.getMessage());
                }
                isRefresh = false;
            }

            @Override
            public void onResponse(EvaluateBean bean, int id) {
                // A false flag keeps the current list and shows the server's message.
                if (bean.isFlag()) {
                    setUI(bean);
                    evaluateAdapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    evaluateAdapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                    toast(bean.getMessage());
                }
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                // isRefresh is cleared here; onResponse leaves it unchanged.
                isRefresh = false;
            }
        });
    }

    /**
     * The anonymous callback reads the PageNum parameter, not the field, so a successful response
     * for page 1 is treated as a refresh and replaces the list, while page 2 onward appends.
     */
    private void loadMoreRequestEvaluation(int commentType, int PageNum) {
        final int generation = refreshGeneration;
        requestMap.put("commentType", commentType);
        requestMap.put("PageNum", PageNum);
        OkHttpUtils.get().url(ApiUrlUtil.getEvaluationList()).params(requestMap)
                .tag(requestTag())
                .build().execute(new ResultCallback<EvaluateBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                evaluateAdapter.loadMoreFail();
                if (!call.isCanceled()) {
                    toastError(e);
                    LogUtils.d(TAG, e.getMessage());
                }
            }

            @Override
            public void onResponse(EvaluateBean bean, int id) {
                // For example, a load-more started at generation 3 is dropped if a pull-to-refresh
                // has raised the counter to 4, so an old page is never appended to the new list.
                if (generation != refreshGeneration) {
                    return;
                }
                if (bean.isFlag()) {
                    isRefresh = PageNum == 1;
                    setUI(bean);
                } else {
                    toast(bean.getMessage());
                }
            }
        });
    }

    private void setUI(EvaluateBean bean) {
        // Advanced first so the next load-more asks for the following page: after a refresh of
        // page 1, PageNum is 2.
        ++PageNum;
        int commentCount = 0;
        if (String.valueOf(bean.getData().getProductScore()) != null) {
            physicalDescribe.setText(String.format(getString(R.string.physical_description), String.valueOf(bean.getData().getProductScore())));
        }
        if (String.valueOf(bean.getData().getServiceScore()) != null) {
            serviceAttitude.setText(String.format(getString(R.string.service_attitude), String.valueOf(bean.getData().getServiceScore())));
        }
        if (String.valueOf(bean.getData().getLogisticsScore()) != null) {
            deliverySpeed.setText(String.format(getString(R.string.delivery_speed), String.valueOf(bean.getData().getLogisticsScore())));
        }

        // From here evaluateBeanList holds only this response's rows, not the adapter's full data.
        evaluateBeanList = bean.getData().getQueryResultVo().getList();
        if (evaluateBeanList == null) {
            commentCount = 0;
        } else {
            commentCount = evaluateBeanList.size();
        }

        if (isRefresh) {
            evaluateAdapter.setNewData(evaluateBeanList);
        } else {
            if (commentCount > 0) {
                evaluateAdapter.addData(evaluateBeanList);
            }
        }

        // Visibility follows the adapter's total data, so an empty appended page never hides rows
        // already shown.
        if (evaluateAdapter.getData().size()>0){
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        }else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }


        // With PageSize 10, a reply of 4 rows ends load-more, and isRefresh is passed as the
        // library's gone flag for the end footer. Exactly 10 rows keeps load-more on, so the next
        // request may return 0 rows and end it then.
        if (commentCount < PageSize) {
            evaluateAdapter.loadMoreEnd(isRefresh);
        } else {
            evaluateAdapter.loadMoreComplete();
        }

    }

    private void initAdapter() {
        evaluationRv.setLayoutManager(new LinearLayoutManager(getContext()));
        evaluateAdapter = new EvaluateAdapter(getContext());
        evaluateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Uses the field PageNum, which setUI has already moved past the last loaded page.
                loadMoreRequestEvaluation(commentType, PageNum);

            }
        });
        evaluationRv.setAdapter(evaluateAdapter);
    }

    @Override
    public void initEvents() {
        // EventBus delivers an already posted sticky event during registration, which starts the
        // first request, so evaluateAdapter must exist by this point.
        EventBus.getDefault().register(this);
    }

    Map<String, Object> requestMap;

    /**
     * Each matching event rebuilds requestMap from the base mall parameters with productID and
     * RowsPerPage, then refreshes with the current commentType and PageNum without resetting
     * either.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMsg event) {
        if (event != null) {
            if (event.getTag().equals("CommodityDetailMainFragment")) {
                productID = event.getType();
                requestMap = RequestParam.getBaseParamMall();
                requestMap.put("productID", productID);
                requestMap.put("RowsPerPage", PageSize);
                refreshRequestEvaluation(commentType, PageNum);

            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_evaluate;
    }
}
