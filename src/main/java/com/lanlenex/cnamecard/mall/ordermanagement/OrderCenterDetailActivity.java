/*
 * Shows the details of one mall order, whose id comes from the launching intent, and offers only
 * the actions that fit the order's current state. init reads the id and sets up the goods list,
 * and initData fetches the order. A successful response is kept in orderInfoData and rendered by
 * setData, which calls showOrderInfoLayout to choose visible rows and button labels from the
 * numeric order state. onViewClicked switches on those same state values to decide what each of
 * the two operate buttons does, so a label and its action must be changed together. Successful
 * cancel, remind or confirm requests set RESULT_OK for the caller; cancel then closes the screen,
 * and the others refetch through initData.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.mall.drawback.DrawbackApplicationActivity;
import com.lanlenex.cnamecard.mall.mine.CustomerServiceChatActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListDetailResponseBean;
import com.lanlenex.cnamecard.mall.shoppingcar.FillOrderActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.NoScrollListView;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */

public class OrderCenterDetailActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife from the ids in their annotations. The text views are filled in
     * setData, and the *Ll rows and buttons are shown or hidden in showOrderInfoLayout.
     */
    @BindView(R.id.buyer_name_tv)
    TextView buyerNameTv;
    @BindView(R.id.buyer_phone_tv)
    TextView buyerPhoneTv;
    @BindView(R.id.shipping_address_tv)
    TextView shippingAddressTv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.contact_seller_btn)
    Button contactSellerBtn;
    @BindView(R.id.complaint_merchant_btn)
    Button complaintMerchantBtn;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.total_quantity_tv)
    TextView totalQuantityTv;
    @BindView(R.id.operate_menu_one_btn)
    Button operateMenuOneBtn;
    @BindView(R.id.operate_menu_two_btn)
    Button operateMenuTwoBtn;
    @BindView(R.id.operate_menu_layout)
    LinearLayout operateMenuLayout;
    @BindView(R.id.goods_lv)
    NoScrollListView goodsLv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.order_operate_layout)
    LinearLayout orderOperateLayout;
    @BindView(R.id.order_merchants_tv)
    TextView orderMerchantsTv;
    @BindView(R.id.logistics_information_tv)
    TextView logisticsInformationTv;
    @BindView(R.id.express_name_tv)
    TextView expressNameTv;
    @BindView(R.id.express_number_tv)
    TextView expressNumberTv;
    @BindView(R.id.return_status_tv)
    TextView returnStatusTv;
    @BindView(R.id.return_type_tv)
    TextView returnTypeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.turnover_time_tv)
    TextView turnoverTimeTv;
    @BindView(R.id.order_num_ll)
    LinearLayout orderNumLl;
    @BindView(R.id.order_time_ll)
    LinearLayout orderTimeLl;
    @BindView(R.id.create_time_ll)
    LinearLayout createTimeLl;
    @BindView(R.id.logistics_information_ll)
    LinearLayout logisticsInformationLl;
    @BindView(R.id.express_name_ll)
    LinearLayout expressNameLl;
    @BindView(R.id.express_number_ll)
    LinearLayout expressNumberLl;
    @BindView(R.id.copy_express_number_tv)
    TextView copyExpressNumberTv;
    @BindView(R.id.order_merchants_ll)
    LinearLayout orderMerchantsLl;
    @BindView(R.id.return_type_ll)
    LinearLayout returnTypeLl;
    @BindView(R.id.return_status_ll)
    LinearLayout returnStatusLl;
    @BindView(R.id.ship_time_ll)
    LinearLayout shipTimeLl;
    @BindView(R.id.ship_time_tv)
    TextView shipTimeTv;
    @BindView(R.id.pay_time_ll)
    LinearLayout payTimeLl;

    /**
     * Order id from the "order_id" extra, or -1 when the extra is absent. Every request sends it
     * as "orderID", and the pay and drawback screens receive it as a string.
     */
    private int orderID;

    /**
     * Holds the order's product list. Its item data also supplies the product id when a row is
     * tapped.
     */
    private OrderGoodsDetailAdapter orderGoodsDetailAdapter;
    /**
     * Last successfully fetched order. It stays null until the first detail response with flag
     * true arrives, and onViewClicked reads its state, merchant and passport name from here.
     */
    private OrderCenterListDetailResponseBean.DataBean orderInfoData;
    /**
     * Distinct request codes, so onActivityResult can tell the evaluation screen's result apart
     * from the drawback screen's.
     */
    private static int REQUEST_CODE_EVALUATION = 1;
    private static int REQUEST_CODE_DRAWBACK = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with light-mode icons before the layout is set.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_order_detail_center);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.order_detail);
        // With -1 as the default, a missing extra makes initData skip the network call, and the
        // screen stays empty.
        orderID = getIntent().getIntExtra("order_id", -1);

        orderGoodsDetailAdapter = new OrderGoodsDetailAdapter(this);
        // Vertical scrolling is turned off on this layout manager, so the goods list does not
        // scroll on its own inside the page.
        goodsLv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsLv.setAdapter(orderGoodsDetailAdapter);
    }

    @Override
    protected void initListener() {
        orderGoodsDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product id is posted as a sticky event before the detail screen starts.
                // EventBus keeps sticky events, so a subscriber registered after the new screen
                // opens still receives it.
                EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", orderGoodsDetailAdapter.getData().get(position).getProductID()));
                pushActivity(CommodityDetailActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Also called again after remind, confirm receipt or evaluation succeeds, so the screen
        // re-renders with the server's new state.
        if (orderID != -1) {
            getOrderCenterDetail();
        }
    }

    /**
     * Asks for confirmation before the order is removed. Only the submit button triggers
     * cancelOrderByUser, and cancel does nothing here.
     */
    private void deleteOrderDialog() {
        CacheDialog cacheDialog = new CacheDialog(this);
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                cancelOrderByUser();
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        cacheDialog.show();
        // The description text is applied after show(), on the dialog that is already displayed.
        cacheDialog.setDialogDescri(R.string.delete_order_title_tips);
    }

    /**
     * Confirmation dialog for receiving goods. Used for states 3 and 11, and for state 6 when a
     * return status exists.
     */
    private void receiveGoodsDailog() {
        CacheDialog cacheDialog = new CacheDialog(this);
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                confirmReceiptGoods();
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        cacheDialog.show();
        cacheDialog.setDialogDescri(R.string.confirm_receive_goods_tips);
    }


    /**
     * 获取订单中心-->订单详情
     */
    private void getOrderCenterDetail() {
        // Base mall parameters come from RequestParam, and this order's id is added to them.
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("orderID", orderID);

        OkHttpUtils.get().url(ApiUrlUtil.getOrderCenterDetail())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<OrderCenterListDetailResponseBean>() {
                    @Override
                    public void onPreExecute(Request request, int requestID) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int requestID) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestID) {
                        // Cancelled calls end silently, so only real failures show a toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(OrderCenterListDetailResponseBean response, int requestID) {
                        // A false flag shows the server message and leaves the previous data and
                        // orderInfoData untouched.
                        if (response.isFlag()) {
                            // Stored before rendering, because onViewClicked depends on it to map
                            // buttons to actions.
                            orderInfoData = response.getData();
                            setData(response.getData());
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }


    /**
     * 取消订单
     */
    private void cancelOrderByUser() {
        // Triggered only from the delete-order dialog, which is offered for states 1 and 5.
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("orderID", orderID);

        OkHttpUtils.get().url(ApiUrlUtil.cancelOrderByUser())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int requestID) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int requestID) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestID) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int requestID) {
                        // The server message is shown whether or not the request succeeded.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            // RESULT_OK tells the caller the order changed. The screen then
                            // closes, because the cancelled order is not reloaded here.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * 提醒发货
     */
    private void remindShip() {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("orderID", orderID);

        OkHttpUtils.get().url(ApiUrlUtil.remindShip())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int requestID) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int requestID) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestID) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int requestID) {
                        // On success the caller is told to refresh, and this screen stays open and
                        // reloads the order so its state and buttons update.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            setResult(RESULT_OK);
                            initData();
                        }
                    }
                });
    }

    /**
     * 确认收货
     */
    private void confirmReceiptGoods() {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("orderID", orderID);
        // Sent as false on every confirm from this screen.
        params.put("isConfirmNotTurnBackProduct", false);

        OkHttpUtils.get().url(ApiUrlUtil.confirmReceiptGoods())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int requestID) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int requestID) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestID) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int requestID) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            setResult(RESULT_OK);
                            // A refetch after success moves the screen to whatever state the
                            // server now reports, for example from 3 to 4, which shows the
                            // evaluation button.
                            initData();
                        }
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setData(OrderCenterListDetailResponseBean.DataBean data) {
        // Replaces the adapter's whole list with the order's products, so a refetch does not
        // append duplicates.
        orderGoodsDetailAdapter.setNewData(data.getOrderProductList());
        storeNameTv.setText(data.getMerchantName());
        orderStatusTv.setText(data.getOrderState());
        buyerNameTv.setText(data.getOrder().getRealname());
        buyerPhoneTv.setText(data.getOrder().getMobile());
        shippingAddressTv.setText(getString(R.string.order_shipping_address, data.getOrder().getAddress()));
        // The total comes from the order's total money formatted to two decimals with a "¥"
        // prefix. The same string fills both the price view and the "total" template.
        String totalPrice = "¥" + StringUtils.formatDouble(data.getOrder().getTotalMoney(), 2);
        totalPriceTv.setText(totalPrice);
        totalAmountTv.setText(getString(R.string.total, totalPrice));

        // Sums the amount field of each product. For example, amounts 2 and 3 give 5, and a null
        // or empty list gives 0.
        int totalQuantity = 0;
        if (data.getOrderProductList() != null && data.getOrderProductList().size() > 0) {
            for (int i = 0; i < data.getOrderProductList().size(); i++) {
                totalQuantity += data.getOrderProductList().get(i).getAmount();
            }
        }

        // Several getOrder() reads follow, so the response must carry a non-null order object.
        totalQuantityTv.setText(getString(R.string.order_detail_total_quantity, totalQuantity));
        orderNumTv.setText(data.getOrder().getOrderNumber());
        orderTimeTv.setText(data.getOrder().getAddTime());
        payTimeTv.setText(data.getOrder().getPayTime());
        logisticsInformationTv.setText(data.getDeliveryStatusMsg());
        expressNameTv.setText(data.getOrder().getExpressCompany());
        expressNumberTv.setText(data.getOrder().getExpressNumber());
        orderMerchantsTv.setText(data.getMerchantName());
        returnStatusTv.setText(data.getTurnBackStatusText());
        returnTypeTv.setText(data.getTurnBackTypeText());

        // Visibility is decided only after all texts are set, so hidden rows still hold current
        // values.
        showOrderInfoLayout(data);
    }

    /**
     * 根据订单状态显示对应的信息栏和操作按钮
     *
     * @param data
     */
    private void showOrderInfoLayout(OrderCenterListDetailResponseBean.DataBean data) {
        // TextUtils.isEmpty treats null and "" the same, so a missing courier name hides the row.
        if (TextUtils.isEmpty(data.getOrder().getExpressCompany())) {
            expressNameLl.setVisibility(View.GONE);
        } else {
            expressNameLl.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getOrder().getExpressNumber())) {
            expressNumberLl.setVisibility(View.GONE);
        } else {
            expressNumberLl.setVisibility(View.VISIBLE);
        }

        // These rows are reset on every render, with the return rows hidden by default. The switch
        // below then only adds what a state needs, and a refetch after a state change does not
        // keep stale return rows.
        orderNumLl.setVisibility(View.VISIBLE);
        orderTimeLl.setVisibility(View.VISIBLE);
        logisticsInformationLl.setVisibility(View.VISIBLE);
        orderMerchantsLl.setVisibility(View.VISIBLE);
        payTimeLl.setVisibility(View.VISIBLE);
        returnStatusLl.setVisibility(View.GONE);
        returnTypeLl.setVisibility(View.GONE);


        // Button labels set here must match the actions in onViewClicked for the same state value.
        // State 1 offers pay and delete; states 2, 3 and 11 offer a primary action and a return.
        switch (data.getOrderStateValue()) {
            case 1://待付款
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                payTimeLl.setVisibility(View.GONE);

                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.go_to_pay_tips);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setText(R.string.delete_order_tips);
                break;
            case 2://待发货
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);


                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.remind_deliver_goods);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setText(R.string.return_tips);
                break;
            case 3://待收货
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.order_detail_confirm_receipt);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setText(R.string.return_tips);
                break;
            // State 11 behaves like state 3 but also shows the return status and type rows.
            case 11://部分发货
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                returnStatusLl.setVisibility(View.VISIBLE);
                returnTypeLl.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.order_detail_confirm_receipt);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setText(R.string.return_tips);
                break;
            case 4://待评价
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.go_appraise);
                operateMenuTwoBtn.setVisibility(View.GONE);
                break;
            case 5://退货拒绝
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.GONE);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setText(R.string.delete_order_tips);
                break;
            case 6://退货申请中
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);
                complaintMerchantBtn.setVisibility(View.VISIBLE);

                // When the return status is 0, neither button is set in this case, so both keep
                // the visibility and text they had before this render.
                if (data.getTurnBackStatus() != 0) {
                    returnStatusLl.setVisibility(View.VISIBLE);
                    returnTypeLl.setVisibility(View.VISIBLE);

                    operateMenuOneBtn.setVisibility(View.VISIBLE);
                    operateMenuOneBtn.setText(R.string.order_detail_confirm_receipt);
                    operateMenuTwoBtn.setVisibility(View.VISIBLE);
                    operateMenuTwoBtn.setText(R.string.return_tips);
                }


                break;
            // States 7 and 10, and any value not listed, change nothing after the shared resets.
            // The totals, contact and complaint buttons and the two operate buttons keep their
            // prior visibility.
            case 7://退货中
                break;
            // There is no break here, so state 8 runs its lines and then continues through state
            // 9's, and both end with the two operate buttons hidden.
            case 8://退货完成
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                returnStatusLl.setVisibility(View.VISIBLE);
                returnTypeLl.setVisibility(View.VISIBLE);
            // This case never sets the complaint button, so its visibility is left as it was.
            case 9://交易取消
                totalQuantityTv.setVisibility(View.VISIBLE);
                totalAmountTv.setVisibility(View.VISIBLE);
                returnStatusLl.setVisibility(View.VISIBLE);
                returnTypeLl.setVisibility(View.VISIBLE);

                operateMenuLayout.setVisibility(View.VISIBLE);
                orderOperateLayout.setVisibility(View.VISIBLE);
                contactSellerBtn.setVisibility(View.VISIBLE);

                operateMenuOneBtn.setVisibility(View.GONE);
                operateMenuTwoBtn.setVisibility(View.GONE);
                break;
            case 10://交易终止
                break;
        }

    }

    @OnClick({R.id.contact_seller_btn, R.id.complaint_merchant_btn, R.id.operate_menu_one_btn, R.id.operate_menu_two_btn, R.id.copy_tv, R.id.copy_express_number_tv})
    public void onViewClicked(View view) {
        // Each branch reads orderInfoData, which is only filled once a detail request has
        // succeeded.
        switch (view.getId()) {
            case R.id.contact_seller_btn://联系商家
                // Opens the customer-service chat with the order's passport name. The false flag
                // is passed through to that screen unchanged.
                CustomerServiceChatActivity.start(this, orderInfoData.getUserPassportName(), false);
                break;
            case R.id.complaint_merchant_btn://投诉商家
                pushActivity(new Intent(this, FeedbackActivity.class).putExtra("merchantID", orderInfoData.getMerchantID()));
                break;
            case R.id.operate_menu_one_btn://第一个操作按钮
                // Mirrors the first button's labels from showOrderInfoLayout: pay for 1, remind
                // for 2, confirm receipt for 3 and 11, evaluate for 4. State 6 acts only with a
                // nonzero return status, and other states do nothing.
                switch (orderInfoData.getOrderStateValue()) {
                    case 1://待付款
                        // The order id is passed as a string, with no cart data and count 0, to
                        // resume payment for the existing order.
                        FillOrderActivity.start(this, orderID + "", null, false, 0, true);
                        break;
                    case 2://待发货
                        remindShip();
                        break;
                    case 11://部分发货
                    case 3://待收货
                        receiveGoodsDailog();
                        break;
                    case 4://待评价
                        pushActivityForResult(new Intent(this, EvaluationActivity.class).putExtra("order_id", orderID), REQUEST_CODE_EVALUATION);
                        break;
                    // Same condition as in showOrderInfoLayout. With a status of 0 the button was
                    // never set up for this state, and a tap does nothing.
                    case 6:
                        if (orderInfoData.getTurnBackStatus() != 0) {
                            receiveGoodsDailog();
                        }
                        break;
                }
                break;
            case R.id.operate_menu_two_btn://第二个操作按钮
                // Second button: delete for states 1 and 5, a return request for 2, 3 and 11, and
                // for 6 only when the return status is nonzero.
                switch (orderInfoData.getOrderStateValue()) {
                    case 1://待付款
                    case 5://退货拒绝
                        deleteOrderDialog();
                        break;
                    case 11://部分发货
                    case 2://待发货
                    case 3://待收货
                        // Started with REQUEST_CODE_DRAWBACK. onActivityResult does not react to
                        // that code, so the order is not refetched on return.
                        DrawbackApplicationActivity.start(this,false, orderID + "", true,REQUEST_CODE_DRAWBACK);
                        break;
                    case 6:
                        if (orderInfoData.getTurnBackStatus() != 0) {
                            DrawbackApplicationActivity.start(this,false, orderID + "", true,REQUEST_CODE_DRAWBACK);
                        }
                        break;
                }
                break;
            case R.id.copy_tv://订单编号
                // Copies the text currently displayed, so it reflects the last successful render.
                CommonUtils.copyTextToClipBoard(this, orderNumTv.getText().toString());
                break;
            case R.id.copy_express_number_tv://快递编号
                CommonUtils.copyTextToClipBoard(this, expressNumberTv.getText().toString());
                break;
        }
    }


   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the evaluation screen passes RESULT_OK on to this screen's caller
        // and reloads the order.
        if(resultCode==RESULT_OK && requestCode==REQUEST_CODE_EVALUATION){
            setResult(RESULT_OK);
            initData();
        }
    }
}
