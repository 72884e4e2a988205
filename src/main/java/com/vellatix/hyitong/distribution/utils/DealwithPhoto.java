package com.vellatix.hyitong.distribution.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class DealwithPhoto {

    /**
     * 把图片存成应用图片目录下的 JPEG 文件（无外部存储时存到缓存目录）
     *
     * @return 保存的文件；保存失败时为 null
     */
    public static File getFile(Context context, Bitmap bitmap) {
        // Null when external storage is unavailable; the internal cache directory is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current millisecond, so saves in the same millisecond write to the same
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100. The file is returned whenever writing raises no IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把图片存入系统相册
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        try {
            // The current millisecond is the title and the description is empty. insertImage
            // returns null when the insert fails.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    String.valueOf(System.currentTimeMillis()), "");
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
