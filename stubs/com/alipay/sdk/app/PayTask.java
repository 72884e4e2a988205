/*
 * Plain stand-in for the payment SDK's PayTask (com.alipay.sdk.app), which no registry serves here: the
 * member the app calls. No payment page or service exists: pay() answers unpaid, in the SDK's result form
 * "resultStatus={6001};memo={...};result={}" (6001: the user left without paying). Only a test's own call
 * to setNextResultStatus(String) changes the answer, for the next pay() only; then it is unpaid again.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "6001";
    private static String nextResultStatus;

    /** No payment page is shown over the activity, so it is not kept. */
    public PayTask(Activity activity) {
    }

    /**
     * For tests: the status the next pay() answers with (for example "9000" paid, "8000" being confirmed);
     * used once.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Answers at once; showLoading has no effect, as no payment page is shown. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = takeResultStatus();
        if (status == null) {
            return "resultStatus={" + UNPAID + "};memo={用户中途取消};result={}";
        }
        // The result here echoes orderInfo, while the SDK's result is the payment server's signed
        // response.
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
