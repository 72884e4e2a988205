/*
 * Helpers for getting, shrinking and showing images: grabbing a frame from a video file, driving a
 * TakePhoto instance to capture or pick a photo with optional crop or compression, decoding local
 * files at a reduced size, writing a scaled-down PNG copy, and loading images into ImageViews
 * through Glide. The camera and gallery methods share configTakePhotoOption and save their output
 * under tempImages. The decode methods use the same two-pass BitmapFactory pattern: first read
 * only the bounds, then derive inSampleSize from them and decode the pixels.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * TODO :图片处理工具类
 *
 */
public class ImageUtil {

    /**
     * Directory on external storage, with a trailing separator, where capture and crop output
     * files get random UUID names ending in .png. The path is computed once, when the class loads.
     */
    public static final String tempImages = Environment.getExternalStorageDirectory().toString() + File.separator + "HYT_Distribution"+File.separator;

    /**
     * 获取视频的一帧图片（从路径），返回保存后的图片路径
     *
     * @param videoPath
     * @return
     */
    public static String getImagePath(Context activity,String videoPath) {
        // Stays empty unless a frame is obtained, so callers get an empty string after either
        // toast. On success the frame goes to DealwithPhoto.getFile and that file's path is
        // returned.
        String path = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file = new File(videoPath);
        if (file.exists()) {
            mmr.setDataSource(file.getAbsolutePath());
            // With no time argument the retriever picks a representative frame on its own, and the
            // result may be null, for example for a file it cannot decode.
            Bitmap firstBitmap = mmr.getFrameAtTime();
            if (firstBitmap != null) {
                path = DealwithPhoto.getFile(activity, firstBitmap).getPath();
            }else {
                ToastUtil.showShort(activity, "文件错误");
            }
        } else {
            ToastUtil.showShort(activity, "文件不存在");
        }
        return path;
    }

    /**
     * 从拍照获取照片
     *
     * @param mOutputX
     * @param mOutputY
     */
    public static void takePhotoFromCamera(TakePhoto mTakePhoto, int mOutputX, int mOutputY, int mMaxPixel) {
        // A null TakePhoto makes the call do nothing.
        if (mTakePhoto == null) return;
        //照片保存的位置
        Uri imageUri = Uri.fromFile(new File(tempImages, UUID.randomUUID().toString() + ".png"));
        configTakePhotoOption(mTakePhoto);
        // Cropping is used only when both values are positive. They are passed as an aspect ratio,
        // not as pixel sizes, so 1 and 1 gives a square crop. Compression is set up only on the
        // uncropped path.
        if (mOutputX > 0 && mOutputY > 0) {
            CropOptions cropOptions = new CropOptions.Builder()
                    .setWithOwnCrop(true)
                    .setAspectX(mOutputX)
                    .setAspectY(mOutputY)
                    .create();
            mTakePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            // A max pixel of zero or less skips enabling compression here.
            if (mMaxPixel > 0) {
                mTakePhoto.onEnableCompress(new CompressConfig.Builder()
                        .setMaxPixel(mMaxPixel)
                        .create(), false);
            }
            mTakePhoto.onPickFromCapture(imageUri);
        }
    }


    /**
     * 从照片中选择照片
     *
     * @param mOutputX
     * @param mOutputY
     */
    public static void takePhotoFromGallery(TakePhoto mTakePhoto, int mOutputX, int mOutputY, int MaxPixel) {
        if (mTakePhoto == null) return;
        //照片保存的位置
        Uri imageUri = Uri.fromFile(new File(tempImages, UUID.randomUUID().toString() + ".png"));
        configTakePhotoOption(mTakePhoto);
        if (mOutputX > 0 && mOutputY > 0) {
            CropOptions cropOptions = new CropOptions.Builder()
                    .setWithOwnCrop(true)
                    .setAspectX(mOutputX)
                    .setAspectY(mOutputY)
                    .create();
            mTakePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
        } else {
            if (MaxPixel > 0) {
                mTakePhoto.onEnableCompress(new CompressConfig.Builder()
                        .setMaxPixel(MaxPixel)
                        .create(), false);
            }
            // Only the crop branch passes imageUri, since the plain gallery pick takes no target
            // uri.
            mTakePhoto.onPickFromGallery();
        }
    }

