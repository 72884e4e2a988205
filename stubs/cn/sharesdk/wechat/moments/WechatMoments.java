/*
 * Plain stand-in for ShareSDK's WeChat moments platform (share and third-party sign-in service); see
 * cn.sharesdk.framework.ShareSDK for how a test controls it.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
