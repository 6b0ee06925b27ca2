/*
 * Shows the fill-order screen and drives a chain of order-service requests for one order, either
 * freshly created from shopping-cart goods or loaded by an existing order id. start() packs the
 * extras, initViews turns them into purposeType, and initDatas either creates an order from the
 * cart (whose response supplies mOrderId) or loads the confirm page straight away. The
 * confirm-page response fills the goods list, totals and delivery address and stores
 * mOrderConfirmResponse, which the submit button needs. Submitting then runs confirm order, upload
 * remark, fetch pay channels, pay-method dialog and pay request, each step starting only from the
 * previous step's successful callback. mOrderId, selectedStoreList and mOrderConfirmResponse are
 * shared across these callbacks.
 */
package com.lanlenex.cnamecard.mall.shoppingcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Preconditions;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.mine.ShippingAddressActivity;
import com.lanlenex.cnamecard.adapter.CargoListForAOrderAdapter;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar;
import com.lanlenex.cnamecard.bean.shoppingcart.CreateOrderRequestData;
import com.lanlenex.cnamecard.bean.shoppingcart.CreateOrderResponseBean;
import com.lanlenex.cnamecard.bean.shoppingcart.OrderMiniVo;
import com.lanlenex.cnamecard.bean.shoppingcart.OrderPayMiniVo;
import com.lanlenex.cnamecard.bean.shoppingcart.OrderRemark;
import com.lanlenex.cnamecard.bean.shoppingcart.PayOrderRespBean;
import com.lanlenex.cnamecard.mall.drawback.DrawbackApplicationActivity;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.lanlenex.cnamecard.view.BottomMenuDialog;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

/**
 * Each network callback here shows the progress bar in onPreExecute and hides it in onPostExecute,
 * so overlapping requests share one indicator.
 */
public class FillOrderActivity extends BaseSuperActivity {
    private static final String TAG = FillOrderActivity.class.getSimpleName();
    /**
     * Keys for the extras written by start() and read back in initViews.
     */
    private static final String KEY_PARA_CARGO_LIST = "cargoList";
    private static final String KEY_PARA_IS_VIEW_ORDER = "isViewOrder";
    private static final String KEY_PARA_IS_ASK_FOR_RESULT = "isAskForResult";
    private static final String KEY_PARA_ORDER_ID = "orderId";
    /**
     * Request code for the shipping-address picker; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int CHANGE_RECEIPT_ADDRESS_CODE = 1;
    @BindView(R.id.real_payment)
    TextView realPayment;
    @BindView(R.id.submit_order)
    TextView submitOrder;
    @BindView(R.id.shop_list)
    RecyclerView cargoStoreList;
    @BindView(R.id.receipt_address)
    View receiptAddress;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.detail_address)
    TextView detailAddressTv;
    @BindView(R.id.telephone_num)
    TextView telephoneNumTv;

    /**
     * Goods grouped by store; order creation and the freight and total updates use only index 0.
     */
    private ArrayList<CargoListFromAStore> selectedStoreList;
    private boolean isAskForResult = false; //是否以startActivityForResult方式启动
    private String mOrderId;
    /**
     * Local sum of each store's total money, shown until the confirm-page response replaces it
     * with the server total.
     */
    private double mTotalAmount;
    /**
     * Stays -1 until initViews sets 1 for the cart, 2 for viewing or 3 for modifying an order; the
     * precondition there rejects -1.
     */
    int purposeType = -1;
    /**
     * Data from the create-order response; null when no order was created, the request failed or
     * the response flag was false.
     */
    private CreateOrderResponseBean.DataBean mCreatedOrderData;
    /**
     * The submit button does nothing unless this holds data with at least one confirm item and a
     * delivery info.
     */
    private OrderPayMiniVo mOrderConfirmResponse; //订单确认页面返回的数据

    /**
     * A non-empty orderId wins over the list: then the list is not sent and isViewOrder is. With
     * an empty id and a null list no data extra is sent, and initViews fails its precondition.
     * requestCode is used only when isAskForResult is true.
     */
    public static void start(Activity from, String orderId, ArrayList<CargoListFromAStore> list, boolean isAskForResult,
                             int requestCode, boolean isViewOrder) {
        Intent startFillOrder = new Intent(from, FillOrderActivity.class);
        if (!TextUtils.isEmpty(orderId)) {
            startFillOrder.putExtra(KEY_PARA_IS_VIEW_ORDER, isViewOrder);
            startFillOrder.putExtra(KEY_PARA_ORDER_ID, orderId);
        } else if (list != null) {
            startFillOrder.putExtra(KEY_PARA_CARGO_LIST, list);
        }
        startFillOrder.putExtra(KEY_PARA_IS_ASK_FOR_RESULT, isAskForResult);
        if (!isAskForResult) {
            from.startActivity(startFillOrder);
        } else {
            from.startActivityForResult(startFillOrder, requestCode);
        }
    }