    /**
     * 配置TakePhotoOptions
     */
    public static void configTakePhotoOption(TakePhoto takePhoto) {
        // Runs before each pick, so every camera or gallery request turns off the library's own
        // gallery and turns on its image correction option.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 此方法 可以把  本地路径转换成 Bitmap（按宽度800缩放采样）
     *
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, without allocating pixels.
            // RGB_565 makes the second decode use 2 bytes per pixel.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                BitmapFactory.decodeFile(url, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            int be;//be=1表示不缩放
            int h = options.outHeight;
            int w = options.outWidth;
            int reqWidth = 800;
            // The target height keeps the aspect ratio at width 800, and the larger of the two
            // ratios becomes the sample size. For 3200x2400: reqHeight 600, be 4, m 4, so about
            // 800x600 is decoded. For 400x300 both ratios are 0, which the decoder treats as 1, so
            // there is no downsampling.
            int reqHeight = (reqWidth * h) / w;
            be = options.outWidth / reqWidth;//设置缩放比例
            int m = options.outHeight / reqHeight;
            be = Math.max(be, m);
            options.inSampleSize = be;//设置缩放比例//inSampleSize的作用就是可以把图片的长短缩小inSampleSize倍
            options.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(url, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 缩放解析图片并显示到控件上
     */
    public static Bitmap setPic(ImageView iv, String path) {
        Bitmap bmp2 = null;
        // Target is 50x50. The scale factor takes the smaller of the two ratios, so neither side
        // is sampled much below 50 before the final halving.
        int targetW = 50;
        int targetH = 50;
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            // Determine how much to scale down the image//设置缩放比例
            bmOptions.inSampleSize = 4;//inSampleSize的作用就是可以把图片的长短缩小inSampleSize倍
            BitmapFactory.decodeFile(path, bmOptions);

            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // For example, a 4000x3000 photo gives min(80, 60) = 60. The decoder rounds that down
            // to a power of two (32), giving roughly 125x93, and the copy below halves it to about
            // 62x46.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

            // Decode the image file into a Bitmap sized to fill the view
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            bmOptions.inInputShareable = true;

            Bitmap bmp = BitmapFactory.decodeFile(path, bmOptions);
            // outWidth and outHeight now hold the decoded size, because the last decode ran with
            // inJustDecodeBounds off. The sampled bitmap is recycled once the half-size copy is on
            // the view. Any exception makes the method return null.
            bmp2 = Bitmap.createScaledBitmap(bmp, (int) (bmOptions.outWidth * 0.5),
                    (int) (bmOptions.outHeight * 0.5), true);
            iv.setImageBitmap(bmp2);
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp2;
    }

    /**
     * TODO 压缩图片并另存为PNG，失败时返回原路径
     */
    public static String compressAndAddWatermark(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();

        op.inJustDecodeBounds = true;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inPurgeable = true;//同时设置才会有效
        op.inInputShareable = true;//当系统内存不够时候图片自动被回收
        // Bounds-only pass, so outWidth and outHeight are known before the real decode.
        BitmapFactory.decodeFile(path, op);

        op.inJustDecodeBounds = false;

        float maxHeight = 1000;
        float maxWidth = 1000;
        float actualWidth = op.outWidth;
        float actualHeight = op.outHeight;
        float imgRatio = 1f;

        // Only images whose shorter side exceeds 1000 are shrunk, by the ratio that brings that
        // side to 1000. For example, 3000x4000 gives ratio 3.0, sample size 3 and output
        // 1000x1333, while 1500x800 keeps ratio 1 and its size.
        if (actualWidth < actualHeight && actualWidth > maxWidth) {
            imgRatio = actualWidth / maxWidth;
        } else if (actualHeight < actualWidth && actualHeight > maxHeight) {
            imgRatio = actualHeight / maxHeight;
        } else if (actualWidth == actualHeight && actualWidth > maxWidth) {
            imgRatio = actualWidth / maxWidth;
        }


        if (imgRatio <= 0) {
            imgRatio = 1f;
        }
        // The sample size is the ratio truncated to an int, so decoding lands near the target and
        // createScaledBitmap then produces the exact desWidth x desHeight.
        op.inSampleSize = (int) imgRatio;
        Bitmap bitmap = BitmapFactory.decodeFile(path, op);
        int desWidth = (int) (actualWidth / imgRatio);
        int desHeight = (int) (actualHeight / imgRatio);
        bitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.RGB_565;
        }

        String[] twoParts = splitPath(path);
        // The copy sits beside the original with _c before the extension, so /x/photo.jpg becomes
        // /x/photo_c.jpg.
        String newPath = twoParts[0] + "_c." + twoParts[1];

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(newPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the copy cannot be opened, or below cannot be closed, the original path is
            // returned instead of newPath.
            return path;
        }

        // PNG is lossless, so the encoder ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return newPath;
    }

    /**
     * Splits at the last dot into the text before and after it, dropping the dot. With no dot,
     * both entries stay null. A dot in a folder name counts too, so /a.b/c gives /a and b/c.
     */
    public static String[] splitPath(String path) {
        String[] result = new String[2];
        int pos = path.lastIndexOf(".");
        if (pos > -1) {
            result[0] = path.substring(0, pos);
            result[1] = path.substring(pos + 1, path.length());
        }
        return result;
    }

    /**
     * glide工具类显示图片
     *
     * @param width  宽
     * @param height 高
     * @param imgV   图片控件
     * @param resId  占位图
     * @param url    路径
     */
    public static void showPhotoToImageView(final Context activity, int width, int height, final ImageView imgV, int resId, String url, RoundTransform mCircleTransform) {
        // Loads the url at the given pixel size with a placeholder, center-crops it and then
        // applies the given RoundTransform. Unlike the other overloads, it does not call
        // dontAnimate.
        Glide.with(activity)
                .load(url)
                .override(width, height)
                .placeholder(resId)
                .centerCrop()
                .transform(mCircleTransform)
                .into(imgV);
    }

    public static void showPhotoToImageView(final Context activity, int width, int height, final ImageView imgV, int resId, String url) {
        Glide.with(activity)
                .load(url)
                .override(width, height)
                .placeholder(resId)
               .dontAnimate()
                .centerCrop()
                .into(imgV);
    }

    /**
     * The Fragment overloads tie the Glide request to the fragment's lifecycle instead of a
     * Context. Otherwise they match the Context versions.
     */
    public static void showPhotoToImageView(final Fragment activity, int width, int height, final ImageView imgV, int resId, String url) {
        Glide.with(activity)
                .load(url)
                .override(width, height)
                .placeholder(resId)
                .dontAnimate()
                .centerCrop()
                .into(imgV);
    }

    /**
     * The File overloads load from a local file instead of a url string.
     */
    public static void showPhotoToImageView(final Context activity, int width, int height, final ImageView imgV, int resId, File path) {
        Glide.with(activity)
                .load(path)
                .override(width, height)
                .placeholder(resId)
                .dontAnimate()
                .centerCrop()
                .into(imgV);
    }

    public static void showPhotoToImageView(final Fragment activity, int width, int height, final ImageView imgV, int resId, File path) {
        Glide.with(activity)
                .load(path)
                .override(width, height)
                .placeholder(resId)
                .dontAnimate()
                .centerCrop()
                .into(imgV);
    }
}
