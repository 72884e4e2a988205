/*
 * Plain stand-in for ShareSDK's QQ platform (share and third-party sign-in service); see
 * cn.sharesdk.framework.ShareSDK for how a test controls it.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
