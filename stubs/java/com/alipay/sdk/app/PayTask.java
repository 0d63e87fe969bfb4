/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, an outside pay service not rebuilt here), written for
 * this project from its call sites. Like a device where the payment is never completed, every payment
 * answers at once that the user cancelled (resultStatus 6001); only a test's own call to
 * answerNextPayWith can make one payment answer otherwise, e.g. "9000" for paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer of a payment the user did not complete. */
    public static final String STATUS_CANCELLED = "6001";

    private static Map<String, String> nextAnswer;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order: answers with the keys resultStatus, result and memo. Unpaid (6001) unless a
     * test set the next answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once and ignores showLoading; the real payV2 opens the payment screen and
        // blocks its thread until the user leaves it, so it must not run on the main thread.
        Map<String, String> answer;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            answer = nextAnswer;
            nextAnswer = null;
        }
        if (answer == null) {
            answer = answer(STATUS_CANCELLED, "", "用户取消");
        }
        return answer;
    }

    private static Map<String, String> answer(String resultStatus, String result, String memo) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", memo);
        return answer;
    }

    // ---- For tests ----

    /** Makes the next payment (only that one) answer with these values, e.g. "9000" for paid. */
    public static synchronized void answerNextPayWith(String resultStatus, String result, String memo) {
        nextAnswer = answer(resultStatus, result, memo);
    }

    /** The order string of the last payment asked for, or null. */
    public static synchronized String lastOrderInfo() {
        return lastOrderInfo;
    }

    /** Forgets a next answer not used yet and the last order. */
    public static synchronized void reset() {
        nextAnswer = null;
        lastOrderInfo = null;
    }
}
