/*
 * Plain stand-in for ShareSDK's Sina Weibo platform (share and third-party sign-in service); see
 * cn.sharesdk.framework.ShareSDK for how a test controls it.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
