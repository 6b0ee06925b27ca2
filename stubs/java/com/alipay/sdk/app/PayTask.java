// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a payment SDK, not served here; no
// payment is made): payV2 answers unpaid, with the result a user cancel gives (resultStatus
// "6001"). Only a test's own call to answerWith may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (answer != null) {
                Map<String, String> result = new HashMap<>(answer);
                // like the SDK's own result, it names the order that was paid
                if (!result.containsKey("result")) result.put("result", orderInfo);
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled by user");
        return result;
    }

    /** For tests only: the result payV2 gives from now on (null: unpaid again); without a "result", the order string. */
    public static synchronized void answerWith(Map<String, String> result) {
        answer = result;
    }
}
