/*
 * Wraps the map returned by PayTask.payV2 and copies its three entries into fields. A null map
 * leaves all three null, so callers must handle a null resultStatus.
 */
package com.lanlenex.cnamecard.wallet.payment.alipay;

import java.util.Map;

/**
 * Result map of PayTask.payV2: resultStatus ("9000" paid, "8000" being processed, anything else
 * failed), result (the signed answer) and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Produces, for example, resultStatus={9000};memo={};result={...}. A missing entry prints
        // as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
