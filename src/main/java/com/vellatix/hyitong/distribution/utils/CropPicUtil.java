package com.vellatix.hyitong.distribution.utils;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * 拍照/选图的公共设置：拍照输出文件、TakePhoto 选项、裁剪参数。
 */
public class CropPicUtil {

    /**
     * 拍照的输出文件（在 ImageUtil.tempImages 目录下，按时间命名）。
     */
    public static Uri getImageUri() {
        // Named by the current millisecond, so two calls within the same millisecond get the same
        // file.
        File file = new File(ImageUtil.tempImages, System.currentTimeMillis() + ".jpg");
        // Creates the directory on first use so the camera has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * 设置 TakePhoto 的选项（系统相册、纠正照片方向）后返回它。
     */
    public static TakePhoto intTakePhoto(TakePhoto takePhoto) {
        ImageUtil.configTakePhotoOption(takePhoto);
        return takePhoto;
    }

    /**
     * 裁剪参数：type 为 "Proportion" 时按 width:height 的比例裁剪，否则裁剪成 width x height 像素。
     */
    public static CropOptions getCropOptions(int width, int height, String type) {
        CropOptions.Builder builder = new CropOptions.Builder();
        if ("Proportion".equals(type)) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        // Set for both crop modes, so the library's own crop screen is always used.
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
