/*
 * Shows the user's identity and bank-card verification status on two buttons, and lets the user
 * start either verification, asking for a fee first when the server says it is unpaid. Status
 * comes from two endpoints. One is a retried fetch sent on the first window focus; the other is
 * getRealAuth, sent on every onStart and after each payment or event. Both store the reply in
 * mAuthInfoBean and call processStatus to restyle the buttons. Button taps read mAuthInfoBean and
 * open either a verification screen or a payment menu. Balance payment checks the balance, sends
 * an SMS code and submits it. Alipay and WeChat submit at once and hand off to their payment
 * wrappers, tagged with this class's name.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.msg.AuthenticationStatusEvent;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.bean.ChangeBalanceBean;
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.BottomMenuDialog;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.lanlenex.cnamecard.wallet.ChangeActivity;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.bean.BaseResponse;
import com.mf.col.model.SaveRegisterResp;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 实名认证信息
 */

public class AuthenticationStatusActivity extends BaseActivity {


    @BindView(R.id.real_name_iv)
    ImageView real_name_iv;
    @BindView(R.id.auth_btn)
    Button authBtn;

    @BindView(R.id.bank_auth_btn)
    Button bank_auth_btn;



    /**
     * Latest status from either endpoint; it is null until a reply stores data, and both tap
     * handlers do nothing while it is null.
     */
    private AuthInfoResponse.DataBean mAuthInfoBean;

    /**
     * Retry budget shared by every recursive httpAuthenTication call and never reset. Starting at
     * 10, each failure spends one unit while the budget is above 0, so up to eleven requests run
     * before the final error is toasted.
     */
    private int isGetCount = 10;
    /**
     * Read once in init from the launching intent's "international" extra, defaulting to false; it
     * picks the foreign or the domestic identity screen.
     */
    private boolean international;

    /**
     * Cleared on the first focus gain, so httpAuthenTication runs once per activity instance
     * rather than on every refocus.
     */
    Boolean isHasFocus = true;

    @BindView(R.id.auth_status_rl)
    RelativeLayout authStatusRl;

