package com.vellatix.hyitong.distribution.activity;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;

/**
 * 带拍照/相册选图的 Activity 基类：子类用 getTakePhoto() 发起拍照或选图，
 * 在 takeSuccess(TResult) 里拿到图片。
 */
public abstract class CropPhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    /** 本页面的 TakePhoto，首次调用时创建 */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once per activity, with this as both the activity and the result listener.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照、选图的结果交给 TakePhoto，由它回调 takeSuccess/takeFail/takeCancel
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        // TakePhoto sees the result first. super still receives it afterwards.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 取到图片；子类重写处理图片 */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The failure message from TakePhoto is shown as is.
        toast(msg);
    }

    @Override
    public void takeCancel() {
    }
}
