/*
 * Shows a paged list of redemption records with pull-to-refresh and load-more, and opens a
 * record's detail screen when it is tapped. The first load in initHttpData and both refresh
 * gestures call httpRedemptionRecord, which sends mPageNum and mRowsPerPage to the list endpoint.
 * Page 1 replaces the adapter data and later pages are appended to it. mPageNum advances only
 * after a non-empty page. The adapter is created in initDatas and initEvents attaches a listener
 * to it, so initDatas must run before initEvents.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.RedemptionRecordAdapter;
import com.lanlenex.cnamecard.bean.RedemptionRecordListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 赎回记录
 */

public class RedemptionRecordActivity extends BaseSuperActivity {

    @BindView(R.id.rv_view_21)
    RecyclerView rvView21;
    @BindView(R.id.srl_view_10)
    SmartRefreshLayout srlView10;

    /**
     * Created once in initDatas and reused; every page response is routed into it, either
     * replacing or extending its data.
     */
    private RedemptionRecordAdapter mAdapter;

    /**
     * Index of the next page to request, starting at 1. Pull-to-refresh resets it to 1, and it
     * goes up by one after each non-empty page.
     */
    int mPageNum = 1;
    /**
     * Page size sent as rowsPerPage; nothing here changes it.
     */
    int mRowsPerPage = 15;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
        setRefreshHeaderFooter(srlView10);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.redemption_record);

        rvView21.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RedemptionRecordAdapter(R.layout.item_redemption_record);
        // Inflated with no parent so it can be given to the adapter as the view shown while the
        // list has no items.
        View noDataView = View.inflate(this, R.layout.no_data_layout, null);
        mAdapter.setEmptyView(noDataView);
        rvView21.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        srlView10.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses mPageNum as it stands, which already points past the last
                // non-empty page received.
                httpRedemptionRecord();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list rather than append to
                // it.
                mPageNum = 1;
                httpRedemptionRecord();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a null item before its AutoID is read.
                if (mAdapter.getItem(position) != null) {
                    Intent intent = new Intent(RedemptionRecordActivity.this, RedemptionActivity.class);
                    // The detail screen gets only the record's AutoID, under the key "AutoID".
                    intent.putExtra("AutoID", mAdapter.getItem(position).getAutoID());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // Initial load; mPageNum still holds its starting value of 1 here.
        httpRedemptionRecord();
    }

    private void httpRedemptionRecord() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", mRowsPerPage);
        OkHttpUtils.get().url(ApiUrlUtil.FUNDSEXCHANGEAPI_LIST).params(params).tag(this).build().execute(new ResultCallback<RedemptionRecordListBean>() {
            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.connection_error));

                // Both indicators are finished because this callback cannot tell whether a refresh
                // or a load-more started the request.
                srlView10.finishRefresh();
                srlView10.finishLoadMore();
            }

            @Override
            public void onResponse(RedemptionRecordListBean response, int id) {
                // Indicators stop before the flag is checked, so they also stop when the server
                // reports a failure.
                srlView10.finishRefresh();
                srlView10.finishLoadMore();

                if (response.isFlag()) {
                    // A successful response without data or list leaves both the adapter and
                    // mPageNum unchanged.
                    if (response.getData() == null || response.getData().getList() == null) return;

                    // Example: after a refresh the page number is 1, so old rows are dropped; a
                    // load-more at page 3 appends instead.
                    if (mPageNum == 1) {
                        mAdapter.setNewData(response.getData().getList());
                    } else {
                        mAdapter.addData(response.getData().getList());
                    }

                    // Example: a full first page of 15 rows moves mPageNum to 2. An empty page
                    // leaves it as it is, so the next load-more asks for the same page again.
                    if (response.getData().getList().size() > 0) {
                        mPageNum++;
                    }
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_redemption_record;
    }

}
