/*
 * Plain stand-in for ShareSDK's PlatformActionListener (share and third-party sign-in service):
 * how a Platform reports the end of an action (Platform.ACTION_USER_INFOR, Platform.ACTION_SHARE).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
