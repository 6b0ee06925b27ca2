/*
 * Parses an Alipay authorisation result map. The three raw entries are copied as they are, then
 * the "result" string is scanned for result_code and auth_code. A null map leaves every field
 * null, and an empty result leaves the two codes null.
 */
package com.lanlenex.cnamecard.wallet.payment.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay authorisation. Its "result" is a list of key=value pairs joined by "&";
 * result_code and auth_code are read from it, with surrounding quotes removed when removeBrackets
 * is set.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For example, result_code="200"&auth_code="abc" with removeBrackets gives 200 and abc.
        // Without removeBrackets the quotes stay in the values.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are skipped. Splitting at the first '=' keeps any later '=' inside
            // the value, and a repeated key keeps its last value.
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
