/*
 * Plain stand-in for ShareSDK's Platform (share and third-party sign-in service): no network and no
 * other app. showUser and share call the PlatformActionListener back at once, as the test chose
 * through ShareSDK's controls: onComplete only when a test set that outcome (and, for showUser, the
 * user), onError when the client app is not installed or the test chose an error, onCancel otherwise.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null, null, null);
    private boolean authValid;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's client app is installed: false until a test sets it. */
    public boolean isClientValid() {
        return ShareSDK.isClientValid(name);
    }

    /** True after a showUser that completed, until removeAccount. */
    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db = new PlatformDb(null, null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through a web page, without the client app; false: through the client app. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in (when needed) and reports the signed-in user; account null means that user. */
    public void showUser(String account) {
        // The listener is called on the caller's thread before showUser returns, unlike ShareSDK,
        // which reports back later from another thread.
        if (!ssoDisabled && !isClientValid()) {
            reportError(ACTION_USER_INFOR, name + " client is not installed");
            return;
        }
        ShareSDK.Outcome outcome = ShareSDK.takeNextOutcome(name);
        if (outcome == ShareSDK.Outcome.COMPLETE) {
            PlatformDb user = ShareSDK.userOf(name);
            if (user == null) {
                reportError(ACTION_USER_INFOR, "no user set for " + name);
                return;
            }
            db = user;
            authValid = true;
            if (listener != null) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("userId", user.getUserId());
                result.put("userName", user.getUserName());
                result.put("userIcon", user.getUserIcon());
                result.put("userGender", user.getUserGender());
                listener.onComplete(this, ACTION_USER_INFOR, result);
            }
        } else if (outcome == ShareSDK.Outcome.ERROR) {
            reportError(ACTION_USER_INFOR, "showUser error on " + name);
        } else if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    /** Keeps sp (ShareSDK.getLastShareParams) and reports the outcome a test chose. */
    public void share(ShareParams sp) {
        ShareSDK.recordShare(name, sp);
        if (!isClientValid()) {
            reportError(ACTION_SHARE, name + " client is not installed");
            return;
        }
        ShareSDK.Outcome outcome = ShareSDK.takeNextOutcome(name);
        if (outcome == ShareSDK.Outcome.COMPLETE) {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } else if (outcome == ShareSDK.Outcome.ERROR) {
            reportError(ACTION_SHARE, "share error on " + name);
        } else if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    private void reportError(int action, String message) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(message));
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }
    }
}
