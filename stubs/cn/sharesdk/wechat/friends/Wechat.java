/*
 * Plain stand-in for ShareSDK's WeChat friends platform (share and third-party sign-in service); see
 * cn.sharesdk.framework.ShareSDK for how a test controls it.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