    @Override
    protected void initViews() {
        // Null when start() was given an order id, since the list extra is then not written.
        selectedStoreList = getIntent().getParcelableArrayListExtra(KEY_PARA_CARGO_LIST);
        isAskForResult = getIntent().getBooleanExtra(KEY_PARA_IS_ASK_FOR_RESULT, false);
        mOrderId = getIntent().getStringExtra(KEY_PARA_ORDER_ID);
        // Defaults to true, so a launch carrying an order id without this extra is treated as
        // viewing.
        boolean isViewOrder = getIntent().getBooleanExtra(KEY_PARA_IS_VIEW_ORDER, true);
        // The cart list is checked first, so it decides purposeType whenever both extras are
        // present.
        if (selectedStoreList != null) {
            purposeType = 1; //从购物车过来
        } else if (mOrderId != null) {
            if (isViewOrder) {
                purposeType = 2;//查看订单详情
            } else {
                purposeType = 3; //修改订单信息
            }
        }
        // Throws IllegalArgumentException when neither a cart list nor an order id arrived,
        // leaving purposeType at -1.
        Preconditions.checkArgument(purposeType > 0, "Need parameter from other activity");
        setSinkIntoHeigthColor(-1, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setTransparent(this); //状态栏透明
        StatusBarUtil.setLightMode(this);//状态栏黑色字体
        setToolbarTitle(getString(R.string.fill_order_title));
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setSmoothScrollbarEnabled(true);
        cargoStoreList.setLayoutManager(layout);
    }

    @Override
    protected void initDatas() {
        CargoListForAOrderAdapter adapter = new CargoListForAOrderAdapter();
        // Reset before summing so a second run of initDatas does not add onto an earlier total.
        mTotalAmount = 0;
        adapter.addOnItemChildViewClickListener(new CargoListForAOrderAdapter.OnItemChildViewClickListener() {
            @Override
            public void onChildClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, int childId, int position) {
            }
        });
        cargoStoreList.setAdapter(adapter);
        if (selectedStoreList != null) {
            for (int i = 0; i < selectedStoreList.size(); i++) {
                mTotalAmount += selectedStoreList.get(i).getTotalMoney();
            }
        }
        // For an order id the list is still null here; the confirm-page response later builds it
        // and calls setNewData again.
        adapter.setNewData(selectedStoreList);
        String rmb = getString(R.string.rmb_symbol);
        // Rounds to two decimals, e.g. 19.999 becomes 1999.9, Math.round gives 2000, and 2000 /
        // 100.0 is shown as 20.0.
        realPayment.setText(rmb + Math.round(mTotalAmount * 100) / 100.0);
        // Clears earlier server data so submit stays inert until a fresh confirm page arrives.
        resetNetworkRespData();
        // The cart path does not load the confirm page directly; the create-order response
        // supplies the id and then requests it.
        if (purposeType == 1) {
            requestCreateOrderFromCar();
            realPayment.requestFocus();
        } else if (purposeType == 2 || purposeType == 3) {
            // Throws if the order id is empty, because both paths that reach here rely on it.
            Preconditions.checkStringNotEmpty(mOrderId);
            requestOrderConfirmData(mOrderId);
        }
    }

