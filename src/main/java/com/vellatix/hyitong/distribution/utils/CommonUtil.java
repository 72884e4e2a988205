package com.vellatix.hyitong.distribution.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * Request signing, device id, the staff-action log and small helpers the screens share.
 */
public class CommonUtil {
    private static long lastClickTime;

    /** Seconds since the epoch, sent as ts with every request. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The request signature: MD5 of the business params in the order given, as key=value joined
     * by '&', followed by ts. A null map signs ts alone.
     */
    public static String createIntnetSign(LinkedHashMap<String, String> params, String ts) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        sb.append("ts=").append(ts);
        return md5(sb.toString());
    }

    /** Token for the H5 pages' accessToken cookie of the member. */
    public static String getAccessToken(String memberID) {
        return md5("accessToken" + memberID);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's Android id; where none is given, an id made once and kept in the settings. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isBlank(id)) {
            id = Pref.getString(context, "DEVICE_ID", null);
            if (StringUtils.isBlank(id)) {
                id = UUID.randomUUID().toString();
                Pref.putString(context, "DEVICE_ID", id);
            }
        }
        return id;
    }

    /**
     * Logs a staff action (EmployeeOperationTypeEnum) of the signed-in member on the server;
     * fromID names what was shared, or is empty.
     */
    public static void addEmployeeBehavior(Context context, String operationType, String fromID) {
        String memberID = Pref.getString(context, "MEMBERID", "");
        String url = "https://mobile.shop.example:446/employee/addEmployeeBehavior";
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("memberID", memberID);
        map.put("operationType", operationType);
        map.put("fromID", fromID);
        map.put("appType", "3");
        String ts = getTimestamp();
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", createIntnetSign(map, ts))
                .addParams("memberID", memberID)
                .addParams("operationType", operationType)
                .addParams("fromID", fromID)
                .addParams("appType", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /** True when the last click was less than the given seconds ago; a click let through is the new last. */
    public static boolean isFastDoubleClick(float seconds) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < seconds * 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Limits an amount field to two decimals. */
    public static void checkMoneyToDouble(EditText editText) {
        editText.setFilters(new InputFilter[]{new PointLengthFilter(2, true)});
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
