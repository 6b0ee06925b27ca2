/*
 * Shows a paged list of received red-packet records, with pull-to-refresh and scroll-to-load-more.
 * A refresh or the first load resets the list, and load-more appends to it. Both go through
 * getRedBagGainList, which requests page mPageNum; a successful reply is passed to setData. The
 * isLoadingData flag is set before each request and cleared in every completion path, and the
 * listeners check it so that a refresh and a load-more never run at the same time. init uses the
 * bound views, so the views must be bound before it runs.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.redpackget.adapter.RedPacketRecordAdapter;
import com.lanlenex.cnamecard.chat.redpackget.model.RedPacketRecordResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RedPacketRecordActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.redpacket_record_lv)
    RecyclerView redpacketRecordLv;
    /**
     * Used as the adapter's empty view: notDataView after a refresh returns no rows, and
     * notNetworkView after a request fails without being cancelled.
     */
    private View notDataView;
    private View notNetworkView;
    private boolean isLoadingData;

    private static final int PAGESIZE = 20;

    /**
     * The next page to request, counting from 1. It is reset to 1 on refresh and advanced only
     * when a reply succeeds.
     */
    private int mPageNum = 1;
    /**
     * True when the pending reply should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;

    private RedPacketRecordAdapter redPacketRecordAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_redpacket_record);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.im_mine_redpacketrecord);
        // Inflated against the list's parent so the layout params fit, but not attached to it; the
        // adapter shows the view when its data is empty.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) redpacketRecordLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) redpacketRecordLv.getParent(), false);
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns swipe back on, since a failure with an empty list turned it off.
                swipeLayout.setEnabled(true);
                initData();
            }
        });
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        redPacketRecordAdapter = new RedPacketRecordAdapter();
        redpacketRecordLv.setLayoutManager(new LinearLayoutManager(this));
        redPacketRecordAdapter.setLoadMoreView(new CustomLoadMoreView());
        redpacketRecordLv.setAdapter(redPacketRecordAdapter);
    }

    @Override
    protected void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = true;
                    // A refresh always restarts from page 1, whatever page load-more had reached.
                    mPageNum = 1;
                    getRedBagGainList();
                }
            }
        });
        redPacketRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = false;
                    getRedBagGainList();
                }
            }
        }, redpacketRecordLv);
    }

    @Override
    protected void initData() {
        // Skips the isLoadingData check and uses the current mPageNum and isRefresh, which are 1
        // and true before any load.
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getRedBagGainList();
    }


    /**
     * 获取领取到的红包记录
     */
    private void getRedBagGainList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", PAGESIZE);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getRedBagGainList())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<RedPacketRecordResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call skips the toast and empty view, but still clears the
                        // loading state below.
                        if (!call.isCanceled()) {
                            toastError(e);
                            redPacketRecordAdapter.setEmptyView(notNetworkView);
                            // With no rows, swipe is disabled and the reload button is the way to
                            // retry.
                            swipeLayout.setEnabled(!redPacketRecordAdapter.getData().isEmpty());
                        }
                        redPacketRecordAdapter.loadMoreFail();
                        swipeLayout.setRefreshing(false);
                        isLoadingData = false;
                    }

                    @Override
                    public void onResponse(RedPacketRecordResponse response, int id) {
                        // Only a successful reply reaches setData; the else branch does the same
                        // cleanup as an error but leaves the empty view unchanged.
                        if (response.isFlag()) {
                            setData(response.getData().getQueryResultMiniVo().getList());
                        } else {
                            toast(response.getMessage());
                            redPacketRecordAdapter.loadMoreFail();
                            swipeLayout.setRefreshing(false);
                            isLoadingData = false;
                        }
                    }
                });

    }

    private void setData(List<RedPacketRecordResponse.DataBean.QueryResultMiniVoBean.ListBean> list) {
        // The page advances even when the reply is empty.
        mPageNum++;
        // A null list counts as 0 rows.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            redPacketRecordAdapter.setNewData(list);
            if (size < 1) {
                redPacketRecordAdapter.setEmptyView(notDataView);
            }
        } else if (size > 0) {
            redPacketRecordAdapter.addData(list);
        }

        // A page shorter than PAGESIZE means there is no more data. For example, 13 rows call
        // loadMoreEnd, while exactly 20 rows call loadMoreComplete, so the next scroll requests
        // the following page.
        if (size < PAGESIZE) {
            redPacketRecordAdapter.loadMoreEnd(isRefresh);
        } else {
            redPacketRecordAdapter.loadMoreComplete();
        }
        swipeLayout.setRefreshing(false);
        isLoadingData = false;
    }
}
