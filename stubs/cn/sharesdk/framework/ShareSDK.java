/*
 * Plain stand-in for ShareSDK (cn.sharesdk, the share and third-party sign-in service), which no
 * registry serves here. It lets the app's code run: no network, no other app is opened, nothing is
 * really shared or signed in. What a platform reports back comes only from a test's own call to the
 * controls below; when a test has chosen nothing, an action ends with onCancel.
 *
 * Test controls, keyed by platform name (Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME):
 *   setClientValid(name, installed)  whether the platform's client app counts as installed (default no)
 *   setUser(name, userId, userName, userIcon, userGender)  the user a completed showUser reports
 *   setNextOutcome(name, Outcome)    how the platform's next action (showUser or share) ends
 *   getLastShareParams(name)         the ShareParams last passed to share on that platform
 *   reset()                          forget all of the above and the platforms' sign-ins
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareSDK {
    /** How a platform's next action ends (chosen by a test). */
    public enum Outcome { COMPLETE, ERROR, CANCEL }

    private static Context appContext;
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Set<String> validClients = new HashSet<>();
    private static final Map<String, PlatformDb> users = new HashMap<>();
    private static final Map<String, Outcome> nextOutcomes = new HashMap<>();
    private static final Map<String, Platform.ShareParams> lastShares = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        // This stub only keeps the application context and reads no app keys or platform settings,
        // unlike ShareSDK's initSDK.
        appContext = context.getApplicationContext();
    }

    /** The platform of that name, or null before initSDK or for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    // ---- test controls ----

    public static synchronized void setClientValid(String platformName, boolean installed) {
        if (installed) {
            validClients.add(platformName);
        } else {
            validClients.remove(platformName);
        }
    }

    public static synchronized void setUser(String platformName, String userId, String userName,
                                            String userIcon, String userGender) {
        users.put(platformName, new PlatformDb(userId, userName, userIcon, userGender));
    }

    public static synchronized void setNextOutcome(String platformName, Outcome outcome) {
        nextOutcomes.put(platformName, outcome);
    }

    public static synchronized Platform.ShareParams getLastShareParams(String platformName) {
        return lastShares.get(platformName);
    }

    public static synchronized void reset() {
        platforms.clear();
        validClients.clear();
        users.clear();
        nextOutcomes.clear();
        lastShares.clear();
    }

    // ---- read by Platform ----

    static synchronized boolean isClientValid(String platformName) {
        return validClients.contains(platformName);
    }

    static synchronized PlatformDb userOf(String platformName) {
        return users.get(platformName);
    }

    /** The outcome chosen for the platform's next action, used up by this call; null if none. */
    static synchronized Outcome takeNextOutcome(String platformName) {
        return nextOutcomes.remove(platformName);
    }

    static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        lastShares.put(platformName, params);
    }
}
