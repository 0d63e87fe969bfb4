/*
 * Copies the three known entries of a payment result map into fields that are read through
 * getters.
 */
package com.pelrebex.sanguo.purchase_management.payment;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: resultStatus ("9000" paid, "8000" being processed,
 * "4000" failed, "6001" cancelled), result (the signed reply) and memo (a message for the user).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so callers must be ready for null from every
        // getter.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored, and a key that is missing leaves its field null;
        // TextUtils.equals also tolerates a null key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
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
}
