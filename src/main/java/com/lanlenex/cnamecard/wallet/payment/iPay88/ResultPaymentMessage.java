/*
 * Plain holder for the three texts of an iPay88 result. PaymentResultMessageDialog shows them, and
 * SavePayHisThread stores them under "title", "info" and "extra".
 */
package com.lanlenex.cnamecard.wallet.payment.iPay88;

/**
 * Texts of one iPay88 payment result: a title, the result details and any extra text.
 */
public class ResultPaymentMessage {
    private String strResultTitle;
    private String strResultInfo;
    /**
     * May be null or empty; the dialog then shows the info text alone.
     */
    private String strResultExtra;

    public String getStrResultTitle() {
        return strResultTitle;
    }

    public void setStrResultTitle(String strResultTitle) {
        this.strResultTitle = strResultTitle;
    }

    public String getStrResultInfo() {
        return strResultInfo;
    }

    public void setStrResultInfo(String strResultInfo) {
        this.strResultInfo = strResultInfo;
    }

    public String getStrResultExtra() {
        return strResultExtra;
    }

    public void setStrResultExtra(String strResultExtra) {
        this.strResultExtra = strResultExtra;
    }
}
