// Stand-in for the iPay88 SDK's com.dorbetor.IPayIHResultDelegate (a payment SDK, not served
// here): told how a checkout ended.
package com.dorbetor;

public interface IPayIHResultDelegate {
    void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode);

    void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc);

    void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc);

    void onRequeryResult(String merchantCode, String refNo, String amount, String result);

    void onConnectionError(String merchantCode, String extra, String refNo, String amount, String remark,
                           String language, String country);
}
