/*
 * Builds an iPay88 checkout from order data and handles its outcome. doiPay copies the order's
 * fields into an IPayIHPayment, asks IPayIH for a checkout intent bound to a ResultDelegate, and
 * starts it for result with REQUEST_CODE_PAYMENT. The hosting activity must then pass its
 * onActivityResult arguments to confirmPayResult. That method copies the static resultTitle,
 * resultInfo and resultExtra into a message, clears them, saves the result on a background thread
 * and shows a result dialog. Those three static fields are the state shared between the checkout
 * result and that call, so they must be set before it runs.
 */
package com.lanlenex.cnamecard.wallet.payment.iPay88;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.dorbetor.IPayIH;
import com.dorbetor.IPayIHPayment;
import com.dorbetor.constants.ConnectAddress;
import com.lanlenex.cnamecard.base.BaseApp;
import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo;
import com.mf.utils.Logger;

import java.io.UnsupportedEncodingException;

/**
 * <pre>
 *      用于调用当前功能的单例封装类
 * </pre>
 */
public class IPayPal88Helper {

    private static final int REQUEST_CODE_PAYMENT = 2;
    private static final String TAG = "IPayPal88Helper";
    /**
     * The single instance is created on the first getInstance call and reused after that.
     */
    private static IPayPal88Helper payPalHelper;
    /******** Used when implement result intent  ********/
    static public String resultTitle = null;
    static public String resultInfo = null;
    static public String resultExtra = null;
    /**
     * Of the instance values, doiPay reads only MerchantCode and MerchantKey; the rest of the
     * payment comes from the order info, and the country is fixed to MY.
     */
    String MerchantKey = "YOUR_MERCHANT_KEY";
    String MerchantCode = "YOUR_MERCHANT_CODE";
    String RefID = "Z001";
    String ProdDesc = "Galaxy Tab";
    String Amount = "1.0";
    String UserName = "Jane";
    String UserContact = "60100000000";
    String UserEmail = "jane@mail.example";
    String Remark = "cheap cheap";
    String Country = "MY";
    String backendPostURL = "www.google.com";
    private String PaymentId = "";
    private String Currency = "MYR";
    private String Lang = "ISO-8859-1";

    private IPayPal88Helper() {
        // Replaces the backendPostURL default with the decoded address for MY. If the address is
        // malformed, Base64.decode throws IllegalArgumentException, and neither this constructor
        // nor decodeBase64 catches it.
        backendPostURL = decodeBase64(ConnectAddress.getBackendPostAddr("MY"));
    }

    public static IPayPal88Helper getInstance() {
        if (payPalHelper == null) {
            synchronized (IPayPal88Helper.class) {
                payPalHelper = new IPayPal88Helper();
            }
        }
        return payPalHelper;
    }

    /**
     * Base64 字符串解码方法，失败时返回空串
     */
    private String decodeBase64(String codeStr) {
        // The decoded bytes are read as UTF-8, which Java always supports, so the catch branch
        // does not normally run and result stays as decoded.
        byte[] data = Base64.decode(codeStr, Base64.DEFAULT);
        String result = "";
        try {
            result = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void doiPay(Context context, WXWeChatOrderInfo payInfo) {
        try {
            IPayIHPayment payment = new IPayIHPayment();
            payment.setMerchantCode(MerchantCode);
            payment.setMerchantKey(MerchantKey);
            payment.setPaymentId(payInfo.getPaymentId());
            payment.setCurrency(payInfo.getCurrency());
            payment.setRefNo(payInfo.getRefNo());
            payment.setAmount(payInfo.getAmount());
            payment.setProdDesc(payInfo.getProdDesc());
            payment.setUserName(payInfo.getUserName());
            payment.setUserEmail(payInfo.getUserEmail());
            payment.setUserContact(payInfo.getUserContact());
            payment.setRemark(payInfo.getRemark());
            payment.setLang(payInfo.getLang());
            payment.setCountry("MY");
            payment.setBackendPostURL(payInfo.getBackendURL());
            payment.setResponseURL(payInfo.getResponseURL());

            // The delegate and the trailing 0 go straight to the SDK. The cast needs context to be
            // an Activity, and any exception, including a failed cast, is only printed, so the
            // caller gets no signal.
            Intent checkoutIntent = IPayIH.getInstance()
                    .checkout(payment,
                            context,
                            new ResultDelegate(),
                            0);
            ((Activity) context).startActivityForResult(checkoutIntent, REQUEST_CODE_PAYMENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认支付结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void confirmPayResult(int requestCode, int resultCode, Intent data) {
        //Ensure this is the response message from Checkout Page
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // A null data intent ends the call with no dialog, and the static results stay as they
            // are for the next confirmation.
            if (null != data) {

                ResultPaymentMessage resultPayMsg = new ResultPaymentMessage();
                // Copy the pending result values into the message and clear them
                if (null != resultTitle) {
                    resultPayMsg.setStrResultTitle(resultTitle);
                    // Clearing each value after copying it keeps a later confirmation from showing
                    // this attempt's text again.
                    resultTitle = null;
                }
                if (null != resultInfo) {
                    resultPayMsg.setStrResultInfo(resultInfo);
                    resultInfo = null;
                }
                if (null != resultExtra) {
                    resultPayMsg.setStrResultExtra(resultExtra);
                    resultExtra = null;
                }

                Logger.d(TAG, "Payment Response Message");

                // The save thread and the dialog both get the application context from BaseApp,
                // not the calling activity.
                ResultPaymentObject resultPayObj = new ResultPaymentObject(resultPayMsg);

                // Save the payment result on a background thread
                new SavePayHisThread(resultPayObj, BaseApp.instance()).start();

                // Result Page
                new PaymentResultMessageDialog(BaseApp.instance(), resultPayMsg).show();
            }
        }
    }
}
