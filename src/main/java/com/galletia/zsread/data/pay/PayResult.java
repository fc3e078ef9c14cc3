/*
 * Holds a payment result built from a string map by copying only the resultStatus, result and memo
 * keys, and reports success only when resultStatus is exactly "9000".
 */
package com.galletia.zsread.data.pay;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // With a null map all three fields stay null, so isSuccess() returns false.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored; a key mapped to null leaves that field null.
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

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isSuccess() {
        // The literal comes first, so a null resultStatus gives false rather than a
        // NullPointerException.
        return "9000".equals(resultStatus);
    }

    @Override
    public String toString() {
        // For example, status "9000", empty memo and a null result print as
        // resultStatus={9000};memo={};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
