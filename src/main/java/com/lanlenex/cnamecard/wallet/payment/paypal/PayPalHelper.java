/*
 * Drives a PayPal payment through the PayPal Android SDK. A lazily created shared instance starts
 * PayPalService, launches PaymentActivity for an order and reads the activity result. The calls
 * fit together in this order: startPayPalService, then doPayPalPay from an Activity, then
 * confirmPayResult with that Activity's onActivityResult arguments, which reports the outcome
 * through PayPalResult. The service intent and the payment intent carry the same static config, so
 * both see one environment and client ID.
 */
package com.lanlenex.cnamecard.wallet.payment.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo;
import com.mf.utils.Logger;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONException;

public class PayPalHelper {
    private static final String TAG = "PayPalHelper";

    /**
     * 配置环境 -- 生产
     */
    private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_PRODUCTION;

    /**
     * 配置客户ID -- 生产
     */
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * 回调requestCode
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * PayPal配置
     */
    private static PayPalConfiguration config
            = new PayPalConfiguration()
            // 配置环境
            .environment(CONFIG_ENVIRONMENT)
            // 配置客户ID
            .clientId(CONFIG_CLIENT_ID);

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static PayPalHelper payPalHelper;

    private PayPalHelper() {
    }

    /**
     * Creates the instance on the first call; the null check runs outside the lock, and the lock
     * covers only the creation.
     */
    public static PayPalHelper getInstance() {

        if (null == payPalHelper) {

            synchronized (PayPalHelper.class) {

                payPalHelper = new PayPalHelper();
            }
        }

        return payPalHelper;
    }

    /**
     * Starts PayPalService with the shared config; stopPayPalService ends it with a matching
     * component intent.
     */
    public void startPayPalService(Context context) {

        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }

    /**
     * Stopping needs only the component, so no configuration extra is attached.
     */
    public void stopPayPalService(Context context) {

        Intent intent = new Intent(context, PayPalService.class);
        context.stopService(intent);
    }

    /**
     * 使用PayPal支付
     */
    public void doPayPalPay(Context context, WXWeChatOrderInfo orderInfo) {

        // 待支付物品
        PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE, orderInfo);

        // context must be an Activity, because it is cast for startActivityForResult; a plain
        // Context throws ClassCastException.
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * 标记待支付物品
     *
     * @see PaymentActivity#EXTRA_PAYMENT
     */
    private PayPalPayment getThingToBuy(String paymentIntent, WXWeChatOrderInfo orderInfo) {

        // The price string is parsed into a BigDecimal, so "9.90" keeps its exact decimal value
        // and a non-numeric price throws NumberFormatException; the order number goes into the
        // payment's custom field.
        return new PayPalPayment(new BigDecimal(orderInfo.getPrice()), orderInfo.getPaySymbol(), orderInfo.getProductName(), paymentIntent).custom(orderInfo.getOrderNumber());
    }

    /**
     * PayPal支付结果确认
     *
     * @param requestCode onActivityResult--requestCode
     * @param resultCode  onActivityResult--resultCode
     * @param data        onActivityResult--data
     * @param payPalResult PayPal支付结果 回调
     */
    public void confirmPayResult(int requestCode, int resultCode, Intent data, PayPalResult payPalResult) {

        // Results with any other requestCode are ignored, so this can sit in an onActivityResult
        // that handles other requests too.
        if (requestCode == REQUEST_CODE_PAYMENT) {

            if (resultCode == Activity.RESULT_OK) {

                // A missing confirmation extra leads to no callback at all.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {

                        Log.i(TAG, confirm.toJSONObject().toString(4));
                        Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));

                        if (confirm.getProofOfPayment() != null) {

                            // success receives the PayPal proof-of-payment ID, not the order
                            // number placed in custom, and fires only when that ID is present.
                            if (confirm.getProofOfPayment().getPaymentId() != null) {

                                String orderNumber = confirm.getProofOfPayment().getPaymentId();
                                payPalResult.success(orderNumber);

                                Logger.d(TAG, "订单号：" + orderNumber);
                            }
                        }
                    } catch (JSONException e) {
                        // toString(4) pretty-prints the JSON and declares JSONException; that
                        // failure is reported through error().
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                        payPalResult.error();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i(TAG, "The user canceled.");
                payPalResult.canceled();
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                payPalResult.invalidPaymentConfiguration();
                Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }

    }

    /**
     * Outcome callbacks that confirmPayResult chooses from by result code.
     */
    public interface PayPalResult {

        /**
         * 成功
         * @param orderNumber 订单号
         */
        void success(String orderNumber);

        /**
         * 取消
         */
        void canceled();

        /**
         * 错误
         */
        void error();

        /**
         * PayPal配置不正确
         */
        void invalidPaymentConfiguration();
    }
}
