/*
 * Shows one tab of the seller's order list, loaded ten rows per page, with pull-to-refresh,
 * load-more and per-row action buttons. onCreate turns the tab index into the order-state filter
 * sent with each list request, init builds the adapter and the empty and no-network views,
 * initListener wires clicks and paging, and initData starts the first load. The page to request
 * for each tab lives in RecordPageNumUtil keyed by tab: getMerchantOrderList reads it and setData
 * advances it after each successful page. Row actions confirm through a CacheDialog, call the
 * server, and on success reset this tab to page 1 and ask the host activity to refresh its lists.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.mall.GoodsDeliveryActivity;
import com.lanlenex.cnamecard.mall.drawback.SellerDrawbackDetailActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListResponseBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RecordPageNumUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Must be hosted by OrderManagementActivity, because the action callbacks and onActivityResult
 * cast getActivity() to it.
 */
public class OrderManagementItemFragment extends BaseFragment {
    private static final String ARG_TAB = "ARG_TAB";
    /**
     * Request code passed to every screen this fragment launches; onActivityResult reloads only
     * when this code comes back with RESULT_OK.
     */
    private static int REQUEST_CODE_REFRESH = 1;
    /**
     * Shown by setData when a refresh returns no rows.
     */
    private View notDataView;
    /**
     * Shown by the list request's onError; its reload button re-enables swiping and calls
     * initData.
     */
    private View notNetworkView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.order_lv)
    RecyclerView orderLv;
    private int mCurrentTab;
    private static final int PAGESIZE = 10;
    private OrderManagementStatusAdapter orderManagementStatusAdapter;
    /**
     * True while a list request is in flight; pull-to-refresh and load-more are ignored until
     * the request finishes and clears it.
     */
    private boolean isLoadingData;
    /**
     * Order-state filter sent as OrderStateEq, derived from the tab in onCreate.
     */
    private int mRequestOrderState;
    /**
     * Only ever set to 1 to reset paging; the page actually requested is read from
     * RecordPageNumUtil.
     */
    private int mPageNum = 1;
    /**
     * True makes the next page replace the list (first load, refresh, reload after an action);
     * false makes it append (load-more).
     */
    private boolean isRefresh =true;
    /**
     * Stores the tab in the arguments Bundle so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static OrderManagementItemFragment newInstance(int tab) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        OrderManagementItemFragment fragment = new OrderManagementItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment not built by newInstance, and this line would then
        // throw.
        mCurrentTab = getArguments().getInt(ARG_TAB);
        isRefresh=true;
        // Tabs 3 and 4 map to states 6 and 5; every other tab maps to tab + 1, so tab 0 asks for
        // state 1 and tab 2 for state 3.
        if (mCurrentTab == 3) {
            mRequestOrderState = 6;
        } else if (mCurrentTab == 4) {
            mRequestOrderState = 5;
        } else {
            mRequestOrderState = mCurrentTab + 1;
        }
        //记录当前分页页码
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
    }

    @Override
    protected int layoutResource() {
        return R.layout.order_management_fragment;
    }

    @Override
    protected void init() {
        // Both views get the RecyclerView's parent for layout params but are not attached; the
        // adapter shows whichever one is set as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) orderLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) orderLv.getParent(), false);
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onError disables swiping when the list is empty, so it is turned back on before
                // retrying.
                swipeLayout.setEnabled(true);
                initData();
            }
        });
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        orderManagementStatusAdapter = new OrderManagementStatusAdapter(getContext());
        orderLv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderLv.setAdapter(orderManagementStatusAdapter);
    }

    @Override
    protected void initListener() {
        // A row tap opens the order detail for that row's order ID; when the detail returns
        // RESULT_OK, onActivityResult reloads the lists.
        orderLv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                pushActivityForResult(new Intent(getContext(), OrderManagementDetailActivity.class)
                        .putExtra("order_id", orderManagementStatusAdapter.getData().get(position).getOrderID()), REQUEST_CODE_REFRESH);
            }
        });
        orderManagementStatusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderManagementListResponseBean.DataBean.ListBean bean = orderManagementStatusAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.operate_menu_one_btn://主要按钮
                        // The primary button depends on the order state: 1 closes the order, 2
                        // opens delivery, 8 and 9 open the return detail, and any other state does
                        // nothing.
                        switch (bean.getOrderStateKey()) {
                            case 1://关闭订单
                                closeOrderDialog(bean.getOrderID());
                                break;
                            case 2://物流发货
                                GoodsDeliveryActivity.Companion.start(getActivity(), "" + bean.getOrderID(), true,REQUEST_CODE_REFRESH);
                                break;
                            case 8:
                            case 9://退货单
                                SellerDrawbackDetailActivity.start(getActivity(), "" + bean.getOrderID(), true,REQUEST_CODE_REFRESH);
                                break;

                        }
                        break;
                    case R.id.operate_menu_two_btn://次要按钮
                        // The secondary button acts only in state 8: turnBackStatus 1 rejects the
                        // return audit, any other status confirms that the return is complete.
                        if (bean.getOrderStateKey() == 8) {
                            if (bean.getTurnBackStatus() == 1) {//审核不通过
                                orderTurnbackDialog(bean.getOrderID(), false);
                            } else {//完成退货
                                returnBackCompleteDialog(bean.getOrderID());
                            }
                        }
                        break;
                    case R.id.copy_iv://复制单号
                        CommonUtils.copyTextToClipBoard(getContext(), bean.getOrderNumber());
                        break;
                    case R.id.operate_menu_three_btn://三级按钮
                        // The third button approves the audit for state 8 with turnBackStatus 1,
                        // so for that status the rejection on the secondary button and the
                        // approval here are both offered.
                        if (bean.getOrderStateKey() == 8) {
                            if (bean.getTurnBackStatus() == 1) {//审核通过
                                orderTurnbackDialog(bean.getOrderID(), true);
                            }
                        }
                        break;
                }
            }
        });
        // Refresh resets this tab's stored page to 1 before requesting; a pull made while a
        // request is in flight starts nothing new, and the spinner is stopped when that request
        // ends.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh=true;
                    mPageNum = 1;
                    RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                    getMerchantOrderList();
                }
            }
        });
        // Load-more leaves the page store alone and uses the number setData already advanced:
        // after page 1 loads the store holds 2, so load-more requests page 2.
        orderManagementStatusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh=false;
                    getMerchantOrderList();
                }
            }
        }, orderLv);
    }

    @Override
    protected void initData() {
        // Uses whatever isRefresh and stored page are current; on the first load they are true and
        // 1.
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getMerchantOrderList();
    }

    /**
     * 关闭订单提示框
     *
     * @param orderID 订单id
     */
    private void closeOrderDialog(final int orderID) {
        // closeOrder runs only when the dialog is submitted; cancel does nothing, and the text is
        // set after show().
        CacheDialog cacheDialog = new CacheDialog(getContext());
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                closeOrder(orderID);
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }
        });
        cacheDialog.show();
        cacheDialog.setDialogDescri(R.string.close_order_title_tips);
    }

    /**
     * 退货单审核提示窗
     *
     * @param orderID 订单id
     * @param isPass  true 审核通过  false 审核不通过
     */
    private void orderTurnbackDialog(final int orderID, final boolean isPass) {
        // Same confirm flow as closeOrderDialog; isPass selects both the dialog text and the
        // endpoint passOrNoPassCheck calls.
        CacheDialog cacheDialog = new CacheDialog(getContext());
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                passOrNoPassCheck(orderID, isPass);
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }
        });
        cacheDialog.show();
        if (isPass) {
            cacheDialog.setDialogDescri(R.string.pass_order_title_tips);
        } else {
            cacheDialog.setDialogDescri(R.string.no_pass_order_title_tips);
        }
    }

    /**
     * 完成退货提示窗
     *
     * @param orderID 订单ID
     */
    private void returnBackCompleteDialog(final int orderID) {
        // Submitting runs confirmSignReceive; cancelling does nothing.
        CacheDialog cacheDialog = new CacheDialog(getContext());
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                confirmSignReceive(orderID);
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }
        });
        cacheDialog.show();
        cacheDialog.setDialogDescri(R.string.confirm_return_back_complete_tips);
    }

    /**
     * 关闭订单
     *
     * @param orderID 订单id
     */
    private void closeOrder(int orderID) {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("orderID", orderID);
        // The host activity's progress bar is shown before the call and hidden after it.
        OkHttpUtils.get().url(ApiUrlUtil.closeOrder()).params(params).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int requestCode) {
                ((OrderManagementActivity) getActivity()).displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestCode) {
                ((OrderManagementActivity) getActivity()).hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // Cancelled calls end silently; other failures are toasted.
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int requestCode) {
                // The server message is shown whether or not the action succeeded. On success this
                // tab returns to page 1 and the reload is left to the host activity's refreshList
                // instead of calling getMerchantOrderList here.
                toast(response.getMessage());
                if (response.isFlag()) {
                    isRefresh=true;
                    mPageNum = 1;
                    RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                    ((OrderManagementActivity) getActivity()).refreshList();
                }

            }
        });
    }

    /**
     * 确认签收退货单
     *
     * @param orderID 订单id
     */
    private void confirmSignReceive(int orderID) {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        // This endpoint gets the ID under "OrderID", capitalised unlike closeOrder's "orderID".
        params.put("OrderID", orderID);
        OkHttpUtils.get().url(ApiUrlUtil.confirmSignReceive()).params(params).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int requestCode) {
                ((OrderManagementActivity) getActivity()).displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestCode) {
                ((OrderManagementActivity) getActivity()).hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int requestCode) {
                toast(response.getMessage());
                if (response.isFlag()) {
                    isRefresh=true;
                    mPageNum = 1;
                    RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                    ((OrderManagementActivity) getActivity()).refreshList();
                }
            }
        });
    }

    /**
     * 审核通过或者不通过
     *
     * @param orderID 订单id
     * @param isPass  true 审核通过  false 审核不通过
     */
    private void passOrNoPassCheck(int orderID, boolean isPass) {
        // isPass picks the approve or reject endpoint; the rest of the request and its handling
        // are identical.
        String url;
        if (isPass) {//审核通过
            url = ApiUrlUtil.passCheck();
        } else {//审核不通过
            url = ApiUrlUtil.notPassCheck();
        }
        Map<String, Object> params = RequestParam.getBaseParamMall();
        // The single order ID is sent under "list_idlists".
        params.put("list_idlists", orderID);
        OkHttpUtils.get().url(url).params(params).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int requestCode) {
                ((OrderManagementActivity) getActivity()).displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestCode) {
                ((OrderManagementActivity) getActivity()).hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int requestCode) {
                toast(response.getMessage());
                if (response.isFlag()) {
                    isRefresh=true;
                    mPageNum = 1;
                    RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                    ((OrderManagementActivity) getActivity()).refreshList();
                }
            }
        });
    }

    /**
     * Requests the stored page for this tab, PAGESIZE rows, filtered by mRequestOrderState; the
     * tag "get_order_list" is the same for every tab.
     */
    private void getMerchantOrderList() {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("pageNum", RecordPageNumUtil.getInstance().getPageNum(mCurrentTab));
        params.put("rowsPerPage", PAGESIZE);
        params.put("OrderStateEq", mRequestOrderState);
        OkHttpUtils.get().url(ApiUrlUtil.getMerchantOrderList()).params(params).tag("get_order_list")
                .build().execute(new ResultCallback<OrderManagementListResponseBean>() {

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // A real failure sets the no-network view as the empty view, which shows only
                // while the adapter has no rows, and then disables swiping so its reload button is
                // the way to retry.
                if (!call.isCanceled()) {
                    toastError(e);
                    orderManagementStatusAdapter.setEmptyView(notNetworkView);
                    if (orderManagementStatusAdapter.getData().isEmpty()) {
                        swipeLayout.setEnabled(false);
                    }
                }
                // Runs for cancelled calls too, so the load-more footer, the spinner and
                // isLoadingData are always reset and later refreshes are not blocked.
                orderManagementStatusAdapter.loadMoreFail();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                isLoadingData = false;
            }

            @Override
            public void onResponse(OrderManagementListResponseBean response, int requestCode) {
                // On success setData clears isLoadingData; the failure branch clears it itself, or
                // every later refresh and load-more would be ignored.
                if (response.isFlag()) {
                    setData(response.getData().getList());
                } else {
                    toast(response.getMessage());
                    orderManagementStatusAdapter.loadMoreFail();
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    isLoadingData = false;
                }
            }
        });
    }
    private void setData(List<OrderManagementListResponseBean.DataBean.ListBean> listBeans) {
        // The stored page advances even when the page came back empty: a refresh that requested
        // page 1 leaves 2 in the store.
        int nextPageNum = RecordPageNumUtil.getInstance().getPageNum(mCurrentTab) + 1;
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, nextPageNum);
        // A null list counts as zero rows.
        int size = listBeans == null ? 0 : listBeans.size();
        if (isRefresh) {//刷新或第一次加载数据
            // A refresh replaces all rows and scrolls back to the top, and with no rows the "no
            // data" view takes over.
            orderManagementStatusAdapter.setNewData(listBeans);
            orderLv.scrollToPosition(0);
            if (size < 1) {//没有数据
                orderManagementStatusAdapter.setEmptyView(notDataView);
            }
        } else {//加载更多
            if (size > 0) {
                orderManagementStatusAdapter.addData(listBeans);
            }
        }
        // Fewer than PAGESIZE rows marks the last page: 7 rows ends load-more, while exactly 10
        // keeps it open, and the next load-more then returns 0 rows and ends it.
        if (size < PAGESIZE) {//最后一页数据 显示加载结束
            orderManagementStatusAdapter.loadMoreEnd(isRefresh);
        } else {
            orderManagementStatusAdapter.loadMoreComplete();
        }
        // swipeLayout may already be null if the view was unbound before the response arrived.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        isLoadingData = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any launched screen returning RESULT_OK with this request code resets this tab to page 1
        // and has the host activity refresh the lists.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_REFRESH) {
                isRefresh = true;
                mPageNum = 1;
                RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                ((OrderManagementActivity) getActivity()).refreshList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the stored page so a view created later starts from page 1 again.
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, 1);
    }
}
