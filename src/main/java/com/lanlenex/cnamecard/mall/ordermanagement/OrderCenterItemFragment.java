/*
 * Shows one tab of the order list: a pull-to-refresh, load-more list of orders fetched page by
 * page from the mall API, filtered by the tab value sent as the order state. The current page for
 * each tab is kept in RecordPageNumUtil rather than in mPageNum; a refresh resets it to 1,
 * getOrderCenterList sends it, and setData advances it after each successful page. isLoadingData
 * stops swipe and load-more from starting a second request while one is in flight, and isRefresh
 * tells setData whether to replace the rows or append them. Row buttons act on the order's state
 * key to pay, remind the seller, confirm receipt, review or delete, and each successful action
 * resets paging and asks the host activity to reload.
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
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.mall.ShopMessageActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.mall.shoppingcar.FillOrderActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RecordPageNumUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by OrderCenterActivity, because several callbacks cast getActivity() to it to
 * show or hide the progress bar and to reload the list.
 */
public class OrderCenterItemFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the tab and onCreate reads it back.
     */
    private static final String ARG_TAB = "ARG_TAB";
    /**
     * Rows requested per page; a response with fewer rows than this is taken as the last page.
     */
    private static final int PAGESIZE = 10;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.order_lv)
    RecyclerView orderLv;
    //无数据显示
    private View notDataView;
    //无网络显示
    private View notNetworkView;
    //订单列表适配器
    private OrderCenterStatusAdapter orderCenterStatusAdapter;

    //分页记录页码
    private int mPageNum = 1;
    //列表是否正在加载数据
    private boolean isLoadingData;
    //isRefresh  true表示下拉刷新，false表示上拉加载更多
    private boolean isRefresh = true;
    /**
     * Tab index from the arguments; it keys the stored page number and is also sent as the
     * OrderStateEq filter.
     */
    private int mCurrentTab;
    /**
     * Request code shared by the detail and review screens; a RESULT_OK return with it reloads the
     * list from page 1.
     */
    private static int REQUEST_CODE_REFRESH = 1;

    /**
     * Puts the tab in the arguments; onCreate reads them through getArguments() without a null
     * check, so an instance built without this factory fails there.
     */
    public static OrderCenterItemFragment newInstance(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TAB, tab);
        OrderCenterItemFragment orderListFragment = new OrderCenterItemFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentTab = getArguments().getInt(ARG_TAB);
        isRefresh = true;
        // Seeds the shared page store so the first request for this tab asks for page 1, whatever
        // an earlier instance left there.
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
    }

    @Override
    protected int layoutResource() {
        return R.layout.order_management_fragment;
    }

    /**
     * initListener attaches listeners to the adapter created here, so this must have run before
     * it.
     */
    @Override
    protected void init() {
        orderLv.setLayoutFrozen(false);
        // Inflated against the list's parent only to get layout params, not attached; the adapter
        // shows them later as empty views.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) orderLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) orderLv.getParent(), false);
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables pull-to-refresh, which onError turns off when the list is empty, then
                // retries; a failure never advances the stored page, so the same page is requested
                // again.
                swipeLayout.setEnabled(true);
                initData();

            }
        });
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        orderCenterStatusAdapter = new OrderCenterStatusAdapter(getContext());
        orderLv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderLv.setAdapter(orderCenterStatusAdapter);
    }

    @Override
    protected void initListener() {

        // Opens the order detail for result, so a RESULT_OK return reloads the list in
        // onActivityResult.
        orderLv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                pushActivityForResult(new Intent(getContext(), OrderCenterDetailActivity.class)
                                .putExtra("order_id", orderCenterStatusAdapter.getData().get(position).getOrderID())
                        , REQUEST_CODE_REFRESH);
            }
        });

        orderCenterStatusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, so the row is read once here and
                // every branch works on it.
                OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean mListBean = orderCenterStatusAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.store_name_tv:
                        // Posted sticky so a subscriber that registers after ShopMessageActivity
                        // starts still receives the merchant id.
                        EventBus.getDefault().postSticky(new BaseMsg("ShopMainFragment", mListBean.getMerchantID()));
                        pushActivity(new Intent(getContext(), ShopMessageActivity.class)
                                .putExtra("merchant_id", mListBean.getMerchantID()));
                        break;
                    case R.id.operate_menu_one_btn:
                        initBtnOne(mListBean);
                        break;
                    case R.id.operate_menu_two_btn:
                        // The adapter shows the second button only for state key 1, where it
                        // deletes the order; other keys do nothing here.
                        int orderState = mListBean.getOrderStateKey();
                        switch (orderState) {
                            case 1:
                                //未付款 -- 删除订单
                                deleteOrderDialog(orderCenterStatusAdapter.getData().get(position).getOrderID());
                                break;
                            default:

                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the refresh while a request is in flight; the flag is shared with
                // load-more, so the two never overlap.
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = true;
                    // Resetting to page 1 before the request means setData replaces the list and
                    // then stores page 2 for the next load-more.
                    mPageNum = 1;
                    RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                    getOrderCenterList();
                }
            }
        });
        orderCenterStatusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps the stored page, which setData advanced after the previous page,
                // and clears isRefresh so the new rows are appended.
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = false;
                    getOrderCenterList();
                }
            }
        }, orderLv);
    }

    /**
     * First load: marks loading and starts the spinner by hand, since no swipe gesture did; it
     * does not reset the page, so it uses whatever onCreate or the last successful page stored.
     */
    @Override
    protected void initData() {
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getOrderCenterList();
    }

    /**
     * Acts on the first row button by state key, matching the labels OrderCenterStatusAdapter
     * gives it: key 1 opens payment, 2 sends a shipping reminder, 3 and 11 ask to confirm receipt,
     * 4 opens the review screen for result, 5 asks to delete, and any other key does nothing.
     */
    private void initBtnOne(OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean mListBean) {
        int orderState = mListBean.getOrderStateKey();
        switch (orderState) {
            case 1:
                //未付款 — 去支付
                FillOrderActivity.start(getActivity(), mListBean.getOrderID() + "", null, false, 0, true);
                break;
            case 2:
                //待发货 — 提醒卖家发货
                remindShip(mListBean.getOrderID());
                break;
            // Key 3 falls through to key 11, so both open the receipt confirmation dialog.
            case 3:
                //待收货 — 确认收货
            case 11:
                //已收货 — 确认收货
                receiveGoodsDailog(mListBean.getOrderID());
                break;
            case 4:
                //待评价 — 去评价
                pushActivityForResult(new Intent(getContext(), EvaluationActivity.class)
                        .putExtra("order_id", mListBean.getOrderID()), REQUEST_CODE_REFRESH);
                break;
            case 5:
                //已取消 — 删除订单
                deleteOrderDialog(mListBean.getOrderID());
                break;
            default:

                break;
        }
    }

    /**
     * 确认收货
     *
     * @param orderID 订单id
     */
    private void receiveGoodsDailog(final int orderID) {
        // A new dialog is made on each tap; only the submit button sends the request, and cancel
        // just closes it.
        CacheDialog mReceiveDialog = new CacheDialog(getContext());
        mReceiveDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog d) {
                confirmReceiptGoods(orderID);
            }

            @Override
            public void onCancelClick(View v, Dialog d) {
            }
        });
        mReceiveDialog.show();
        mReceiveDialog.setDialogDescri(R.string.confirm_receive_goods_tips);
    }

    /**
     * 删除订单
     *
     * @param orderID 订单id
     */
    private void deleteOrderDialog(final int orderID) {
        CacheDialog mDeleteDialog = new CacheDialog(getContext());
        mDeleteDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog d) {
                // Confirming the deletion sends the request through cancelOrderByUser.
                cancelOrderByUser(orderID);
            }

            @Override
            public void onCancelClick(View v, Dialog d) {
            }
        });
        mDeleteDialog.show();
        mDeleteDialog.setDialogDescri(R.string.delete_order_title_tips);
    }


    /**
     * 获取订单列表
     */
    private void getOrderCenterList() {
        // Builds the page query: the stored page for this tab, PAGESIZE rows, and the tab value as
        // the state filter.
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("pageNum", RecordPageNumUtil.getInstance().getPageNum(mCurrentTab));
        param.put("rowsPerPage", PAGESIZE);
        param.put("OrderStateEq", mCurrentTab);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getOrderCenterList())
                .params(param)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<OrderCenterListResponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call keeps the current list. Any other failure swaps in the
                        // no-network view; with an empty list, which shows it, swipe is disabled
                        // until its reload button is pressed.
                        if (!call.isCanceled()) {
                            orderCenterStatusAdapter.setEmptyView(notNetworkView);
                            if (orderCenterStatusAdapter.getData().isEmpty())
                                swipeLayout.setEnabled(false);
                        }
                        orderCenterStatusAdapter.loadMoreFail();
                        if (null != swipeLayout)
                            swipeLayout.setRefreshing(false);
                        isLoadingData = false;
                    }

                    @Override
                    public void onResponse(OrderCenterListResponseBean response, int id) {
                        // A false flag is a refusal from the server: its message is shown and the
                        // loading state is cleared as in onError, but the empty view is left
                        // unchanged.
                        if (response.isFlag()) {
                            // Only this path reaches setData, which is the one place the page
                            // number advances.
                            setData(response.getData().getQueryResultMiniVo().getList());
                        } else {
                            toast(response.getMessage());
                            orderCenterStatusAdapter.loadMoreFail();
                            if (null != swipeLayout)
                                swipeLayout.setRefreshing(false);
                            isLoadingData = false;
                        }
                    }
                });

    }

    /**
     * 用户取消订单
     *
     * @param orderID 订单id
     */
    private void cancelOrderByUser(int orderID) {
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("orderID", orderID);
        OkHttpUtils.get()
                .url(ApiUrlUtil.cancelOrderByUser())
                .params(param)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        ((OrderCenterActivity) getActivity()).displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            // The server message is shown either way; only on success is paging
                            // reset and the host asked to reload.
                            isRefresh = true;
                            mPageNum = 1;
                            RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                            ((OrderCenterActivity) getActivity()).refreshList();
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        ((OrderCenterActivity) getActivity()).hiddenProgressBar();
                    }
                });
    }

    /**
     * 提醒卖家发货
     *
     * @param orderID 订单id
     */
    private void remindShip(int orderID) {
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("orderID", orderID);
        OkHttpUtils.get()
                .url(ApiUrlUtil.remindShip())
                .params(param)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    // A failed reminder shows no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onPreExecute(Request request, int id) {
                        ((OrderCenterActivity) getActivity()).displayProgressBar();
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            isRefresh = true;
                            mPageNum = 1;
                            RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                            ((OrderCenterActivity) getActivity()).refreshList();
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        ((OrderCenterActivity) getActivity()).hiddenProgressBar();
                    }
                });
    }

    /**
     * 确认收货
     *
     * @param orderID 订单id
     */
    private void confirmReceiptGoods(int orderID) {
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("orderID", orderID);
        // Sends isConfirmNotTurnBackProduct as false along with the order id.
        param.put("isConfirmNotTurnBackProduct", false);
        OkHttpUtils.get()
                .url(ApiUrlUtil.confirmReceiptGoods())
                .params(param)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        ((OrderCenterActivity) getActivity()).displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            isRefresh = true;
                            mPageNum = 1;
                            RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                            ((OrderCenterActivity) getActivity()).refreshList();
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        ((OrderCenterActivity) getActivity()).hiddenProgressBar();
                    }
                });
    }

    private void setData(List<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean> mListBeans) {
        // Advances the stored page before the rows are applied: a refresh that sent page 1 leaves
        // 2 stored for the next load-more.
        int index = RecordPageNumUtil.getInstance().getPageNum(mCurrentTab);
        index++;
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, index);
        // A null list counts as zero rows.
        int size = null == mListBeans ? 0 : mListBeans.size();
        if (isRefresh) {
            orderCenterStatusAdapter.setNewData(mListBeans);
            orderLv.scrollToPosition(0);
            // An empty first page shows the no-data view, replacing the no-network view that
            // onError may have set.
            if (size < 1) {
                orderCenterStatusAdapter.setEmptyView(notDataView);
            }
        } else {
            // An empty load-more page adds nothing.
            if (size > 0) {
                orderCenterStatusAdapter.addData(mListBeans);
            }
        }

        // Fewer than PAGESIZE rows ends paging: for example, 7 rows on a refresh calls
        // loadMoreEnd(true), while 10 rows calls loadMoreComplete so another page can still be
        // requested.
        if (size < PAGESIZE) {
            orderCenterStatusAdapter.loadMoreEnd(isRefresh);
        } else {
            orderCenterStatusAdapter.loadMoreComplete();
        }
        // unbind in the view binding nulls swipeLayout, so a callback that arrives late checks it
        // first.
        if (null != swipeLayout)
            swipeLayout.setRefreshing(false);
        isLoadingData = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail or review screen reloads; the reset is the same
        // one used after row actions.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_REFRESH) {
                isRefresh = true;
                mPageNum = 1;
                RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, mPageNum);
                ((OrderCenterActivity) getActivity()).refreshList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the stored page so a recreated view starts again at page 1 for this tab.
        RecordPageNumUtil.getInstance().setPageNum(mCurrentTab, 1);
    }
}
