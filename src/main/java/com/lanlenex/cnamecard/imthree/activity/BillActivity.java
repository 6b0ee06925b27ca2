/*
 * Lists bill records page by page in a pull-to-refresh list and shows the total incoming and
 * outgoing money. Each refresh or load-more first calls ApiUrlUtil.BILLINFO to get the type and
 * money-type lists and takes the first key of each. It then fetches one page of entries from
 * ApiUrlUtil.BILLINFO_TRANSFERITEM using those keys. upDataUi writes the totals into tvView171 and
 * tvView172, replaces or extends the adapter depending on mPageNum, and advances mPageNum after
 * each non-empty page. Tapping an entry opens BillDetailsActivity with the two totals and the
 * entry itself.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.BillAdapter;
import com.lanlenex.cnamecard.bean.BillInfoBean;
import com.lanlenex.cnamecard.bean.BillListBean;
import com.lanlenex.cnamecard.dialog.FilterDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.upload.StringTools;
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
 * 账单记录
 */
public class BillActivity extends BaseSuperActivity {

    @BindView(R.id.tv_view_163)
    TextView tvView163;
    @BindView(R.id.tv_view_164)
    TextView tvView164;
    @BindView(R.id.rv_view_24)
    RecyclerView rvView24;
    @BindView(R.id.srl_view_12)
    SmartRefreshLayout srlView12;
    @BindView(R.id.tv_view_171)
    TextView tvView171;
    @BindView(R.id.tv_view_172)
    TextView tvView172;

    private BillAdapter mAdapter;

    /**
     * Page to request next, starting at 1. onRefresh resets it to 1, and upDataUi increments it
     * after each non-empty page.
     */
    int mPageNum = 1;
    /**
     * Page size, sent as RowsPerPage.
     */
    int mRowsPerPage = 20;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
        setRefreshHeaderFooter(srlView12);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.bill_text);
        setRightTitle(R.string.filter);
        showRightText();

        rvView24.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BillAdapter(R.layout.item_bill);
        // When there are no rows the adapter shows no_data_layout instead, and this also happens
        // after the list is cleared with setNewData(null).
        mAdapter.setEmptyView(View.inflate(this, R.layout.no_data_layout, null));
        rvView24.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        srlView12.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps mPageNum as upDataUi left it, so it asks for the page after the
                // last non-empty one.
                httpBillInfo();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes upDataUi replace the list rather than append to it.
                mPageNum = 1;
                httpBillInfo();
            }
        });

        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FilterDialog, built with a null argument, under the fragment tag
                // "FilterDialog".
                FilterDialog.newDialog(null).show(getSupportFragmentManager(), "FilterDialog");
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getItem(position) != null) {
                    Intent intent = new Intent(BillActivity.this, BillDetailsActivity.class);
                    // The totals are read back from the text views as strings, with "0" as the
                    // fallback argument to getStringRemoveNull. BillDetailsActivity parses them
                    // with Double.valueOf.
                    intent.putExtra("inMoney", StringTools.getStringRemoveNull(tvView171.getText().toString(), "0"));
                    intent.putExtra("outMoney", StringTools.getStringRemoveNull(tvView172.getText().toString(), "0"));
                    // The entry is passed as a Serializable under the key
                    // "BillListBean.DataBeanX.DataBean.ListBean", which is the same key
                    // BillDetailsActivity reads.
                    intent.putExtra("BillListBean.DataBeanX.DataBean.ListBean", (Serializable) mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // autoRefresh triggers onRefresh, so the first load also goes through the page-1 path.
        srlView12.autoRefresh();
    }

    private void upDataUi(BillListBean.DataBeanX data) {
        // A null payload changes nothing, not even the totals.
        if (data == null) return;
        // The totals are overwritten on every non-null response, so they show the values from the
        // latest page.
        tvView171.setText(String.valueOf(data.getInMoney()));
        tvView172.setText(String.valueOf(data.getOutMoney()));
        if (data.getData() != null && data.getData().getList() != null) {
            // For example, after a refresh mPageNum is 1, so 20 returned rows replace the list and
            // mPageNum becomes 2. The next load-more requests page 2 and appends its rows. If that
            // page is empty, nothing is added and mPageNum stays 2.
            if (mPageNum == 1) {
                mAdapter.setNewData(data.getData().getList());
            } else {
                mAdapter.addData(data.getData().getList());
            }
            if (data.getData().getList().size() > 0) {
                mPageNum++;
            }
        }
    }

    /**
     * 费用账单主类型下拉菜单列表
     */
    private void httpBillInfo() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.BILLINFO)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<BillInfoBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {

                    }

                    @Override
                    public void onPostExecute(int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                        srlView12.finishRefresh();
                        srlView12.finishLoadMore();
                    }

                    @Override
                    public void onResponse(BillInfoBean response, int id) {
                        if (response.isFlag()) {
                            // Both keys default to 0 when their list is missing or empty. Only the
                            // first entry of each list is used.
                            int type = 0;
                            int moneyType = 0;
                            if (response.getData() != null) {
                                if (response.getData().getTypeList() != null && response.getData().getTypeList().size() > 0) {
                                    type = response.getData().getTypeList().get(0).getKey();
                                }
                                if (response.getData().getMoneyList() != null && response.getData().getMoneyList().size() > 0) {
                                    moneyType = response.getData().getMoneyList().get(0).getKey();
                                }
                            }
                            // The entry request is made if either key is non-zero. When both are
                            // 0, the indicators, totals, page and list are all reset here, because
                            // no second request will follow to do it.
                            if (type != 0 || moneyType != 0) {
                                //获取条目集合
                                httpBillLists(type, moneyType);
                            } else {
                                srlView12.finishRefresh();
                                srlView12.finishLoadMore();
                                tvView171.setText("0");
                                tvView172.setText("0");
                                mPageNum = 1;
                                mAdapter.setNewData(null);
                            }
                        } else {
                            // The indicators are stopped on every path that does not go on to
                            // httpBillLists. Otherwise the refresh layout would keep showing its
                            // indicator.
                            srlView12.finishRefresh();
                            srlView12.finishLoadMore();
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 根据账单类型 获取账单条目集合
     */
    private void httpBillLists(int type, int moneyType) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("Type", type);
        params.put("MoneyType", moneyType);
        // PageNum is read when the request is built, so it holds the value left by the previous
        // upDataUi.
        params.put("PageNum", mPageNum);
        params.put("RowsPerPage", mRowsPerPage);
        OkHttpUtils.get().url(ApiUrlUtil.BILLINFO_TRANSFERITEM)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<BillListBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {

                    }

                    @Override
                    public void onPostExecute(int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                        srlView12.finishRefresh();
                        srlView12.finishLoadMore();
                    }

                    @Override
                    public void onResponse(BillListBean response, int id) {
                        // The indicators are stopped before the flag is checked, so both success
                        // and failure end the refresh or load-more.
                        srlView12.finishRefresh();
                        srlView12.finishLoadMore();
                        if (response.isFlag()) {
                            upDataUi(response.getData());
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }
}
