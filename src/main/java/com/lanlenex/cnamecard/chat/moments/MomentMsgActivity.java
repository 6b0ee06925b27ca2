/*
 * Shows a paged list of moment messages fetched from the server, with pull-to-refresh and
 * load-more on a RecyclerView. The first load and both gestures funnel into getCommentsMsgList,
 * which sends the current page number. Its callback either hands the page to setData or resets the
 * loading state on failure. isLoadingData keeps a second request from starting while one is in
 * flight, isRefresh tells setData whether to replace or append, and mPageNum advances only after a
 * successful page.
 */
package com.lanlenex.cnamecard.chat.moments;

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
import com.lanlenex.cnamecard.chat.moments.adapter.MomentMsgAdapter;
import com.lanlenex.cnamecard.chat.moments.model.MomentsMsgResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 朋友圈消息列表
 */
public class MomentMsgActivity extends BaseActivity {

    /**
     * Set before each request and cleared in every completion path of getCommentsMsgList, so
     * gestures arriving mid-request are ignored.
     */
    private boolean isLoadingData;
    private MomentMsgAdapter momentMsgAdapter;

    @BindView(R.id.moments_msg_lv)
    RecyclerView momentsMsgLv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private View notDataView, notNetworkView;

    /**
     * Page to request next; reset to 1 on refresh and incremented in setData after each successful
     * page.
     */
    private int mPageNum = 1;
    /**
     * Starts true so the first load from initData replaces the list instead of appending.
     */
    private boolean isRefresh = true;
    /**
     * Rows asked for per request; a page shorter than this ends load-more.
     */
    private static final int PAGESIZE = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_moments_msg);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.moments_msg_title);

        //初始化无数据页面
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) momentsMsgLv.getParent(), false);
        //初始化无网络页面
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) momentsMsgLv.getParent(), false);
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pull-to-refresh is disabled after a failed load on an empty list; the reload
                // button turns it back on before retrying.
                swipeLayout.setEnabled(true);
                initData();
            }
        });
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        momentMsgAdapter = new MomentMsgAdapter();
        momentsMsgLv.setLayoutManager(new LinearLayoutManager(this));
        //更换加载更多的布局
        momentMsgAdapter.setLoadMoreView(new CustomLoadMoreView());
        momentsMsgLv.setAdapter(momentMsgAdapter);
    }

    @Override
    protected void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //监听到下拉刷新事件
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = true;
                    // A refresh always restarts at page 1, whatever page load-more had reached.
                    mPageNum = 1;
                    getCommentsMsgList();
                }
            }
        });
        momentMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //监听到上拉加载更多事件
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = false;
                    // mPageNum is left as is, so load-more asks for the page after the last
                    // successful one.
                    getCommentsMsgList();
                }
            }
        }, momentsMsgLv);
    }

    @Override
    protected void initData() {
        // Marks a load in progress so the gesture listeners cannot start a second request, and
        // shows the spinner before the request goes out.
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getCommentsMsgList();
    }

    private void getCommentsMsgList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("PageNum", mPageNum);
        params.put("RowsPerPage", PAGESIZE);

        OkHttpUtils.get().url(ApiUrlUtil.getCommentsMsgList()).params(params).tag(requestTag()).build()
                .execute(new ResultCallback<MomentsMsgResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call gets no toast or error view, but the cleanup below
                        // still runs.
                        if (!call.isCanceled()) {
                            toastError(e);
                            momentMsgAdapter.setEmptyView(notNetworkView);
                            // Only an empty list disables pull-to-refresh, leaving the reload
                            // button as the way back; with rows already shown the user can still
                            // pull.
                            if (momentMsgAdapter.getData().isEmpty()) {
                                swipeLayout.setEnabled(false);
                            }
                        }
                        // This reset runs for every error so the next gesture can start a request;
                        // mPageNum is untouched, so a retry asks for the same page.
                        momentMsgAdapter.loadMoreFail();
                        swipeLayout.setRefreshing(false);
                        isLoadingData = false;
                    }

                    @Override
                    public void onResponse(MomentsMsgResponse response, int id) {
                        // A false flag is handled like an error: the server message is shown and
                        // the loading state reset without changing the page.
                        if (response.isFlag()) {
                            setData(response.getData());
                        } else {
                            toast(response.getMessage());
                            momentMsgAdapter.loadMoreFail();
                            swipeLayout.setRefreshing(false);
                            isLoadingData = false;
                        }
                    }
                });

    }

    private void setData(List<MomentsMsgResponse.DataBean> list) {
        // Incremented before the rows are checked, so even an empty page moves the counter on.
        mPageNum++;
        // A null list counts as zero rows.
        int length = list == null ? 0 : list.size();

        if (isRefresh) {
            // Refresh replaces all rows; an empty first page brings up the no-data view.
            momentMsgAdapter.setNewData(list);
            if (length < 1) {
                momentMsgAdapter.setEmptyView(notDataView);
            }
        } else {
            // Load-more appends only when rows came back.
            if (length > 0) {
                momentMsgAdapter.addData(list);
            }
        }

        // Fewer rows than PAGESIZE means no further pages: with 20 rows load-more stays open, with
        // 7 it ends. BaseQuickAdapter's loadMoreEnd flag hides the end footer, here only after a
        // refresh.
        if (length < PAGESIZE) {
            momentMsgAdapter.loadMoreEnd(isRefresh);
        } else {
            momentMsgAdapter.loadMoreComplete();
        }

        swipeLayout.setRefreshing(false);
        isLoadingData = false;
    }
}
