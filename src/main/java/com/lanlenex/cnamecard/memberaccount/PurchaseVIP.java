/*
 * Lets the user pick a VIP product and pay for it, then decides where to go once a payment result
 * arrives. onCreate sends the fee request. Its response, matched by the stored Call in
 * responseRequestSuccess, fills the product and pay-type lists, and setDefaultItem and setupData
 * then build the list, whose taps move selectedIndex. The throttled pay button opens a dialog of
 * pay types and hands the chosen value to getVipPay, which either creates a server order and
 * starts the WeChat, Alipay or PayPal flow, or checks the balance and asks for a transaction
 * password. Results come back as WxAliMsg events, including the one posted from onActivityResult
 * for PayPal, and messageEvent then marks the user as VIP or closes the screen; EventBus
 * registration and the PayPal service are started in onCreate and undone in onDestroy.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.bean.ChangeBalanceBean;
import com.lanlenex.cnamecard.holder.VipPurchaseItemHolder;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.lanlenex.cnamecard.wallet.ChangeActivity;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.paypal.PayPalHelper;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.col.model.SaveRegisterResp;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.ShopProduct;
import com.mf.protocol.main.VipFeeResp;
import com.mf.protocol.main.VipInfoData;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on inherited helpers (getNetEngine, enqueueNetRequest, toast, the progress dialog methods
 * and the responseRequestSuccess/Fail callbacks) for networking and feedback.
 */
