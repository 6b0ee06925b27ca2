/*
 * Shows a paged, pull-to-refresh two-column grid of people cards under a search header, loaded
 * from the celebrity list endpoint. initData turns on the spinner and calls getCelebrityList. On
 * success, the callback flattens the response into sections (up to two featured entries, a middle
 * title, then cards) and passes them to setData, which replaces or appends the adapter data,
 * advances mPageNum and settles the load-more state. mPageNum, isRefresh and isLoadingData are
 * shared by the request, its callbacks and setData. Each finished request clears the spinner and
 * isLoadingData. The empty-data and network-error views are inflated once in init and swapped in
 * as the adapter's empty view.
 */
package com.lanlenex.cnamecard.activities.look;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.look.adapter.ConnectPeopleAdapter;
import com.lanlenex.cnamecard.activities.look.model.CelebrityData;
import com.lanlenex.cnamecard.activities.look.model.CelebrityListResponse;
import com.lanlenex.cnamecard.activities.look.model.CelebritySection;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.lanlenex.cnamecard.view.PeoplePublishDialog;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description 人脉
 */
public class ConnectPeopleFragment extends BaseFragment {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.people_lv)
    RecyclerView peopleLv;

    /**
     * Sent as pageNum; starts at 1, and setData increments it after each successful page.
     */
    private int mPageNum = 1;//分页页码，默认为1
    /**
     * Decides whether setData replaces the adapter data (true) or appends to it (false).
     */
    private boolean isRefresh = true; //当前是否是刷新
    /**
     * Set before a request and cleared on every exit of its callbacks.
     */
    private boolean isLoadingData; //是否正在请求数据
    /**
     * Sent as rowsPerPage, and also compared in setData with the number of sections received.
     */
    private static final int PAGESIZE = 20; //每页展示数量，默认20条

    private ConnectPeopleAdapter connectPeopleAdapter;
    private View notDataView; //数据为空显示视图
    private View notNetworkView; //网络异常显示视图

    @Override
    protected int layoutResource() {
        return R.layout.fragment_connect_people;
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.people_connect);
        showRightText();
        setRightTitle(R.string.people_connect_publish);
        // Inflated against the list's parent for layout params but not attached; the adapter
        // places them as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup)peopleLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup)peopleLv.getParent(), false);

        // The retry button re-enables pull-to-refresh, which onError turns off when the list is
        // empty, and reissues the request with the current page number.
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.setEnabled(true);
                initData();
            }
        });

        // The spacer's height comes from a stored status bar height, defaulting to 0, which
        // collapses the spacer.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));

        peopleLv.setLayoutManager(new GridLayoutManager(getContext(), 2));

        connectPeopleAdapter = new ConnectPeopleAdapter(R.layout.people_header_item);
        connectPeopleAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header is added after the adapter is set, so the header sits above every section.
        peopleLv.setAdapter(connectPeopleAdapter);
        //实例化headerView
        View headerView = getLayoutInflater().inflate(R.layout.people_header_layout, (ViewGroup)peopleLv.getParent(), false);
        // Tapping the header's search label opens the people search activity.
        headerView.findViewById(R.id.search_people_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ConnectPeopleSearchActivity.class);
            }
        });
        //添加头部view
        connectPeopleAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        // Back closes the host activity; the cast assumes the host is a LookActivity and throws
        // ClassCastException on tap otherwise.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LookActivity)getActivity()).finish();
            }
        });

        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The flag and spinner are set before the request so that every callback path can clear
        // them.
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getCelebrityList();
    }

    /**
     * 发布对话框
     */
    private void showPublishDialog() {
        PeoplePublishDialog publishDialog = new PeoplePublishDialog(getContext());
        publishDialog.setOnClickListener(new PeoplePublishDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {

            }

        });
        publishDialog.show();
    }

    /**
     *获取名人列表
     */
    private void getCelebrityList() {
        // Base request parameters plus paging: the current page number and the page size.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("pageNum", mPageNum);
        param.put("rowsPerPage", PAGESIZE);
        // The request is tagged with requestTag, and onError checks isCanceled so that a canceled
        // call skips the toast and the view changes.
        OkHttpUtils.get().url(ApiUrlUtil.getCelebrityList())
                .params(param)
                .tag(requestTag())
                .build().execute(new ResultCallback<CelebrityListResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                    // BaseQuickAdapter only shows the empty view when it holds no items. With an
                    // empty list, pull-to-refresh is also turned off, leaving the retry button as
                    // the way to reload.
                    connectPeopleAdapter.setEmptyView(notNetworkView);
                    if (connectPeopleAdapter.getData().isEmpty()) {
                        swipeLayout.setEnabled(false);
                    }
                }

                // Runs for canceled calls too, so the load-more footer and loading flags never
                // stay stuck.
                connectPeopleAdapter.loadMoreFail();
                swipeLayout.setRefreshing(false);
                isLoadingData = false;
            }

            @Override
            public void onResponse(final CelebrityListResponse response, int id) {
                // When the flag is false, the message is shown and the loading state is reset as
                // on error; the data and page number stay unchanged.
                if (response.isFlag()) {
                    List<CelebritySection> celebritySections = new ArrayList<>();
                    //第一项：知名人士
                    if (response.getData().getCelebrityMo() != null) {
                        CelebrityData celebrityData = new CelebrityData();
                        celebrityData.setRealName(response.getData().getCelebrityMo().getRealName());
                        celebrityData.setHeadImageUrl(response.getData().getCelebrityMo().getHeadImageUrl());
                        celebritySections.add(new CelebritySection(1, celebrityData));
                    }
                    //第二项：传奇
                    if (response.getData().getLegendMo() != null) {
                        CelebrityData celebrityData = new CelebrityData();
                        celebrityData.setRealName(response.getData().getLegendMo().getRealName());
                        celebrityData.setHeadImageUrl(response.getData().getLegendMo().getHeadImageUrl());
                        celebritySections.add(new CelebritySection(1, celebrityData));
                    }
                    //第三项：中间标题
                    if (celebritySections.size() > 0 || response.getData().getCardPage().getList().size() > 0) {
                        celebritySections.add(new CelebritySection(true, getString(R.string.people_connect_middle_title)));
                    }
                    //第四项：名片集合
                    for (int i = 0; i < response.getData().getCardPage().getList().size(); i++) {
                        // Card entries are cast to CelebrityData and wrapped with 2.
                        celebritySections.add(new CelebritySection(2, (CelebrityData) response.getData().getCardPage().getList().get(i)));
                    }

                    // The count setData compares with PAGESIZE includes the featured and title
                    // sections. For example, 2 featured + title + 20 cards = 23 calls
                    // loadMoreComplete, while title + 17 cards = 18 calls loadMoreEnd.
                    setData(celebritySections);
                } else {
                    toast(response.getMessage());
                    connectPeopleAdapter.loadMoreFail();
                    swipeLayout.setRefreshing(false);
                    isLoadingData = false;
                }
            }
        });
    }

    /**
     * 设置数据
     * @param celebritySections 数据列表
     */
    private void setData(List<CelebritySection> celebritySections) {
        // The page advances on every successful response, even an empty one.
        mPageNum++;
        // A null list is counted as size 0.
        final int size = celebritySections == null ? 0 : celebritySections.size();
        if (isRefresh) {
            // Replaces all data; notDataView is shown only when nothing came back.
            connectPeopleAdapter.setNewData(celebritySections);
            if (size < 1) {
                connectPeopleAdapter.setEmptyView(notDataView);
            }
        } else {
            // When appending, an empty page leaves the data untouched.
            if (size > 0) {
                connectPeopleAdapter.addData(celebritySections);
            }
        }
        if (size < PAGESIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            connectPeopleAdapter.loadMoreEnd(isRefresh);
        } else {
            connectPeopleAdapter.loadMoreComplete();
        }

        swipeLayout.setRefreshing(false);
        isLoadingData = false;
    }
}
