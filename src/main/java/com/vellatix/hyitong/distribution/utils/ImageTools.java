package com.vellatix.hyitong.distribution.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具
 */
public class ImageTools {

    /**
     * 把图片保存到SD卡上的path处（没有的目录会建好）；扩展名为.png时存PNG，否则存JPEG
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path) throws IOException {
        File photoFile = new File(path);
        File dir = photoFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // PNG ignores the quality value; JPEG uses it.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
        try {
            photoBitmap.compress(format, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            // The stream is closed even when compress or flush throws; the exception still reaches
            // the caller.
            fileOutputStream.close();
        }
    }
}
