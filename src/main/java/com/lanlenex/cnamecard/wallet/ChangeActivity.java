/*
 * Shows the user's wallet balance and lets them top it up through a payment channel the server
 * offers. onStart loads the balance and the list of pay types. A recharge tap turns that list into
 * a bottom sheet, and the chosen type leads to an amount dialog and then an order request, whose
 * response httpTransferPay hands to the matching payment helper. Results come back as WxAliMsg
 * events filtered by TAG: messageEvent clears isPauseForPaying and reloads the balance on success,
 * and onActivityResult reposts a PayPal success as such an event. The PayPal service and the
 * EventBus registration last from onCreate to onDestroy.
 */
package com.lanlenex.cnamecard.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.bean.ChangeBalanceBean;
import com.lanlenex.cnamecard.dialog.RmbDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.iPay88.IPayPal88Helper;
import com.lanlenex.cnamecard.wallet.payment.paypal.PayPalHelper;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.col.model.SaveRegisterResp;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ChangeActivity extends BaseActivity {
    /**
     * Passed to the payment helpers and set on PayPal success events; messageEvent drops any
     * WxAliMsg whose tag differs, so results meant for other screens are ignored.
     */
    private static final String TAG = ChangeActivity.class.getSimpleName();
    //支付方式
    private static final int PAYMENT_TYPE_WECHAT = 1;// 微信
    /**
     * These codes, together with WECHAT above, are the values the server puts in the pay type
     * list; the chosen one is sent as PayType in the order request and picks the branch in
     * httpTransferPay.
     */
    private static final int PAYMENT_TYPE_ALIPAY = 2;// 支付宝
    private static final int PAYMENT_TYPE_CHANGE = 4;// 零钱   ---- 暂不支持
    private static final int PAYMENT_TYPE_PAYPAL = 6;// paypal
    private static final int PAYMENT_TYPE_IPAYPAL88 = 7;// ipaypal

    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.change_amount)
    TextView changeAmount;
    Double mChange = null;
    /**
     * Null until the first successful balance response; its order fixes the positions of the
     * payment rows in the bottom sheet.
     */
    private List<ChangeBalanceBean.DataBean.PayTypeVoListBean> mPayTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        // Started here so doPayPalPay can run later; stopped again in onDestroy.
        PayPalHelper.getInstance().startPayPalService(this);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.change).setNavigationIcon(R.mipmap.classify_back_icon);
        // Needed for messageEvent to receive payment results; undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.recharge, R.id.withdraw})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.withdraw:
                Intent intent = new Intent(this, WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge:
                // Taps before the balance request has succeeded do nothing, since there are no pay
                // types to offer yet.
                if (mPayTypeList == null) {
                    return;
                }
                final ArrayList<String> items = new ArrayList<>();

                for (int i = 0; i < mPayTypeList.size(); i++) {
                    items.add(mPayTypeList.get(i).getText());
                }
                // Cancel is appended last, so its position equals mPayTypeList.size(); with three
                // pay types, positions 0 to 2 pay and 3 cancels, and the check below makes
                // position 3 do nothing.
                items.add(getString(R.string.cancle));
                new CustomBottomDialog(this, getString(R.string.please_select_pay_type), items, new DialogItemListener() {
                    @Override
                    public void itemClick(View view, int position) {
                        if (position < mPayTypeList.size()) {
                            // The server-supplied value, not the row position, becomes the payment
                            // type.
                            paymentRmb(mPayTypeList.get(position).getValue());
                        }
                    }
                }).show(getSupportFragmentManager(), "CustomBottomDialog");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from a payment app or page; while
        // isPauseForPaying is set the reload is skipped, and messageEvent triggers it once the
        // result arrives.
        if (!isPauseForPaying)
            requestChange();
    }

    /**
     * Set by httpTransferPay in the Alipay, WeChat and PayPal branches and cleared by messageEvent
     * for any event carrying this TAG.
     */
    boolean isPauseForPaying = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the balance and pay types with the base parameters, showing a progress dialog while
     * the request runs; the request is tagged with this activity.
     */
    public void requestChange() {
        Map<String, Object> param = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getBalanceMoney()).params(param).tag(this).build()
                .execute(new ResultCallback<ChangeBalanceBean>() {
                    @Override
                    public void onPostExecute(int id) {
                        hideProgressDialog(true);
                    }

                    @Override
                    public void onPreExecute(Request request, int id) {
                        showProgressDialog("");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(ChangeBalanceBean response, int id) {
                        if (response.isFlag()) {
                            mPayTypeList = response.getData().getPayTypeVoList();
                            ChangeBalanceBean.DataBean.MainCurrencyBean mainCurrencyBean = response.getData().getMainCurrency();

                            if (mainCurrencyBean != null) {
                                // Two fixed decimals, so 12.5 becomes "12.50" and 3 becomes
                                // "3.00", shown after the currency unit and a space; if no main
                                // currency is returned, the previous text stays.
                                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                                String num = df.format(mainCurrencyBean.getMoney());

                                changeAmount.setText(mainCurrencyBean.getUnit() + " " + num);
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for the amount; submit forwards the entered string unchanged along with the chosen
     * type, and cancel does nothing.
     */
    private void paymentRmb(final int paymentType) {
        RmbDialog.Companion.newDialog(ChangeActivity.this).setOnRmbClickListener(new RmbDialog.OnRmbClickListener() {
            @Override
            public void onSubmitClick(@NotNull String money) {
                httpPaymentOrders(paymentType, money);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * Creates a payment order for the amount and type; only a response with its flag set goes on
     * to the payment step, otherwise the server's message is shown.
     */
    private void httpPaymentOrders(final int paymentType, String money) {

        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("Money", money);
        param.put("PayType", paymentType);

        OkHttpUtils.get().url(ApiUrlUtil.USER_WALLET_ALI_PAY).params(param).tag(this).build()
                .execute(new ResultCallback<SaveRegisterResp>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        showProgressDialog("");
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hideProgressDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(SaveRegisterResp response, int id) {
                        if (response.isFlag()) {
                            httpTransferPay(paymentType, response);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Created on the first Alipay payment and reused afterwards, so it keeps the cookie read at
     * that first time.
     */
    AliPay.AlipayResultHandler mAlipayHandler = null;

    /**
     * Hands the order response to the helper for the given type, each reading its own field:
     * Alipay takes the order info string, the others take the data map, and WeChat also takes the
     * order ID. Any other type code does nothing.
     */
    private void httpTransferPay(int paymentType, SaveRegisterResp resp) {
        if (paymentType == PAYMENT_TYPE_ALIPAY) {
            if (mAlipayHandler == null) {
                String cookie = ImagesInGroupActivity.Companion.getCookie();
                mAlipayHandler = new AliPay.AlipayResultHandler(this, new Runnable() {
                    @Override
                    public void run() {
                    }
                }, cookie, null, null, 3, TAG);
            }
            AliPay.checkAppAndPay(this, resp.getData().getPayOrderInfo(), mAlipayHandler);
            isPauseForPaying = true;
        } else if (paymentType == PAYMENT_TYPE_WECHAT) {
            new WechatPay(this, resp.getData().getWxDataMap(), 3, resp.getData().getOrderID(), TAG);
            isPauseForPaying = true;
        } else if (paymentType == PAYMENT_TYPE_PAYPAL) {
            PayPalHelper.getInstance().doPayPalPay(this, resp.getData().getWxDataMap());
            isPauseForPaying = true;
        } else if (paymentType == PAYMENT_TYPE_IPAYPAL88) {
            IPayPal88Helper.getInstance().doiPay(this, resp.getData().getWxDataMap());
        }
    }

    /**
     * Runs on the main thread. A negative type is a failure, shown with the message's error text,
     * or with a generic connection error when that text is empty. A success with type 0, 1 or 2
     * reloads the balance. A non-success with type 0 or 1 shows the failed-payment text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {
        if (!TextUtils.equals(TAG, msg.getTag()))
            return;
        // Cleared before any branch, so the next onStart reloads the balance again.
        isPauseForPaying = false;
        if (msg.getType() < 0) {//失败
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }
        } else if (msg.isSuccess()) {//成功
            if (msg.getType() == 0) {
                LogUtils.e("微信宝支付成功");
                requestChange();
            } else if (msg.getType() == 1) {
                LogUtils.e("支付宝支付成功");
                requestChange();
            }else if (msg.getType() == 2) {
                requestChange();
            }
        } else {
            if (msg.getType() == 0) {
                toast(R.string.pay_failed);
            } else if (msg.getType() == 1) {
                toast(R.string.pay_failed);
            }
        }
    }

    /**
     * Every activity result goes to both the PayPal and the iPay88 helper. On PayPal success a
     * WxAliMsg with type 2, this TAG and success set is posted, so messageEvent reloads the
     * balance; error, cancel and invalid configuration are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        PayPalHelper.getInstance().confirmPayResult(requestCode, resultCode, data, new PayPalHelper.PayPalResult() {
            @Override
            public void success(String orderID) {
                Logger.d("paypal", "orderID:" + orderID);
                WxAliMsg msg = new WxAliMsg();
                msg.setType(2);//支持paypal
                msg.setTag(TAG);
                msg.setSuccess(true);
                EventBus.getDefault().post(msg);
            }

            @Override
            public void error() {
                Logger.d("paypal", "error");
            }

            @Override
            public void canceled() {
                Logger.d("paypal", "canceled");
            }

            @Override
            public void invalidPaymentConfiguration() {
                Logger.d("paypal", "invalidPaymentConfiguration");
            }
        });
        IPayPal88Helper.getInstance().confirmPayResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate and unregisters before the base class tears down.
        PayPalHelper.getInstance().stopPayPalService(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
