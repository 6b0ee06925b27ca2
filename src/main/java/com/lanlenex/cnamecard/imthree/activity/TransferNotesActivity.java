/*
 * Lists the user's transfer records in a RecyclerView with pull-to-refresh and load-more paging,
 * and opens TransferDetailsActivity for a tapped record. initHttpData triggers autoRefresh, whose
 * listener resets mPageNum to 1 and calls httpUserInfoList, while load-more calls the same method
 * with the current page. Each successful response either replaces the adapter data on page 1 or
 * appends to it, and the page counter advances only after a non-empty page.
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
import com.lanlenex.cnamecard.adapter.TransferNotesAdapter;
import com.lanlenex.cnamecard.bean.TransferNotesBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 转账记录
 */
public class TransferNotesActivity extends BaseSuperActivity {
    @BindView(R.id.rv_view_23)
    RecyclerView rvView23;
    @BindView(R.id.srl_view_11)
    SmartRefreshLayout srlView11;
    private TransferNotesAdapter mAdapter;
    /**
     * One-based page index for the next request; reset to 1 on refresh and increased in
     * onResponse.
     */
    int mPageNum = 1;
    // 每页多少数据
    int mRowsPerPage = 20;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_transfer_notes;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
        setRefreshHeaderFooter(srlView11);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.transfer_records);
        rvView23.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TransferNotesAdapter(R.layout.item_transfer_notes);
        // The adapter shows no_data_layout while its list is empty, such as after a first page
        // with no records.
        mAdapter.setEmptyView(View.inflate(this, R.layout.no_data_layout, null));
        rvView23.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        srlView11.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends mPageNum as it stands, which already points one past the last
                // non-empty page received.
                httpUserInfoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageNum = 1;
                httpUserInfoList();
            }
        });
        // 条目点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != mAdapter.getItem(position)) {
                    Intent intent = new Intent(TransferNotesActivity.this, TransferDetailsActivity.class);
                    // The item is passed whole as a Serializable under "DetailsBean", the key
                    // TransferDetailsActivity reads.
                    intent.putExtra("DetailsBean", (Serializable) mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // autoRefresh starts the refresh indicator and invokes onRefresh, so the first page loads
        // through the same listener path as a manual pull.
        srlView11.autoRefresh();
    }

    /**
     * 查询列表数据
     */
    private void httpUserInfoList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", mRowsPerPage);
        // 现金币种筛选
        params.put("MoneyTypeEq", "");
        // 开始时间
        params.put("AddTimeStart", "");
        // 结束时间
        params.put("AddTimeEnd", "");
        // The currency and time filters go out as empty strings, and the request is tagged with
        // this activity.
        OkHttpUtils.get().url(ApiUrlUtil.TRANSFER_DETAIL_LIST)
                .params(params).tag(this).build().execute(new ResultCallback<TransferNotesBean>() {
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
                // Both finish calls run on error and on response, because one request method
                // serves refresh and load-more and either indicator may be active.
                srlView11.finishRefresh();
                srlView11.finishLoadMore();
            }

            @Override
            public void onResponse(TransferNotesBean response, int id) {
                srlView11.finishRefresh();
                srlView11.finishLoadMore();
                if (response.isFlag()) {
                    if (null != response.getData() && null != response.getData().getQueryResultMiniVo()
                            && null != response.getData().getQueryResultMiniVo().getList()) {
                        // Page 1 means a refresh, so setNewData replaces the old rows; later pages
                        // are appended. Example: after two full pages of 20, mPageNum is 3 and the
                        // next load-more appends rows 41 to 60.
                        if (mPageNum == 1) {
                            mAdapter.setNewData(response.getData().getQueryResultMiniVo().getList());
                        } else {
                            mAdapter.addData(response.getData().getQueryResultMiniVo().getList());
                        }
                        // 返回列表不为空时页码+1
                        if (response.getData().getQueryResultMiniVo().getList().size() > 0) {
                            // An empty page leaves mPageNum unchanged, so the next load-more asks
                            // for the same page again.
                            mPageNum += 1;
                        }
                    }
                } else {
                    // A false flag only shows the server message, leaving the list and page number
                    // as they were.
                    toast(response.getMessage());
                }
            }
        });
    }
}