    /**
     * Drops both server responses so that nothing from an earlier load can be submitted.
     */
    void resetNetworkRespData() {
        mCreatedOrderData = null;
        mOrderConfirmResponse = null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_fill_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the address picker with RESULT_OK count; a missing intent or an empty
        // "receiptAddressId" leaves the order unchanged.
        if (requestCode == CHANGE_RECEIPT_ADDRESS_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String newAddressId = data.getStringExtra("receiptAddressId");
                if (!TextUtils.isEmpty(newAddressId)) {
                    // Uses mOrderId, which on the cart path is set only once the create-order
                    // response has arrived.
                    requestUpdateReceiptAddress(mOrderId, newAddressId);
                }
            }
        }
    }

    @OnClick({R.id.receipt_address_layout, R.id.submit_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order:
                // Every guard protects a dereference below, of the first confirm item and of the
                // delivery info, so a tap before the confirm data loads is ignored.
                if (mOrderConfirmResponse != null && mOrderConfirmResponse.getData() != null
                        && mOrderConfirmResponse.getData().getConfirmOrderItemVoList() != null
                        && mOrderConfirmResponse.getData().getConfirmOrderItemVoList().size() > 0
                        && mOrderConfirmResponse.getData().getDeliveryInfo() != null) {
                    // Only the first confirm item's order id is sent; concatenating with "" turns
                    // the id into a string.
                    String orderIds = mOrderConfirmResponse.getData().getConfirmOrderItemVoList().get(0).getOrderID() + "";
                    String deliveryInfoId = mOrderConfirmResponse.getData().getDeliveryInfo().getAutoID() + "";
                    // Sent as the fixed "0"; the real pay method is picked later in the pay-list
                    // dialog.
                    String payId = "0";
                    requestConfirmOrder(orderIds, deliveryInfoId, payId);
                }
                break;
            case R.id.receipt_address_layout:
                // Opens the address picker for a result, which comes back through onActivityResult
                // with CHANGE_RECEIPT_ADDRESS_CODE.
                if (purposeType == 1 || purposeType == 3 || purposeType == 2) {
                    Intent startShippingAddrSel = new Intent(FillOrderActivity.this, ShippingAddressActivity.class);
                    startShippingAddrSel.putExtra("purposeType", 1);
                    pushActivityForResult(startShippingAddrSel, CHANGE_RECEIPT_ADDRESS_CODE);
                }
                break;
            default:
        }
    }

    /**
     * First request of the submit chain; on success it gathers the buyer's remarks and hands the
     * first one to requestUploadMessage with the same order id.
     */
    void requestConfirmOrder(final String orderId, String deliveryInfoId, final String payId) {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "confirmOrderByUser");
        param.put("orderIDs", orderId);
        param.put("deliveryInfoID", deliveryInfoId);
        param.put("payID", payId);
        param.put("giftmoneyID", "");
        param.put("invoiceList", "");
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                Log.d(TAG, "response:" + response);
                if (response != null && response.isFlag()) {
                    List<String> s = new ArrayList<>();
                    // Reads the message field of each child view currently attached to the
                    // RecyclerView, so i is a child index, not an adapter position.
                    for (int i = 0; i < cargoStoreList.getChildCount(); i++) {
                        EditText comment = cargoStoreList.getChildAt(i).findViewById(R.id.message);
                        String commentStr = comment.getText().toString();
                        s.add(commentStr);
                    }
                    // Only the first store's remark is uploaded, matching the single order built
                    // from store index 0.
                    OrderRemark orderRemark = new OrderRemark(orderId,s.get(0));
                    requestUploadMessage(orderRemark);
                }
            }
        });
    }

    /**
     * Sends the remark as a one-element JSON array, the Gson output wrapped in brackets as
     * "[{...}]". Success moves on to the pay-channel lookup for the remark's order id.
     */
    void requestUploadMessage(final OrderRemark orderRemark){
        String remark = "["+new Gson().toJson(orderRemark)+"]";
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "updateDeliverRemark");
        param.put("UpdateDeliverRemarkPostVoJson", remark);
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                Log.d(TAG, "response:" + response);
                if (response != null && response.isFlag()) {
                    // The chain continues only on a true flag; a false flag stops it with no
                    // message.
                    requestPayOrderChannel(orderRemark.getOrderID());
                }
            }
        });
    }

    /**
     * 获取支付渠道接口
     */
    void requestPayOrderChannel(final String orderId) {
        // Fetches the money accounts and price for the order, works out whether the type-3 balance
        // covers the price, and then shows the pay-list dialog.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "getOrderPayMiniVo");
        param.put("orderID", orderId);
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<OrderMiniVo>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(OrderMiniVo response, int id) {
                Log.d(TAG, "response:" + response);
                // With no data or a false flag no dialog appears and no message is shown.
                if (response != null && response.isFlag() && response.getData() != null) {
                    List<OrderMiniVo.DataBean.MoneyTypeInOrderMiniVoListBean> list = response.getData().getMoneyTypeInOrderMiniVoList();
                    boolean isEnoughAdvancedMoney = false;
                    if (list != null && response.getData().getMoneyTypeInOrderMiniVoList().size() > 0) {
                        List<OrderMiniVo.DataBean.MoneyTypeInOrderMiniVoListBean>
                                cashInWallet = response.getData().getMoneyTypeInOrderMiniVoList();
                        //判断零钱账户是否足够支付
                        for (int i = 0; i < cashInWallet.size(); i++) {
                            // Only entries with money type 3 are compared with the price; any one
                            // such entry that covers it sets the flag.
                            if (cashInWallet.get(i).getMoneyType() == 3) {
                                // Greater or equal: a balance equal to the price counts as
                                // enough. For example, balance 10.0 and price 10.0 give true.
                                if (cashInWallet.get(i).getMoney() >= response.getData().getCcPrice()) {
                                    isEnoughAdvancedMoney = true;
                                }
                            }
                        }
                    }
                    // The price is passed on as a string, e.g. 25.5 becomes "25.5", which
                    // requestPaymentOrder later sends as the Alipay amount.
                    showPayListDialog(isEnoughAdvancedMoney, orderId, response.getData().getCcPrice() + "");
                }
            }
        });
    }

    /**
     * Builds one create-order request from the first store's cart items only, sending each CartID
     * in a map and the product ids joined by commas. On success it stores the new order id and
     * loads the confirm page.
     */
    private void requestCreateOrderFromCar() {
        if (selectedStoreList != null && selectedStoreList.size() > 0) {
            mCreatedOrderData = null;
            List cartList = new ArrayList<Map<String, Object>>();
            String productIds = "";
            for (CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean cargo : selectedStoreList.get(0).getCargoList()) {
                Map<String, Object> cart = new HashMap<>();
                cart.put("CartID", cargo.getAutoID());
                // Puts a comma only before ids after the first, e.g. ids 11, 12, 13 give "11",
                // then "11,12", then "11,12,13".
                if (!TextUtils.isEmpty(productIds)) {
                    productIds += "," + cargo.getProductID();
                } else {
                    productIds += cargo.getProductID();
                }
                cartList.add(cart);
            }
            // Pairs the first store's passport id with the list of cart-id maps.
            CreateOrderRequestData createOrderRequestData = new CreateOrderRequestData(selectedStoreList.get(0).getPassportID(), cartList);
            // Wrapped in brackets so the server receives a one-element JSON array.
            final String jsonPara = "[" + new Gson().toJson(createOrderRequestData) + "]";
            Map<String, Object> param = RequestParam.getBaseParam();
            param.put("cmd", "CreateOrderFromCart");
            param.put("cart2OrderVo", jsonPara);
            param.put("productID", productIds);
            OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                    params(param).tag(this).build().execute(new ResultCallback<CreateOrderResponseBean>() {
                @Override
                public void onPreExecute(Request request, int id) {
                    super.onPreExecute(request, id);
                    displayProgressBar();
                }

                @Override
                public void onPostExecute(int id) {
                    super.onPostExecute(id);
                    hiddenProgressBar();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mCreatedOrderData = null;
                    ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(CreateOrderResponseBean response, int id) {
                    Log.d(TAG, "response:" + response);
                    // A null response or a false flag counts as failure and ends the chain here.
                    mCreatedOrderData = (response != null && response.isFlag()) ? response.getData() : null;
                    if (mCreatedOrderData == null) {
                        return;
                    }
                    // The created order id replaces mOrderId; address changes and the refresh in
                    // onResume use it later.
                    mOrderId = mCreatedOrderData.getOrderIDs();
                    requestOrderConfirmData(mOrderId); //请求订单确认页数据
                }
            });
        }
    }

    /**
     * 显示支付方式对话框
     */
    private void showPayListDialog(final boolean isEnoughAdvancedMoney, final String orderId, final String amount) {
        // Positions follow insertion order, 0 for Alipay and 1 for change, and the switch below
        // depends on that.
        List<String> nameList = new ArrayList<>();
        nameList.add(getString(R.string.alipay));
        nameList.add(getString(R.string.change));
        BottomMenuDialog dialog = new BottomMenuDialog(this, nameList);
        dialog.setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String itemName) {
                switch (position) {
                    case 0: //支付宝
                        // Pay type 2 leads to the Alipay branch in requestPaymentOrder, which
                        // needs no password, so the payment request is sent at once.
                        mPayType = 2;
                        requestPaymentOrder(orderId, mPayType, "", amount);
                        break;
                    case 1: //零钱
                        mPayType = 3;
                        // With too little balance no payment request is sent and a
                        // not-enough-money dialog appears instead.
                        if (!isEnoughAdvancedMoney) {
                            PurchaseVIP.showNotEnoughMoneyDialog(FillOrderActivity.this);
                        } else {
                            showPasswordDialog(orderId, mPayType, amount);
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 提示输入密码
     */
    private void showPasswordDialog(final String orderId, final int payType, final String amount) {
        // Asks for the balance password; an empty or null entry only shows a prompt, and cancel
        // sends nothing.
        final CommonSmsDialog dialog = new CommonSmsDialog(this, true);
        dialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }

            @Override
            public void onSubmitClick(View view, Dialog dial, String strPwd) {
                if (strPwd == null || strPwd.equals("")) {
                    toast(R.string.enter_password);
                    return;
                }
                // The entered password is passed on as AdvancedPassword in the pay request.
                requestPaymentOrder(orderId, payType, strPwd, amount);
            }
        });
        dialog.show();
        dialog.requestFocus();
        dialog.editTip(getString(R.string.enter_password));
        dialog.setDialogTitle(getString(R.string.enter_password));
        dialog.setButtonText(getString(R.string.sure), getString(R.string.cancel));
    }

    Runnable mShowReportIndicator = null;
    Runnable mStopReportIndicator = null;
    private int mPayType;

    /**
     * Set when the user leaves the no-address dialog to add an address; onResume uses it to reload
     * the confirm page once.
     */
    boolean isAddedFirstDeliveryAddress = false; //是否是选择添加默认的收获地址

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading so later resumes do not request the confirm page again.
        if (isAddedFirstDeliveryAddress) { //如果添加了收货地址
            isAddedFirstDeliveryAddress = false; //重置默认
            requestOrderConfirmData(mOrderId);
        }
    }

    /**
     * Loads the confirm page for the given ids and fills the goods list, freight, total and
     * address. On error it clears mOrderConfirmResponse; a response without confirm items leaves
     * the previous value and the screen unchanged.
     */
    private void requestOrderConfirmData(final String orderIds) {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "getOrderConfirmPage");
        param.put("orderIDs", orderIds);
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<OrderPayMiniVo>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
                mOrderConfirmResponse = null;
            }

            @Override
            public void onResponse(OrderPayMiniVo response, int id) {
                Log.d(TAG, "response:" + response);
                if (response != null && response.getData() != null
                        && response.getData().getConfirmOrderItemVoList() != null
                        && response.getData().getConfirmOrderItemVoList().size() > 0) {
                    // Freight is taken from the first confirm item only.
                    double deliveryMoney = response.getData().getConfirmOrderItemVoList().get(0).getDeliveryMoney();
                    //如果是修改的订单
                    boolean refreshCargoList = false;
                    // On the view and modify paths no cart list exists yet, so one is built from
                    // the first confirm item; if that conversion gives null the list stays empty
                    // and the adapter is left alone.
                    if (selectedStoreList == null) {
                        selectedStoreList = new ArrayList<CargoListFromAStore>();
                        CargoListFromAStore cargoList = DrawbackApplicationActivity.from(response.getData().getConfirmOrderItemVoList().get(0));
                        if (cargoList != null) {
                            refreshCargoList = true;
                            selectedStoreList.add(cargoList);
                        }
                    }
                    if (selectedStoreList != null && selectedStoreList.size() > 0) {
                        selectedStoreList.get(0).setFreight(deliveryMoney);
                        selectedStoreList.get(0).setMoneyTotal(response.getData().getPriceTotal());
                        // A newly built list is handed to the adapter; an existing cart list only
                        // needs its first row redrawn for the new freight and total.
                        if (refreshCargoList) {
                            ((CargoListForAOrderAdapter) (cargoStoreList.getAdapter())).setNewData(selectedStoreList);
                        } else {
                            ((CargoListForAOrderAdapter) (cargoStoreList.getAdapter())).notifyItemChanged(0);
                        }
                    }
                    String rmb = getString(R.string.rmb_symbol);
                    // The server total overwrites the locally rounded sum and is shown as the
                    // server returns it.
                    realPayment.setText(rmb + response.getData().getPriceTotal());
                    // Stored even when there is no delivery info, but submit still checks for
                    // delivery info, so it stays inert until an address exists.
                    mOrderConfirmResponse = response;
                    // 地址信息
                    OrderPayMiniVo.DataBean.DeliveryInfoBean deliveryInfo = response.getData().getDeliveryInfo();
                    if (deliveryInfo != null) {
                        telephoneNumTv.setText(deliveryInfo.getMobile());
                        nameTv.setText(deliveryInfo.getRealName());
                        // Area and address are joined with no separator.
                        detailAddressTv.setText(deliveryInfo.getArea() + deliveryInfo.getAddress());
                    } else {
                        // Without a delivery address the dialog offers cancel, which closes this
                        // screen, or confirm, which opens the address screen and sets the flag
                        // checked in onResume.
                        CommonDialog commonDialog = new CommonDialog(FillOrderActivity.this);
                        commonDialog.show();
                        commonDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                            @Override
                            public void onCancelClick(View view, Dialog dial) {
                                finish();
                            }

                            @Override
                            public void onSubmitClick(View view, Dialog dial) {
                                pushActivity(ShippingAddressActivity.class);
                                // Setting the flag after the push still works, because this
                                // activity resumes only after returning from the address screen.
                                isAddedFirstDeliveryAddress = true;
                            }
                        });
                        commonDialog.setDialogTitle(getString(R.string.warm_tips));
                        commonDialog.setDialogDescriStyle(14, R.color.common_text_color);
                        commonDialog.setDialogDescri(R.string.default_delivery_address);
                        commonDialog.setTitleColor(R.color.common_text_color);
                        commonDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                        commonDialog.setButtonTextColor(R.color.common_text_color, R.color.common_text_color);
                    }
                }
            }
        });
    }

    /**
     * Created on the first Alipay payment and reused afterwards, so its success action keeps the
     * order id and amount captured on that first payment.
     */
    AliPay.AlipayResultHandler mAlipayHandler = null;

    /**
     * Sets a new delivery address on the order; on success the confirm page is reloaded for
     * mOrderId so the address and totals come from the server, and a false flag shows the server
     * message.
     */
    void requestUpdateReceiptAddress(final String orderIds, String newAddressId) {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "setAddress4Order");
        param.put("orderIDs", orderIds);
        param.put("addressID", newAddressId);
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                Log.d(TAG, "response:" + response);
                if (response != null) {
                    if (response.isFlag()) {
                        requestOrderConfirmData(mOrderId);
                    } else {
                        toast(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the pay request: Chash carries the amount only for pay type 2, e.g. "25.5", and "0"
     * otherwise. AdvancedPassword holds the balance password, or "" for Alipay.
     */
    void requestPaymentOrder(final String orderId, final int payType, String advanceMoneyPsw, final String amount) {
        boolean isCash = false;
        if (payType == 2) {
            isCash = true;
        }
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "confirmPayOrder");
        param.put("OrderID", orderId);
        param.put("PayType", payType);
        param.put("AdvancedPassword", advanceMoneyPsw);
        param.put("Chash", isCash ? amount : "0");
        param.put("ShoppingMoney", "");

        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH).
                params(param).tag(this).build().execute(new ResultCallback<PayOrderRespBean>() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showToast(FillOrderActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(PayOrderRespBean response, int id) {
                Log.d(TAG, "response:" + response);
                if (response != null) {
                    if (response.isFlag()) {
                        // For Alipay the response's Ali order number is handed to the Alipay app,
                        // and the result screen opens only from the handler's success action.
                        if (payType == 2) { //支付宝支付
                            if (mAlipayHandler == null) {
                                mAlipayHandler = new AliPay.AlipayResultHandler(FillOrderActivity.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(R.string.pay_success);
                                        OrderSubmitResultActivity.start(FillOrderActivity.this, orderId, payType + "", "", amount);
                                        finish();
                                    }
                                }, "", null, null, 5, TAG);
                            }
                            AliPay.checkAppAndPay(FillOrderActivity.this, response.getData().getAliOrderNo(), mAlipayHandler);
                        } else { //零钱支付
                            // For balance payment the result screen opens and this activity
                            // finishes at once, then the server message is shown.
                            OrderSubmitResultActivity.start(FillOrderActivity.this, orderId, payType + "", "", amount);
                            finish();
                            toast(response.getMessage());
                        }
                    } else {
                        toast(response.getMessage());
                    }
                }
            }
        });
    }
}
