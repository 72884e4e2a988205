/*
 * Plain stand-in for the Tencent QQ open SDK's IUiListener (QQ share service): how
 * Tencent.shareToQQ reports its end.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
