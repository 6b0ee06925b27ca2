/*
 * Shows the user's purchase history as a paged, pull-to-refresh list. mPageNum is the page to
 * fetch next. initHttpData loads the first page, refresh resets the page to 1, and load-more asks
 * for the current page. httpVipInfoList sends the request. On success, setUI replaces the
 * adapter's data for page 1 and appends it for later pages, then advances the page only when the
 * response contained items. Every outcome ends both the refresh and the load-more indicators.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.PurchaseHistoryAdapter;
import com.lanlenex.cnamecard.bean.PurchaseHistoryBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;

public class MyPurchaseHistory extends BaseSuperActivity {

    private String TAG = MyPurchaseHistory.class.getSimpleName();
    @BindView(R.id.purchase_rv)
    RecyclerView purchaseRv;
    @BindView(R.id.srl_view_7)
    SmartRefreshLayout srl_view_7;
    private PurchaseHistoryAdapter purchaseHistoryAdapter;
    /**
     * Starts at 1 so that the first response replaces the adapter data rather than appending to
     * it.
     */
    private int mPageNum = 1;

    @Override
    protected void initViews() {
        super.setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        super.setToolbarTitle(R.string.purchase_history);

        super.setRefreshHeaderFooter(srl_view_7);

        purchaseRv.setLayoutManager(new LinearLayoutManager(this));
        purchaseHistoryAdapter = new PurchaseHistoryAdapter(this);
        // The no_data_layout view is inflated without a parent and given to the adapter as its
        // empty view.
        purchaseHistoryAdapter.setEmptyView(View.inflate(this, R.layout.no_data_layout, null));
        purchaseRv.setAdapter(purchaseHistoryAdapter);

    }

    @Override
    protected void initEvents() {
        srl_view_7.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ending the refresh indicator means only the load-more animation remains while
                // this page loads.
                srl_view_7.finishRefresh();
                httpVipInfoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ending the load-more indicator leaves only the refresh animation visible during
                // the reload.
                srl_view_7.finishLoadMore();
                // Resetting to 1 before fetching makes setUI replace the list rather than append
                // to it.
                mPageNum = 1;
                httpVipInfoList();
            }
        });
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_purchase_history;
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // Triggers the first fetch, which uses mPageNum 1.
        httpVipInfoList();
    }

    private void setUI(PurchaseHistoryBean data) {
        // Every level of the response is checked for null, and an empty list is treated the same
        // as missing data, so no branch runs.
        if (data.getData() != null && data.getData().getQueryResultMiniVo() != null
                && data.getData().getQueryResultMiniVo().getList() != null && data.getData()
                .getQueryResultMiniVo().getList().size() > 0) {
            // Trace: a refresh requests page 1, so setNewData runs and mPageNum becomes 2; the
            // next load-more requests page 2, so addData runs and mPageNum becomes 3.
            if (mPageNum == 1) {
                purchaseHistoryAdapter.setNewData(data.getData().getQueryResultMiniVo().getList());
            } else {
                purchaseHistoryAdapter.addData(data.getData().getQueryResultMiniVo().getList());
            }

            // Only advancing after a non-empty page means that another load-more, after an empty
            // result, asks for the same page again.
            mPageNum++;
        }

    }

    void httpVipInfoList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Each request sends the base parameters, the fixed filter MoneyTypeEq 0 and the current
        // page number.
        params.put("MoneyTypeEq", 0);
        params.put("pageNum", mPageNum);
        OkHttpUtils.get().url(ApiUrlUtil.VIP_SHOP_ORDER_LIST).params(params).tag(this).build()
                .execute(new ResultCallback<PurchaseHistoryBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error, the list and mPageNum are left unchanged, so the
                        // same page can be retried.
                        toast(getString(R.string.connection_error));
                        srl_view_7.finishRefresh();
                        srl_view_7.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PurchaseHistoryBean response, int id) {
                        // A false flag leaves the list untouched and shows the server's message
                        // instead.
                        if (response.isFlag()) {
                            setUI(response);
                        } else {
                            toast(response.getMessage());
                        }

                        // Both indicators are finished whatever the outcome, since either refresh
                        // or load-more may have started this request.
                        srl_view_7.finishRefresh();
                        srl_view_7.finishLoadMore();
                    }
                });
    }
}