    private static int REQUEST_CODE_AUTH_STATUS = 1;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These calls run before super.onCreate and setContentView, so the window is already
        // transparent with light status-bar styling when content is attached.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_authtication_status_activity);

    }


    @Override
    protected void init() {

        setToolbarTitle(R.string.c_auth);

        international = getIntent().getBooleanExtra("international", false);

        // The stored height, or 0 when none is saved, sizes the placeholder view. With 0 the view
        // collapses and the content starts at the top of the transparent bar.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);

        statusBarView.getLayoutParams().height = statusBarHeight;
    }


    @Override
    protected void initData() {


    }


    @Override
    protected void initListener() {

        // Pairs with the unregister in onDestroy; both messageEvent handlers receive events only
        // while this registration holds.
        EventBus.getDefault().register(this);

        // throttleFirst passes the first click and drops any further clicks in the next 300 ms, so
        // a quick double tap opens one screen or dialog.
        RxView.clicks(authBtn)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(Unit unit) {
                        // A screen opens only when getIsCharge() is 1 and getAuthType() is not 2;
                        // status 2, the certified state, makes the tap do nothing, and any other
                        // charge value opens the payment menu.
                        if (mAuthInfoBean != null) {
                            if (mAuthInfoBean.getIsCharge() == 1) {
                                if (mAuthInfoBean.getAuthType() != 2) {

                                    if (international) {
                                        Intent intent = new Intent(AuthenticationStatusActivity.this, CAuthenticationForeignActivity.class);
                                        intent.putExtra("authInfo", mAuthInfoBean);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(AuthenticationStatusActivity.this, CAuthenticationActivity.class);
                                        intent.putExtra("authInfo", mAuthInfoBean);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                showPayListDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxView.clicks(bank_auth_btn)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(Unit unit) {
                        // Same rules as the identity button but keyed on getBankcardAuthType();
                        // both buttons read the same getIsCharge() flag to decide between opening
                        // a screen and asking for payment.
                        if (mAuthInfoBean == null) {
                            return;
                        }
                        if (mAuthInfoBean.getIsCharge() == 1) {
                            if (mAuthInfoBean != null) {

                                if (mAuthInfoBean.getBankcardAuthType() != 2) {
                                    Intent intent = new Intent(AuthenticationStatusActivity.this, BankCardCertificationActivity.class);
                                    intent.putExtra("authInfo", mAuthInfoBean);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            showPayListDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Refreshes status on every return to this screen, for example after a verification or top-up
     * screen closes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getRealAuth();
    }


    /**
     * Fetches status from getAuthenticationUrl with a progress bar, retrying through isGetCount.
     * Any still-pending request with the same tag is cancelled first, so at most one request with
     * this tag is in flight.
     */
    private void httpAuthenTication() {
        OkHttpUtils.getInstance().cancelTag("httpAuthenTication_1");
        Map<String, Object> map = RequestParam.getBaseParam();
        String url = ApiUrlUtil.getAuthenticationUrl();
        OkHttpUtils.get().url(url).params(map).tag("httpAuthenTication_1").build().execute(new ResultCallback<AuthInfoResponse>() {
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
                if (isGetCount <= 0) {
                    toast(getString(R.string.connection_error));
                } else {
                    isGetCount--;
                    httpAuthenTication();
                }
            }

            @Override
            public void onResponse(AuthInfoResponse response, int id) {
                if (response.isFlag()) {
                    mAuthInfoBean = response.getData();
                    // A successful reply with no data is retried silently while budget remains.
                    // Once the budget is spent, nothing is shown and the buttons keep their layout
                    // text.
                    if (mAuthInfoBean == null) {
                        if (isGetCount > 0) {
                            isGetCount--;
                            httpAuthenTication();
                        }
                    } else {
                        processStatus();
                    }
                } else {
                    // A reply flagged as failed is retried while budget remains; after that, its
                    // message is toasted.
                    if (isGetCount <= 0) {
                        toast(response.getMessage());
                    } else {
                        isGetCount--;
                        httpAuthenTication();
                    }
                }
            }
        });
    }


    /**
     * Both backgrounds are reset to button_bg before the switches. Status 2 then removes the
     * background and applies the action_bar_bg text colour, and values outside 0 to 3 leave the
     * text as it was.
     */
    private void processStatus() {
        if (mAuthInfoBean == null) {
            return;
        }

        authBtn.setBackgroundResource(R.drawable.button_bg);
        bank_auth_btn.setBackgroundResource(R.drawable.button_bg);
        switch (mAuthInfoBean.getAuthType()) {
            case 0:
                authBtn.setText(R.string.unauth_text);
                break;
            case 1:
                authBtn.setText(R.string.pending_certification);
                break;
            case 2:
                authBtn.setText(R.string.certified);
                authBtn.setTextColor(ContextCompat.getColor(this, R.color.action_bar_bg));
                authBtn.setBackground(null);
                break;
            case 3:
                authBtn.setText(R.string.authentication_failed);
                break;
            default:
                break;
        }
        switch (mAuthInfoBean.getBankcardAuthType()) {
            case 0:
                bank_auth_btn.setText(R.string.unauth_text);
                break;
            case 1:
                bank_auth_btn.setText(R.string.pending_certification);
                break;
            case 2:
                bank_auth_btn.setText(R.string.certified);
                bank_auth_btn.setTextColor(ContextCompat.getColor(this, R.color.action_bar_bg));
                bank_auth_btn.setBackground(null);
                break;
            case 3:
                bank_auth_btn.setText(R.string.authentication_failed);
                break;
            default:
                break;
        }
    }


    /**
     * Second status source, tagged setRequestTag(1), with no retry or progress bar. Errors from
     * cancelled calls are not toasted. A flagged reply replaces mAuthInfoBean even when its data
     * is null; processStatus then returns early and the buttons ignore taps until another reply
     * arrives.
     */
    private void getRealAuth() {
        Map<String, Object> params = RequestParam.getBaseParam();
        String url = ApiUrlUtil.getRealAuth();
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .tag(setRequestTag(1))
                .build()
                .execute(new ResultCallback<AuthInfoResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(AuthInfoResponse response, int id) {
                        if (response.isFlag()) {
                            mAuthInfoBean = response.getData();
                            processStatus();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Acts only on events tagged "AuthenticationStatusActivity". Type 0 refetches status and type
     * 1 updates the bank button locally; negative and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(AuthenticationStatusEvent event) {

        int position = event.getType();

        if (!TextUtils.equals("AuthenticationStatusActivity", event.getTag())) {
            return;
        }


        if (position < 0) {
            return;
        }

        switch (position) {

            case 0:
                getRealAuth();

                break;

            case 1:
                // Only the button text changes here. mAuthInfoBean still holds the old bank
                // status, so a tap still follows that status until the next refresh replaces it.
                bank_auth_btn.setText("已认证");
                toast("银行卡认证成功");
                break;

        }
    }


    /**
     * Payment results are filtered by the same tag that buildRealIdentItyPay passes to the payment
     * wrappers. A negative type toasts getErrer(), or connection_error when that is empty. Types 0
     * and 1 refetch status on success and toast pay_failed on failure; other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {

        if (!TextUtils.equals("AuthenticationStatusActivity", msg.getTag())) {
            return;
        }

        if (msg.getType() < 0) {
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }
        } else {
            if (msg.isSuccess()) {
                if (msg.getType() == 0) {
                    LogUtils.e("微信宝支付成功");
                    getRealAuth();
                } else if (msg.getType() == 1) {
                    LogUtils.e("支付宝支付成功");
                    getRealAuth();
                }
            } else {
                if (msg.getType() == 0) {
                    toast(R.string.pay_failed);
                } else if (msg.getType() == 1) {
                    toast(R.string.pay_failed);
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain comes after onStart has already sent getRealAuth, so both replies
        // can arrive and whichever lands last sets mAuthInfoBean.
        if (hasFocus && isHasFocus) {
            isHasFocus = false;
            httpAuthenTication();
        }
    }

    /**
     * Payment method picked in the menu: 0 Alipay, 1 WeChat, 2 balance. It is sent as PayType and
     * read again in the submit reply to choose the hand-off.
     */
    private int mPayType;

    /**
     * 显示支付列表
     */
    private void showPayListDialog() {
        // The order of this list fixes the positions handled below: 0 alipay, 1 wechat, 2 change.
        List<String> list = new ArrayList<>();

        list.add(getString(R.string.alipay));
        list.add(getString(R.string.wechat));
        list.add(getString(R.string.change));

        BottomMenuDialog dialog = new BottomMenuDialog(this, list);
        dialog.setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {


            @Override
            public void onItemClick(int position, String text) {
                switch (position) {
                    case 0: // 支付宝
                        mPayType = 0;
                        // Third-party payments submit at once with an empty SMS code; only the
                        // balance option goes through the SMS step.
                        buildRealIdentItyPay("");
                        break;

                    case 1: // 微信
                        mPayType = 1;
                        buildRealIdentItyPay("");
                        break;
                    case 2: // 余额
                        mPayType = 2;
                        // Balance payment first checks the balance; the SMS code and the submit
                        // follow only if the balance covers the fee.
                        getBalanceMoney();
                        break;
                }
            }
        });

        dialog.show();
    }


    /**
     * 获取余额信息
     */
    private void getBalanceMoney() {
        Map<String, Object> map = RequestParam.getBaseParam();
        String url = ApiUrlUtil.getBalanceMoney();
        OkHttpUtils.get()
                .url(url)
                .params(map)
                .tag(setRequestTag(2))
                .build()
                .execute(new ResultCallback<ChangeBalanceBean>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                    }

                    @Override
                    public void onPostExecute(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(ChangeBalanceBean bean, int id) {
                        // A flagged reply while mAuthInfoBean is null falls through to the else
                        // branch and toasts the reply message. A null main currency does nothing.
                        if (bean.isFlag() && mAuthInfoBean != null) {
                            ChangeBalanceBean.DataBean.MainCurrencyBean mainBalanceBean = bean.getData().getMainCurrency();
                            if (mainBalanceBean != null) {

                                double realAuthCharge = mAuthInfoBean.getRealAuthCharge();

                                // The check is strictly less than. A balance of 5.0 against a
                                // charge of 10.0 shows the top-up dialog and the
                                // insufficient_balance toast, while a balance of exactly 10.0
                                // passes and requests the SMS code.
                                if (mainBalanceBean.getMoney() < realAuthCharge) {
                                    showNotEnoughMoneyDialog();
                                    toast(getString(R.string.insufficient_balance));
                                } else {
                                    sendSmsCode();
                                }
                            }
                        } else {
                            toast(bean.getMessage());
                        }
                    }

                });
    }


    /**
     * Asks the server to send a code, tagged setRequestTag(3). The reply message is toasted either
     * way, and only a successful reply opens the code dialog with the keyboard.
     */
    private void sendSmsCode() {
        Map<String, Object> map = RequestParam.getBaseParam();
        String url = ApiUrlUtil.sendSmsCode();
        OkHttpUtils.get()
                .url(url)
                .params(map)
                .tag(setRequestTag(3))
                .build()
                .execute(new ResultCallback<BaseResponse>() {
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
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            showSmsDialog();
                            showKeyBoard();
                        }
                    }
                });
    }


    /**
     * Empty input keeps the dialog open and shows a tip. Non-empty input dismisses it and submits
     * the balance payment with that code. The title and button texts are set after show().
     */
    private void showSmsDialog() {

        CommonSmsDialog dialog = new CommonSmsDialog(this);
        dialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog, String smsContent) {
                if (TextUtils.isEmpty(smsContent)) {
                    Toast.makeText(getApplicationContext(), R.string.c_auth_sms_verification_empty_tip, Toast.LENGTH_SHORT).show();
                } else {


                    dialog.dismiss();

                    buildRealIdentItyPay(smsContent);
                }
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        dialog.show();
        dialog.requestFocus();
        dialog.setDialogTitle(getString(R.string.c_auth_sms_verification_title));
        dialog.setButtonText(getString(R.string.sure), getString(R.string.cancel));
    }

    /**
     * The dialog has no title. The button labelled c_auth_pay is wired to onSubmitClick, which
     * does nothing, and onCancelClick opens ChangeActivity.
     */
    private void showNotEnoughMoneyDialog() {

        CommonDialog dialog = new CommonDialog(this);

        dialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {
            }


            @Override
            public void onCancelClick(View view, Dialog dialog) {
                startActivity(new Intent(AuthenticationStatusActivity.this, ChangeActivity.class));
            }
        });
        dialog.show();
        dialog.hiddenTitilView();
        dialog.setDialogDescri(R.string.c_auth_not_enough_money);
        dialog.setButtonText(getString(R.string.c_auth_pay), getString(R.string.cancel));
    }

    /**
     * Created on the first successful Alipay reply and reused for later Alipay payments in this
     * activity instance.
     */
    AliPay.AlipayResultHandler mAlipayHandler = null;



    /**
     * Submits PayType and SmsVerifyCode, tagged setRequestTag(4). With balance (2) no further step
     * follows, so status is refetched at once. With Alipay (0) the returned order info goes to
     * AliPay.checkAppAndPay. With WeChat (1) the order data and ID go to WechatPay.
     */
    private void buildRealIdentItyPay(String smsCode) {

        Map<String, Object> map = RequestParam.getBaseParam();
        map.put("PayType", mPayType);
        map.put("SmsVerifyCode", smsCode);
        String url = ApiUrlUtil.buildRealIdentItyPay();
        OkHttpUtils.get()
                .url(url)
                .params(map)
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
                        if (response.isFlag()) {
                            if (mPayType == 2) {
                                getRealAuth();
                                toast(getString(R.string.recharge_successful));
                            } else {
                                if (mPayType == 0) {
                                    if (mAlipayHandler == null) {
                                       // The handler gets the cookie from ImagesInGroupActivity's
                                       // companion, an empty Runnable, and the same 4 and tag
                                       // values that WechatPay receives; this tag is the one
                                       // messageEvent(WxAliMsg) filters on.
                                       String cookie = ImagesInGroupActivity.Companion.getCookie();
                                        mAlipayHandler = new AliPay.AlipayResultHandler(AuthenticationStatusActivity.this, new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        }, cookie, null,null, 4, "AuthenticationStatusActivity");
                                    }

                                    AliPay.checkAppAndPay(AuthenticationStatusActivity.this, response.getData().getPayOrderInfo(), mAlipayHandler);
                                } else if (mPayType == 1) {
                                    WXWeChatOrderInfo entity = response.getData().getWxDataMap();
                                    String orderId = response.getData().getOrderID();

                                    new WechatPay(AuthenticationStatusActivity.this, entity, 4,orderId, "AuthenticationStatusActivity");
                                }
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }

                });
    }

}
