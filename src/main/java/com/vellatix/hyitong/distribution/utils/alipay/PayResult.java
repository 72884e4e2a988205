package com.vellatix.hyitong.distribution.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={};result={...}。
 * 9000 成功，8000 处理中，其余为失败。
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Only resultStatus is kept. The memo and result segments are skipped.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The value runs to the last brace in the segment. For example "resultStatus={9000}" gives
        // "9000". Without the braces the value is null.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
