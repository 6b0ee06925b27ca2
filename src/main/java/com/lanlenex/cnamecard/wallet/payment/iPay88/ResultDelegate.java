/*
 * Receives the payment gateway's outcome callbacks through IPayIHResultDelegate: success, failure,
 * cancel, requery result and connection error. Each callback builds a tab-and-newline summary of
 * its arguments in a local string. The success, failure and cancel callbacks also write the remark
 * to the Android debug log, plus the error description where there is one.
 */
package com.lanlenex.cnamecard.wallet.payment.iPay88;

import android.util.Log;

import com.dorbetor.IPayIHResultDelegate;

import java.io.Serializable;

/**
 * Also Serializable; the class holds no instance fields, only static constants.
 */
public class ResultDelegate implements IPayIHResultDelegate, Serializable {
    private static final String TAG = ResultDelegate.class.getSimpleName();
    private final static long serialVersionUID = 10001L;

    /**
     * Only the remark is logged here; transId, refNo, amount and authCode appear only in the local
     * summary.
     */
    @Override
    public void onPaymentSucceeded(String transId, String refNo, String amount, String remark,
                                   String authCode) {
        //TODO: you can update your webservice when payment success
        String result = "TransId\t= " + transId + "\n" +
                "RefNo\t\t= " + refNo + "\n" +
                "Amount\t= " + amount + "\n" +
                "Remark\t= " + remark + "\n" +
                "AuthCode\t= " + authCode + "\n";

        Log.d(TAG, "Remark: " + remark);
    }

    /**
     * Same summary layout as success, except that ErrDesc takes the place of AuthCode.
     */
    @Override
    public void onPaymentFailed(String transId, String refNo, String amount, String remark,
                                String errDesc) {
        //TODO: you can update your webservice when payment failed
        String result = "TransId\t= " + transId + "\n" +
                "RefNo\t\t= " + refNo + "\n" +
                "Amount\t= " + amount + "\n" +
                "Remark\t= " + remark + "\n" +
                "ErrDesc\t= " + errDesc + "\n";
        Log.d(TAG, "ErrDesc: " + errDesc);
        Log.d(TAG, "Remark: " + remark);


    }

    /**
     * Builds the same fields as the failure callback and logs them in the same order.
     */
    @Override
    public void onPaymentCanceled(String transId, String refNo, String amount, String remark,
                                  String errDesc) {
        //TODO: you can update your webservice when payment canceled

        String result = "TransId\t= " + transId + "\n" +
                "RefNo\t\t= " + refNo + "\n" +
                "Amount\t= " + amount + "\n" +
                "Remark\t= " + remark + "\n" +
                "ErrDesc\t= " + errDesc + "\n";

        Log.d(TAG, "ErrDesc: " + errDesc);
        Log.d(TAG, "Remark: " + remark);
    }

    /**
     * The requery summary has no trailing newline, and nothing is logged.
     */
    @Override
    public void onRequeryResult(String merchantCode, String refNo, String amount, String result) {
        //TODO: you can update your webservice regarding requery payment result
        String strResult = "MerchantCode\t= " + merchantCode + "\n" +
                "RefNo\t\t= " + refNo + "\n" +
                "Amount\t= " + amount + "\n" +
                "Result\t= " + result;

    }

    /**
     * extra is accepted but left out of the summary, and nothing is logged.
     */
    @Override
    public void onConnectionError(String merchantCode, String extra, String refNo, String amount,
                                  String remark, String language, String country) {
        //TODO: you can update your webservice regarding bank error details
        String result = "Merchant Code\t= " + merchantCode + "\n" +
                "RefNo\t\t= " + refNo + "\n" +
                "Amount\t= " + amount + "\n" +
                "Remark\t= " + remark + "\n" +
                "Language\t= " + language + "\n" +
                "Country\t= " + country + "\n";
    }
}
