package com.vellatix.hyitong.distribution.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.lxbase.UserBean;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;

/** Shared set-up of the wallet tests: the backend stand-in, reseeded for each test, and member M1001 signed in. */
public abstract class WalletTestBase {
    /**
     * One server per process; each Backend.start reseeds its store and clears the recorded
     * requests.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        // This reseeds the store for every test, so no test sees another's records or changes.
        backend = Backend.start();
        Context c = RuntimeEnvironment.getApplication();
        Pref.putString(c, "ISLOGIN", "YES");
        Pref.putString(c, "MEMBERID", "M1001");
        Pref.putString(c, "USERTYPE", "1");
        Pref.putString(c, "LOGIN_TOKEN", "T-M1001");
        // It is inserted first because find returns the first match, so this password wins over
        // any seeded one for M1001.
        backend.table("payPasswords").add(0, Backend.reply("MemberID", "M1001", "Password", "888888"));
        UserBean.cleanInfo();
        ShareSDK.reset();
        WXAPIFactory.reset();
        // The screens' double-tap guards remember the last tap across tests.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
    }

    /** The last record of a store table. */
    protected static JSONObject last(String table) {
        JSONArray t = backend.table(table);
        // Null for an empty table; a missing table is created empty.
        return t.isEmpty() ? null : t.getJSONObject(t.size() - 1);
    }

    /** Waits for the next screen the activity starts. */
    protected static Intent next(Activity a) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes the intent off the queue, so the wait keeps the
        // first one it finds.
        Async.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a view that a double-tap guard watches. */
    protected static void tap(View v) {
        // Without this reset, a tap soon after an earlier one would be ignored.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        v.performClick();
    }

    protected static JSONObject wallet() {
        // This is the live store record, so a put here changes what the app reads next.
        return backend.find("wallets", "MemberID", "M1001");
    }
}
