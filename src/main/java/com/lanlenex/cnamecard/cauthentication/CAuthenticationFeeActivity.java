/*
 * Shows the real-name authentication fee and lets the user pay it with one of the payment methods
 * the server offers. Setup does four things: it registers for EventBus payment messages, starts
 * the PayPal service, registers a "finish_free" receiver and fetches the balance. The fee and the
 * list of methods load when the window first gains focus. For balance payment the code checks the
 * balance, sends an SMS code and passes the typed code to the order request. Every other method
 * sends the order request with an empty code and hands the returned order data to the Alipay,
 * WeChat or PayPal helper. Results come back as WxAliMsg events, which open
 * AuthenticationStatusActivity and close this screen on success, and onDestroy undoes the
 * registrations made in initDatas.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.bean.ChangeBalanceBean;
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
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
import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.bean.BaseResponse;
import com.mf.col.model.SaveRegisterResp;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CAuthenticationFeeActivity extends BaseSuperActivity {
    /**
     * These codes are compared with the value of each server payment option and with mPayType.
     * PAYMENT_TYPE_CHANGE pays from the balance and needs an SMS code, while the other three
     * choose which external helper buildRealIdentItyPay calls.
     */
    private static final int PAYMENT_TYPE_WECHAT = 1;
    private static final int PAYMENT_TYPE_ALIPAY = 2;
    private static final int PAYMENT_TYPE_CHANGE = 4;
    private static final int PAYMENT_TYPE_PAYPAL = 6;
    /**
     * This is the last flagged fee response. Whenever mPayTypeList is non-null, this field is
     * non-null too and has data, because both are set in the same success branch.
     */
    private AuthInfoResponse mAuthInfoBean;
    /**
     * The user sets this in the bottom dialog. It is read again when the order response arrives,
     * so it decides which payment path handles that response.
     */
    private int mPayType;
    /**
     * These are the payment options in the order the dialog shows them. The field is null until
     * the fee response arrives, and while it is null the open button does nothing.
     */
    private List<AuthInfoResponse.DataBean.PayTypeVosBean> mPayTypeList;
    @BindView(R.id.c_auth_service_fee_tv)
    TextView cAuthServiceFeeTv;
    @BindView(R.id.c_auth_service_fee_unit_tv)
    TextView cAuthServiceFeeUnitTv;
    @BindView(R.id.c_auth_open_btn)
    Button cAuthOpenBtn;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.statusBarView)
    View statusBarView;
    /**
     * getSimpleName yields "CAuthenticationFeeActivity", the same literal messageEvent filters on.
     * So the PayPal success message posted from onActivityResult passes that filter.
     */
    private String TAG=CAuthenticationFeeActivity.class.getSimpleName();
    /**
     * This is the retry budget shared by every failure path of getRealAuth. Starting from 10, up
     * to 10 retries follow the first request, so there are at most 11 requests. A successful load
     * sets it to 0, so no later failure retries.
     */
    private int isGetCount=10;
    @Override
    protected int setLayoutRes() {
        // The status bar is made transparent and light. statusBarView gets the stored status bar
        // height in initDatas.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        return R.layout.c_authtication_fee_activity;
    }

    @Override
    protected void initViews() {
        // The view stays hidden until getRealAuth has put the fee on screen, and the successful
        // load makes it visible.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.c_auth);
        // Registration lets messageEvent receive payment results. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        PayPalHelper.getInstance().startPayPalService(this);
        // The height is 0 if it was never saved, and it is written straight into the spacer view's
        // existing layout params.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        // Any sender of the "finish_free" broadcast can close this screen. The receiver is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("finish_free");
        registerReceiver(broadcastReceiver, intentFilter);
        // The balance is fetched up front because balance payment compares it with the fee without
        // fetching it again.
        getBalanceMoney();
    }

    @OnClick(R.id.c_auth_open_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_auth_open_btn:
                // Taps before getRealAuth has delivered the option list are ignored.
                if (mPayTypeList == null)
                    return;
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < mPayTypeList.size(); i++) {
                    strings.add(mPayTypeList.get(i).getText());
                }
                // Cancel comes last. With three options it sits at position 3, fails the position
                // check below and closes the dialog without an action.
                strings.add(getString(R.string.cancle));
                CustomBottomDialog dialog = new CustomBottomDialog(this, getString(R.string.please_select_pay_type), strings, new DialogItemListener() {
                    @Override
                    public void itemClick(View view, int position) {
                        if (position < mPayTypeList.size()) {
                            mPayType = mPayTypeList.get(position).getValue();
                            // Balance payment checks the cached balance first. For example, a
                            // balance of 5.0 against a fee of 9.9 shows the not-enough dialog,
                            // while 10.0 goes on to request an SMS code. Any other type creates
                            // the order straight away with an empty code.
                            if (mPayType == PAYMENT_TYPE_CHANGE) {
                                // getData() is non-null here, since mPayTypeList is only set when
                                // the response had data.
                                double realAuthCharge = mAuthInfoBean.getData().getRealAuthCharge();
                                if (myBalance < realAuthCharge) {
                                    showNotEnoughMoneyDialog();
                                } else {
                                    /*验证码*/
                                    sendSmsCode();
                                }
                            } else {
                                /*开通认证*/
                                buildRealIdentItyPay("");
                            }
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "CustomBottomDialog");
        }
    }

    private void getRealAuth() {
        // Cancelling by tag first means a retry never runs beside an older request for the same
        // data.
        OkHttpUtils.getInstance().cancelTag("getRealAuth_1");
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getRealAuth())
                .params(baseParam)
                .tag("getRealAuth_1")
                .build()
                .execute(new ResultCallback<AuthInfoResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error retries while budget remains and otherwise shows the
                        // generic connection error.
                        if (isGetCount<=0) {
                            toast(getString(R.string.connection_error));
                        }else {
                            isGetCount--;
                            getRealAuth();
                        }
                    }

                    @Override
                    public void onResponse(AuthInfoResponse response, int id) {
                        // There are three outcomes. A flagged response with data fills the views
                        // and ends retries. A flagged response without data, or an unflagged one,
                        // retries until the budget is spent, then toasts the generic error or the
                        // server message respectively.
                        if (response.isFlag()) {
                            mAuthInfoBean = response;
                            if (mAuthInfoBean.getData() != null){
                                mPayTypeList = response.getData().getPayTypeVos();
                                cAuthServiceFeeUnitTv.setText(response.getData().getUnit());
                                // Zeroing the budget means none of the retry branches can start
                                // another request later.
                                isGetCount=0;
                                // The formatted fee is joined with "" so setText receives a
                                // String.
                                cAuthServiceFeeTv.setText(CommonUtils.formatDouble(mAuthInfoBean.getData().getRealAuthCharge()) + "");
                                loadingView.setVisibility(View.VISIBLE);
                            }else {
                                // This branch retries while budget remains. At 0 it shows the error.
                                if (isGetCount<=0) {
                                    toast(getString(R.string.connection_error));
                                }else {
                                    isGetCount--;
                                    getRealAuth();
                                }
                            }
                        } else {
                            if (isGetCount<=0) {
                                toast(response.getMessage());
                            }else {
                                isGetCount--;
                                getRealAuth();
                            }
                        }
                    }

                    @Override
                    public void onPreExecute(Request request, int id) {

                    }

                    @Override
                    public void onPostExecute(int id) {

                    }
                });
    }

    private void getBalanceMoney() {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getBalanceMoney())
                .params(baseParam)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ChangeBalanceBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This request has no retry. On failure myBalance keeps its earlier value,
                        // which is 0 at first.
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(ChangeBalanceBean response, int id) {
                        if (response.isFlag()) {
                            ChangeBalanceBean.DataBean.MainCurrencyBean mainCurrency = response.getData().getMainCurrency();
                            // A null main currency leaves myBalance unchanged.
                            if (mainCurrency != null) {
                                myBalance = mainCurrency.getMoney();
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }

                    @Override
                    public void onPreExecute(Request request, int id) {

                    }

                    @Override
                    public void onPostExecute(int id) {

                    }
                });
    }

    /**
     * The balance comes from getBalanceMoney. Until that response arrives it is 0, so choosing
     * balance payment that early shows the not-enough dialog for any positive fee.
     */
    private double myBalance;

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.sendSmsCode())
                .params(baseParam)
                .tag(setRequestTag(3))
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // The progress bar covers the whole request and is hidden again in
                        // onPostExecute.
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls fail silently, and every other error is reported from
                        // the exception.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server message is toasted either way, but only a flagged response
                        // opens the code dialog and the keyboard.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            showSmsDialog();
                            showKeyBoard();
                        }
                    }
                });
    }

    /**
     * 零钱余额不足
     */
    private void showNotEnoughMoneyDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        // The submit callback does nothing. The cancel callback opens ChangeActivity.
        commonDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {

            @Override
            public void onSubmitClick(View view, Dialog dialog) {

            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {
                startActivity(new Intent(CAuthenticationFeeActivity.this, ChangeActivity.class));
            }
        });
        // The dialog is shown before its text and button labels are set.
        commonDialog.show();
        commonDialog.hiddenTitilView();
        commonDialog.setDialogDescri(R.string.c_auth_not_enough_money);
        commonDialog.setButtonText(getString(R.string.c_auth_pay), getString(R.string.cancel));
    }

    /**
     * 零钱支付验证码
     */
    private void showSmsDialog() {
        CommonSmsDialog smsDialog = new CommonSmsDialog(this);
        smsDialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog, String content) {
                // An empty code keeps the dialog open and shows a tip. Otherwise the dialog closes
                // and the code goes into the balance order request.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getApplicationContext(), R.string.c_auth_sms_verification_empty_tip, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    buildRealIdentItyPay(content);
                }
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        smsDialog.show();
        smsDialog.requestFocus();
        smsDialog.setDialogTitle(getString(R.string.c_auth_sms_verification_title));
        smsDialog.setButtonText(getString(R.string.sure), getString(R.string.cancel));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isHasFocus starts true and is cleared here, so the fee loads on the first focus gain
        // only and later focus changes do not reload it.
        if (hasFocus&&isHasFocus) {
            isHasFocus=false;
            getRealAuth();
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter was registered for this action
            // alone.
            if ("finish_free".equals(intent.getAction())) {
                finish();
            }
        }
    };
    /**
     * This flag is true until the first window focus gain, which triggers getRealAuth.
     */
    Boolean isHasFocus=true;
    @Override
    protected void onDestroy() {
        // These calls undo the PayPal service start, the EventBus registration and the receiver
        // registration made in initDatas.
        PayPalHelper.getInstance().stopPayPalService(this);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 创建支付方式订单
     *
     * @param verifyCode 验证码
     */
    private void buildRealIdentItyPay(String verifyCode) {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        // PayType carries the chosen code, and SmsVerifyCode is the typed code for balance payment
        // or empty for other methods.
        baseParam.put("PayType", mPayType);
        baseParam.put("SmsVerifyCode", verifyCode);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.buildRealIdentItyPay())
                .params(baseParam)
                .tag(setRequestTag(4))
                .build()
                .execute(new ResultCallback<SaveRegisterResp>() {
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
                    }

                    @Override
                    public void onResponse(SaveRegisterResp response, int id) {
                        // A flagged balance order needs no further step and goes straight to the
                        // status screen. Other types hand the returned order data to a payment
                        // helper and wait for a WxAliMsg. An unflagged response only shows the
                        // server message.
                        if (response.isFlag()) {
                            if (mPayType == PAYMENT_TYPE_CHANGE) {
                                /*钱包支付，直接返回成功*/
                                pushActivity(AuthenticationStatusActivity.class);
                                finish();
                            } else {
                                if (mPayType == PAYMENT_TYPE_ALIPAY) {
                                    // The Alipay handler is built once, with the cookie from
                                    // ImagesInGroupActivity, and reused for later Alipay attempts
                                    // on this screen.
                                    if (mAlipayHandler == null) {
                                        String url = "";
                                        url = ImagesInGroupActivity.Companion.getCookie();
                                        mAlipayHandler = new AliPay.AlipayResultHandler(CAuthenticationFeeActivity.this, new Runnable() {
                                            @Override
                                            public void run() {
                                                /*支付成功*/
                                            }
                                        }, url,null, null,4,"CAuthenticationFeeActivity");
                                    }
                                    AliPay.checkAppAndPay(CAuthenticationFeeActivity.this, response.getData().getPayOrderInfo(), mAlipayHandler);
                                } else if (mPayType == PAYMENT_TYPE_WECHAT) {
                                    // WeChat receives the WeChat data map, the order ID and the
                                    // same screen tag literal that messageEvent filters on.
                                    new WechatPay(CAuthenticationFeeActivity.this, response.getData().getWxDataMap(),4,response.getData().getOrderID(),"CAuthenticationFeeActivity");
                                } else if (mPayType == PAYMENT_TYPE_PAYPAL) {
                                    try {
                                        // For PayPal, payOrderInfo is a JSON string whose
                                        // orderNumber, paySymbol, price and productName are copied
                                        // into WXWeChatOrderInfo. Bad JSON or a missing key is
                                        // only printed, and the user sees nothing.
                                        JSONObject jsonObject = new JSONObject(response.getData().getPayOrderInfo());
                                        WXWeChatOrderInfo wxWeChatOrderInfo = new WXWeChatOrderInfo();
                                        wxWeChatOrderInfo.setOrderNumber(jsonObject.getString("orderNumber"));
                                        wxWeChatOrderInfo.setPaySymbol(jsonObject.getString("paySymbol"));
                                        wxWeChatOrderInfo.setPrice(jsonObject.getDouble("price"));
                                        wxWeChatOrderInfo.setProductName(jsonObject.getString("productName"));
                                        PayPalHelper.getInstance().doPayPalPay(CAuthenticationFeeActivity.this, wxWeChatOrderInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /*支付宝支付*/
    AliPay.AlipayResultHandler mAlipayHandler = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // PayPalHelper interprets the returned result. Only success is acted on: it posts a type 2
        // success message tagged with TAG, which messageEvent handles like the other payment
        // messages. Cancel, error and invalid configuration do nothing.
        PayPalHelper.getInstance().confirmPayResult(requestCode, resultCode, data, new PayPalHelper.PayPalResult() {
            @Override
            public void success(String orderStatus) {
                WxAliMsg wxAliMsg = new WxAliMsg();
                wxAliMsg.setType(2);
                wxAliMsg.setTag(TAG);
                wxAliMsg.setSuccess(true);
                EventBus.getDefault().post(wxAliMsg);
            }

            @Override
            public void canceled() {

            }

            @Override
            public void error() {

            }

            @Override
            public void invalidPaymentConfiguration() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg message) {
        // Results tagged for other screens are ignored.
        if (!TextUtils.equals("CAuthenticationFeeActivity", message.getTag())) {
            return;
        }
        // A negative type is an error. The message's error text is shown if present, and otherwise
        // the generic connection error.
        if (message.getType()<0) {/*异常*/
            if (TextUtils.isEmpty(message.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(message.getErrer());
                LogUtils.e("支付失败");
            }
        } else {
            // Success of type 0 or 1 (logged as WeChat and Alipay) or type 2 (posted after PayPal)
            // opens the status screen and finishes. A failure toasts only for types 0 and 1, so a
            // type 2 failure is silent.
            if (message.isSuccess()){
                if (message.getType() == 0) {
                    LogUtils.e("微信宝支付成功");
                    pushActivity(AuthenticationStatusActivity.class);
                    finish();
                } else if (message.getType() == 1) {
                    LogUtils.e("支付宝支付成功");
                    pushActivity(AuthenticationStatusActivity.class);
                    finish();
                } else if (message.getType()==2){
                    pushActivity(AuthenticationStatusActivity.class);
                    finish();
                }
            }else {
                if (message.getType() == 0) {
                    toast(R.string.pay_failed);
                } else if (message.getType() == 1) {
                    toast(R.string.pay_failed);
                }
            }
        }
    }
}