public class PurchaseVIP extends BaseActivity {
    private static final String TAG = "PurchaseVIP";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pay_immediately)
    Button pay_immediately;
    @BindView(R.id.toolbar_title_sub_img_iv)
    ImageView imgBack;

    VipInfoData mVipInfo;
    /**
     * Products from the fee response; the product at selectedIndex supplies the AutoID sent as
     * ProductID in every order request and the price used in the balance check.
     */
    List<ShopProduct> mProducts;
    /**
     * Pay-type entries whose text labels fill the pay dialog and whose value is passed to
     * getVipPay; while this is null or empty, the pay button only shows a toast.
     */
    List<VipFeeResp.DataBean.PayTypeBean> mPayTypes;
    /**
     * Fee request in flight; a non-null value stops requestVipInfo from enqueuing a second call,
     * and the response callbacks compare against it by identity; it is cleared on success and on
     * failure.
     */
    Call<ResponseBase<VipFeeResp.DataBean>> mVipInfoCall;
    /**
     * Name of the calling screen, read from the "mClassName" extra; it is passed to the WeChat and
     * Alipay helpers and compared with "MyMemberAccountActivity" to decide whether an existing VIP
     * leaves after paying.
     */
    String mClassName = "";


    /**
     * getVipPay compares the server's pay-type value against these numbers, so they must match the
     * server's codes; the same numbers are sent as PayType.
     */
    private final static int PAYMENT_TYPE_WECHAT = 1; //微信支付
    private final static int PAYMENT_TYPE_ALIPAY = 2;//支付宝支付
    private final static int PAYMENT_TYPE_PAYPAL = 6;//paypal支付
    private final static int PAYMENT_TYPE_CHANGE = 4;//余额
    /**
     * Position of the chosen product in mProducts, where -1 means no choice and makes the pay
     * button refuse; setDefaultItem sets it to 0 and a list tap sets it to the tapped row.
     */
    private int selectedIndex = 0;

    private static final String KEY_PARAMTER_PRODUCTS = "products";

    /**
     * Read once in onCreate from the ISVIP preference; when false, a successful payment sets ISVIP
     * and opens MainWebActivity, and when true the screen closes only for MyMemberAccountActivity
     * callers.
     */
    boolean isPayForLogin101 = false;
    boolean havePayed = false;

    /**
     * Created on the first successful Alipay order and reused for later Alipay orders from this
     * activity.
     */
    AliPay.AlipayResultHandler mAlipayHandler = null;
    Runnable mShowReportIndicator = null;
    Runnable mStopReportIndicator = null;

    /**
     * Opens the screen, passing className as the "mClassName" extra that onCreate reads back.
     */
    public static void start(Context context, ArrayList<ShopProduct> products, String className) {
        Intent intent = new Intent(context, PurchaseVIP.class);
        intent.putExtra("mClassName", className);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy; messageEvent only receives
        // WxAliMsg events while the activity is registered.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_purchase_vip);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.purchase_vip).setNavigationIcon(R.mipmap.classify_back_icon);

        // The PayPal service started here is stopped in onDestroy.
        PayPalHelper.getInstance().startPayPalService(this);

        mClassName = getIntent().getStringExtra("mClassName");

        // Read only here, so the ISVIP change that messageEvent makes later does not update this
        // field for the current screen.
        isPayForLogin101 = PreferenceUtils.getPrefBoolean(this, ConfigUtil.ISVIP, false);//101用户支付
        getIntent().hasExtra(KEY_PARAMTER_PRODUCTS);
        // mProducts has not been filled yet in a freshly created activity, so the fee request goes
        // out and selectedIndex stays -1 until the response runs setDefaultItem.
        if (mProducts == null || mProducts.size() <= 0 || mProducts.size() <= selectedIndex) {

            requestVipInfo();
            selectedIndex = -1;
        } else {
            setDefaultItem();
        }

        // throttleFirst lets only the first click in each 200 ms window through, so a quick double
        // tap opens one dialog instead of two.
        RxView.clicks(pay_immediately)
                .throttleFirst(200, TimeUnit.MILLISECONDS)//进行去抖动，防止连点，
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onNext(Unit unit) {
                        // Blocks payment until a product is selected, for example while the fee
                        // request is still loading or after it returned no products.
                        if (selectedIndex < 0) {
                            toast(R.string.please_select_buy_item);
                            return;
                        }
                        if (mPayTypes != null && !mPayTypes.isEmpty()) {
                            // Items are the pay-type labels in server order followed by a cancel
                            // entry, so a position below mPayTypes.size() maps directly to
                            // mPayTypes; with 3 pay types, cancel sits at position 3 and the check
                            // at 202 ignores it.
                            ArrayList<String> items = new ArrayList<String>();
                            for (VipFeeResp.DataBean.PayTypeBean item : mPayTypes) {
                                items.add(item.getText());
                            }
                            items.add(getString(R.string.cancle));
                            CustomBottomDialog dialog = new CustomBottomDialog(PurchaseVIP.this,
                                    getString(R.string.please_select_pay_type),
                                    items,
                                    new DialogItemListener() {
                                        @Override
                                        public void itemClick(View v, int position) {
                                            if (position < mPayTypes.size()) {
                                                getVipPay(mPayTypes.get(position).getValue());
                                            }
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), "CustomBottomDialog");
                        } else {
                            toast("No payment types, please contact administrator!");
                        }
                    }

                    // The empty observer methods mean an error in the click stream is swallowed
                    // and no handling happens here.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        //返回键
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing while an earlier fee request is still pending.
     */
    void requestVipInfo() {
        if (mVipInfoCall == null) {
            mVipInfoCall = getNetEngine().getOrderVip();
            enqueueNetRequest(mVipInfoCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Other requests sent through the base class also arrive here; only the one matching the
        // stored fee call is handled.
        if (mVipInfoCall == call) {
            mVipInfoCall = null;
            // The unchecked cast depends on getOrderVip producing a call with this body type.
            ResponseBase<VipFeeResp.DataBean> vipInfo = (ResponseBase<VipFeeResp.DataBean>) response.body();
            // If the body or its data is null, no list is built and selectedIndex stays -1, so the
            // pay button keeps asking for a selection.
            if (vipInfo != null && vipInfo.data != null) {
                mProducts = vipInfo.data.getProductList();
                mPayTypes = vipInfo.data.getPayType();
                setDefaultItem();
            }
        }
    }

    private void setDefaultItem() {
        // With an empty or null product list nothing is selected and no adapter is set.
        if (null != mProducts && mProducts.size() > 0) {
            selectedIndex = 0;
            // Marks the first product as selected so its row shows as chosen; this matches
            // selectedIndex = 0 used for payment.
            mProducts.get(selectedIndex).setSelected(true);
            setupData(mProducts, mPayTypes);
        }
    }

    @Override
    public void responseRequestFail(Call call, int errorCode, String msg) {
        // Clearing the call lets requestVipInfo send it again later; the user gets no message
        // here.
        if (mVipInfoCall == call) {
            mVipInfoCall = null;
        }
    }


    /**
     * Builds the product list, attaching a click listener that keeps exactly one product flagged
     * as selected and records its position in selectedIndex.
     */
    void setupData(final List<ShopProduct> products, List<VipFeeResp.DataBean.PayTypeBean> payTypes) {
        if (products != null && products.size() > 0) {
            BaseListAdapter.OnItemClickListener o = new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    
                    Log.d(TAG, "onItemClick:" + position);

                    ShopProduct util = products.get(position);
                    BaseListAdapter adapter = (BaseListAdapter) (recyclerView.getAdapter());
                    adapter.getDataList();
                    // Clears every selected flag and refreshes only those rows before flagging the
                    // tapped one; tapping row 2 while row 0 is selected refreshes row 0 and then
                    // row 2.
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).isSelected()) {
                            products.get(i).setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    util.setSelected(true);
                    adapter.notifyItemChanged(position);
                    // This index is what the payment methods read, so the latest tap decides which
                    // product is bought.
                    selectedIndex = position;
                }
            };

            // Each row uses the purchase_vip_item layout and is filled by VipPurchaseItemHolder;
            // the listener closes over the same products list.
            BaseListAdapter adapter = new BaseListAdapter<ShopProduct>(products, o, R.layout.purchase_vip_item, VipPurchaseItemHolder.class);
            recyclerView.setAdapter(adapter);
            // A vertical, non-reversed layout shows the products top to bottom in server order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * 获取新的余额
     */
    private void getBalanceMoney() {
        // Without products there is no price to compare against, so no request is sent.
        if (mProducts == null || mProducts.size() == 0) return;
        Map<String, Object> params = RequestParam.getBaseParam();
        GetBuilder builder = (GetBuilder) OkHttpUtils
                .get()
                .url(ApiUrlUtil.getBalanceMoney());
        builder
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<ChangeBalanceBean>() {
                    @Override
                    public void onPostExecute(int id) {
                        // The progress dialog is shown in onPreExecute and hidden in onPostExecute
                        // around the request.
                        hideProgressDialog(true);
                    }

                    @Override
                    public void onPreExecute(okhttp3.Request request, int id) {
                        showProgressDialog("");
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(ChangeBalanceBean response, int id) {
                        // Compares the main-currency balance with the selected product's price: a
                        // balance of 50 against a price of 68 opens the top-up dialog, while 100
                        // or exactly 68 goes on to the password dialog.
                        if (response.isFlag()) {
                            ChangeBalanceBean.DataBean.MainCurrencyBean bean = response.getData().getMainCurrency();
                            if (bean != null) {
                                // selectedIndex is at least 0 here, because getVipPay is only
                                // reached after the pay button's selection check.
                                double price = mProducts.get(selectedIndex).getPrice();
                                if (bean.getMoney() < price) {
                                    showNotEnoughMoneyDialog(PurchaseVIP.this);
                                } else {
                                    showPasswordDialog();
                                }
                            }
                        } else {
                            // When the server flag is false, its message is shown and no dialog
                            // opens.
                            toast(response.getMessage());
                        }
                    }
                });
    }

    private void showPasswordDialog() {
        // Collects the transaction password and passes it to getVipRenewalFee, which pays from the
        // balance.
        CommonSmsDialog dialog = new CommonSmsDialog(this, true);
        dialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog, String value) {
                // An empty entry only shows a toast and sends nothing.
                if (value == null || value.equals("")) {
                    toast(R.string.enter_password);
                } else {
                    if (TextUtils.isEmpty(value) || value.length() < 6) {
                        toast(getString(R.string.transaction_password_pls));
                    }
                    getVipRenewalFee(value);
                }
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }

        });
        // The dialog is shown first and then given focus, hint, title and button texts.
        dialog.show();
        dialog.requestFocus();
        dialog.editTip(getString(R.string.enter_password));
        dialog.setDialogTitle(getString(R.string.enter_password));
        dialog.setButtonText(getString(R.string.sure), getString(R.string.cancel));
    }

    @Override
    public void onBackPressed() {
        // Non-VIP users are sent to the login screen instead of the previous screen, so leaving
        // without paying returns them to login.
        if (PreferenceUtils.getPrefBoolean(PurchaseVIP.this, ConfigUtil.ISVIP, false)) {
            finish();
        } else {
            Intent intent = new Intent(PurchaseVIP.this, LoginActivity.class);
            // 复用已有的登录页，并关闭其上方的所有页面
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // The default back handling then finishes this activity as well.
            super.onBackPressed();
        }
    }

    /**
     * paypal回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes requestCode, resultCode and data to PayPalHelper; on success it posts a WxAliMsg
        // of type 2 marked successful, so PayPal results reach messageEvent through the same path
        // as the other payments.
        PayPalHelper.getInstance().confirmPayResult(requestCode, resultCode, data, new PayPalHelper.PayPalResult() {
            @Override
            public void success(String orderID) {
                Logger.d("paypal", "orderID:" + orderID);
                WxAliMsg wxAliMsg = new WxAliMsg();
                wxAliMsg.setType(2);
                wxAliMsg.setTag(TAG);
                wxAliMsg.setSuccess(true);
                EventBus.getDefault().post(wxAliMsg);
            }

            @Override
            public void error() {
                toast("错误");
            }

            @Override
            public void canceled() {
                toast("取消");
            }

            @Override
            public void invalidPaymentConfiguration() {
                toast("invalidPaymentConfiguration");
            }
        });

    }

    /**
     * 停止paypal服务
     */
    @Override
    protected void onDestroy() {
        // Stops the PayPal service and unregisters from EventBus before the base class tears down.
        PayPalHelper.getInstance().stopPayPalService(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 余额不足的弹窗
     *
     * @param context 上下文
     */
    public static void showNotEnoughMoneyDialog(final Context context) {
        // Static so that any screen can show it with its own context; onCancelClick opens
        // ChangeActivity and onSubmitClick does nothing.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {

            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {
                context.startActivity(new Intent(context, ChangeActivity.class));
            }
        });
        dialog.show();
        dialog.hiddenTitilView();
        dialog.setDialogDescri(R.string.c_auth_not_enough_money);
        dialog.setButtonText(context.getString(R.string.c_auth_pay), context.getString(R.string.cancel));
    }

    /**
     * 使用余额和交易密码购买VIP
     */
    private void getVipRenewalFee(String password) {
        // Sends the selected product's AutoID, PayType 4 (the balance type, as in
        // PAYMENT_TYPE_CHANGE) and the password to the VIP shop URL.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("ProductID", mProducts.get(selectedIndex).getAutoID().longValue());
        params.put("PayType", 4);
        params.put("AdvancedPassword", password);
        GetBuilder builder = (GetBuilder) OkHttpUtils
                .get()
                .url(ApiUrlUtil.getVipShopApiUrl());
        builder
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResponseBase>() {
                    @Override
                    public void onPostExecute(int id) {
                        hideProgressDialog(true);
                    }

                    @Override
                    public void onPreExecute(okhttp3.Request request, int id) {
                        showProgressDialog("");
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        // The server message is shown whether the purchase succeeded or not; only
                        // a true flag marks havePayed and closes the screen.
                        toast(response.getMessage());
                        if (response.getFlag()) {
                            havePayed = true;
                            finish();
                        }
                    }
                });
    }


    /**
     * Dispatches on the server pay-type value: 1, 2 and 6 each create an order at the VIP shop URL
     * with that PayType and start the matching payment flow, 4 goes through the balance check, and
     * any other value does nothing.
     */
    private void getVipPay(int payType) {
        if (payType == PAYMENT_TYPE_WECHAT) { //微信
            Map<String, Object> params = RequestParam.getBaseParam();
            params.put("ProductID", mProducts.get(selectedIndex).getAutoID().longValue());
            params.put("PayType", 1);
            GetBuilder builder = (GetBuilder) OkHttpUtils
                    .get()
                    .url(ApiUrlUtil.getVipShopApiUrl());
            builder
                    .params(params)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback<SaveRegisterResp>() {
                        @Override
                        public void onPostExecute(int id) {
                            hideProgressDialog(true);
                        }

                        @Override
                        public void onPreExecute(okhttp3.Request request, int id) {
                            showProgressDialog("");
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            toast(getString(R.string.connection_error));
                        }

                        @Override
                        public void onResponse(SaveRegisterResp response, int id) {
                            LogUtils.d(TAG, response.getMessage());
                            if (response.isFlag()) {
                                // On success, the order's data map and order ID, together with
                                // mClassName, are handed to a new WechatPay; no reference to it is
                                // kept here.
                                new WechatPay(PurchaseVIP.this, response.getData().getWxDataMap(), 4, response.getData().getOrderID(), mClassName);
                            }
                        }
                    });
        } else if (payType == PAYMENT_TYPE_ALIPAY) {//支付宝
            Map<String, Object> params = RequestParam.getBaseParam();
            params.put("ProductID", mProducts.get(selectedIndex).getAutoID().longValue());
            params.put("PayType", 2); //2阿里支付
            GetBuilder builder = (GetBuilder) OkHttpUtils
                    .get()
                    .url(ApiUrlUtil.getVipShopApiUrl());
            builder
                    .params(params)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback<SaveRegisterResp>() {
                        @Override
                        public void onPostExecute(int id) {
                            hideProgressDialog(true);
                        }

                        @Override
                        public void onPreExecute(okhttp3.Request request, int id) {
                            showProgressDialog("");
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            toast(getString(R.string.connection_error));
                        }

                        @Override
                        public void onResponse(final SaveRegisterResp response, int id) {
                            LogUtils.d(TAG, response.toString());
                            // Unlike the WeChat branch, which only logs the message, the Alipay
                            // branch also shows the server message to the user.
                            toast(response.getMessage());
                            if (response.isFlag()) {
                                // The cookie from ImagesInGroupActivity is read only when the
                                // handler is first created, and later orders reuse that handler.
                                if (mAlipayHandler == null) {
                                    String cookie = ImagesInGroupActivity.Companion.getCookie();
                                    mAlipayHandler = new AliPay.AlipayResultHandler(PurchaseVIP.this,
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, cookie, null, null, 1, mClassName);
                                }
                                // The pay order string from the response is passed to
                                // AliPay.checkAppAndPay together with the shared handler.
                                AliPay.checkAppAndPay(PurchaseVIP.this, response.getData().getPayOrderInfo(), mAlipayHandler);
                            }
                        }
                    });
        } else if (payType == PAYMENT_TYPE_PAYPAL) {
            Map<String, Object> params = RequestParam.getBaseParam();
            params.put("ProductID", mProducts.get(selectedIndex).getAutoID().longValue());
            params.put("PayType", 6); //6paypal支付
            GetBuilder builder = (GetBuilder) OkHttpUtils
                    .get()
                    .url(ApiUrlUtil.getVipShopApiUrl());
            builder
                    .params(params)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback<SaveRegisterResp>() {
                        @Override
                        public void onPostExecute(int id) {
                            hideProgressDialog(true);
                        }

                        @Override
                        public void onPreExecute(okhttp3.Request request, int id) {
                            showProgressDialog("");
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            toast(getString(R.string.connection_error));
                        }

                        @Override
                        public void onResponse(SaveRegisterResp response, int id) {
                            LogUtils.d(TAG, response.toString());
                            if (response.isFlag()) {
                                //这里paypal支付
                                PayPalHelper.getInstance().doPayPalPay(PurchaseVIP.this, response.getData().getWxDataMap());
                            }
                        }
                    });
        } else if (payType == PAYMENT_TYPE_CHANGE) {
            // Balance payment sends no order here; getBalanceMoney checks funds first and then
            // leads to the password dialog.
            getBalanceMoney();
        }
    }

    /**
     * 发送支付成功,支付失败，在登陆前消息传送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg event) {
        // A negative type means failure; the event's error text is shown when present, and the
        // generic connection error otherwise.
        if (event.getType() < 0) {
            if (TextUtils.isEmpty(event.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e(TAG, "支付失败");
            } else {
                toast(event.getErrer());
                LogUtils.e(TAG, "支付失败");

            }
        } else {
            if (event.isSuccess()) {
                // Successful types 0, 1 and 2 follow the same rule: for a user who was not a VIP
                // on entry, ISVIP is set and MainWebActivity opens with moduleType 2 and pageType
                // 17; otherwise only a MyMemberAccountActivity caller leaves, without a transition
                // animation.
                if (event.getType() == 0) {
                    LogUtils.d(TAG, event.getOrderNo());
                    if (!isPayForLogin101) {
                        PreferenceUtils.setPrefBoolean(PurchaseVIP.this, ConfigUtil.ISVIP, true);
                        startActivity(new Intent(PurchaseVIP.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
                        finish();
                    } else {
                        if (TextUtils.equals(mClassName, "MyMemberAccountActivity")) {
                            // messageEvent runs on the main thread, so this Handler posts to the
                            // main looper; for type 0 the finish waits 250 ms, while types 1 and 2
                            // finish at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PurchaseVIP.this.overridePendingTransition(0, 0);
                                    finish();
                                }
                            }, 250);
                        }
                    }
                } else if (event.getType() == 1) {
                    LogUtils.e(TAG, "支付宝支付成功");
                    if (!isPayForLogin101) {
                        PreferenceUtils.setPrefBoolean(PurchaseVIP.this, ConfigUtil.ISVIP, true);
                        startActivity(new Intent(PurchaseVIP.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
                        finish();
                    } else {
                        if (TextUtils.equals(mClassName, "MyMemberAccountActivity")) {
                            PurchaseVIP.this.overridePendingTransition(0, 0);
                            finish();
                        }

                    }
                } else if (event.getType() == 2) {
                    LogUtils.e(TAG, "paypal支付成功");
                    if (!isPayForLogin101) {
                        PreferenceUtils.setPrefBoolean(PurchaseVIP.this, ConfigUtil.ISVIP, true);
                        startActivity(new Intent(PurchaseVIP.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
                        finish();
                    } else {
                        if (TextUtils.equals(mClassName, "MyMemberAccountActivity")) {
                            PurchaseVIP.this.overridePendingTransition(0, 0);
                            finish();
                        }

                    }
                }
            } else {
                // An unsuccessful result shows pay_failed for types 0 and 1; an unsuccessful type
                // 2 or any other non-negative type shows nothing.
                if (event.getType() == 0) {
                    toast(R.string.pay_failed);
                } else if (event.getType() == 1) {
                    toast(R.string.pay_failed);
                }
            }
        }
    }
}
