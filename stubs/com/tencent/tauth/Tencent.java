/*
 * Plain stand-in for the Tencent QQ open SDK's Tencent entry point (QQ share service), which no
 * registry serves here. It lets the app's code run: no network, QQ is not opened, nothing is really
 * shared. shareToQQ keeps the parameters and calls the listener back at once with the outcome a test
 * chose; when a test has chosen nothing, it ends with onCancel.
 *
 * Test controls (static):
 *   setNextShareOutcome(Outcome)  how the next shareToQQ ends: COMPLETE (onComplete with the JSON
 *                                 {"ret":0}), ERROR (onError) or CANCEL (onCancel); used up by that call
 *   getLastShareParams()          a copy of the Bundle last passed to shareToQQ
 *   reset()                       forget both
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** How the next shareToQQ ends (chosen by a test). */
    public enum Outcome { COMPLETE, ERROR, CANCEL }

    private static Outcome nextShareOutcome;
    private static Bundle lastShareParams;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Outcome outcome;
        synchronized (Tencent.class) {
            lastShareParams = params == null ? null : new Bundle(params);
            outcome = nextShareOutcome;
            nextShareOutcome = null;
        }
        if (listener == null) {
            return;
        }
        // The listener runs on the caller's thread before shareToQQ returns. In the QQ SDK it runs
        // only after QQ hands back, through onActivityResultData.
        if (outcome == Outcome.COMPLETE) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(response);
        } else if (outcome == Outcome.ERROR) {
            listener.onError(new UiError(-1, "shareToQQ error", null));
        } else {
            listener.onCancel();
        }
    }

    // ---- test controls ----

    public static synchronized void setNextShareOutcome(Outcome outcome) {
        nextShareOutcome = outcome;
    }

    public static synchronized Bundle getLastShareParams() {
        return lastShareParams;
    }

    public static synchronized void reset() {
        nextShareOutcome = null;
        lastShareParams = null;
    }
}
