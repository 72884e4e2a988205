// Stand-in for the TakePhoto camera/gallery library (com.jph.takephoto): only the members the app calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * 拍照 / 从相册选图。实现见 TakePhotoImpl：宿主（Activity 或 support Fragment）用自己和一个
 * TakeResultListener 创建它，并把 onActivityResult 转给它。
 */
public interface TakePhoto {

    /** 拍照，照片写到 outPutUri（file:// 形式）。 */
    void onPickFromCapture(Uri outPutUri);

    /** 拍照并裁剪；本替代品接受并保存裁剪参数，但交回的是未裁剪的照片。 */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** 从系统相册选一张图。 */
    void onPickFromGallery();

    /** 从相册选图并裁剪；本替代品交回的是未裁剪的图。 */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** 开启压缩；参数被保存，本替代品不做压缩。 */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** 宿主的 onActivityResult 原样转过来；不是本类发出的请求码会被忽略。 */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** 结果回调 */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
