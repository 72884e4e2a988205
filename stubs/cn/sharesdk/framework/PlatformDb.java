/*
 * Plain stand-in for ShareSDK's PlatformDb (share and third-party sign-in service): the signed-in
 * user of a platform, as a test set it with ShareSDK.setUser; empty (all null) until a showUser
 * completes.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String userGender;

    PlatformDb(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m", "f" or whatever the test set. */
    public String getUserGender() {
        return userGender;
    }
}
