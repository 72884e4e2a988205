// Stand-in for the TakePhoto library's implementation (com.jph.takephoto.app.TakePhotoImpl).
// It goes through Android's own intents: MediaStore.ACTION_IMAGE_CAPTURE for the camera and
// ACTION_PICK / ACTION_GET_CONTENT (image/*) for the gallery, and hands back the file it gets.
// Crop, compression and orientation options are accepted and kept but not applied: the "WithCrop"
// calls hand back the uncropped file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x3101;
    private static final int REQUEST_GALLERY = 0x3102;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;

    /** 当前拍照的输出文件 */
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.cropOptions = null;
        capture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        capture(outPutUri);
    }

    @Override
    public void onPickFromGallery() {
        this.cropOptions = null;
        pick();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        // The outPutUri argument is not used here and the picked file is handed back as is,
        // whereas the library writes the cropped image to outPutUri.
        pick();
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(new TResult(null), "操作失败");
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            File file = outPutUri == null ? null : new File(outPutUri.getPath());
            if (file == null || !file.isFile() || file.length() == 0) {
                listener.takeFail(new TResult(null), "拍照失败");
                return;
            }
            listener.takeSuccess(new TResult(new TImage(file.getAbsolutePath())));
        } else {
            Uri picked = data == null ? null : data.getData();
            if (picked == null) {
                listener.takeFail(new TResult(null), "没有选中图片");
                return;
            }
            if (ContentResolver.SCHEME_FILE.equals(picked.getScheme())) {
                listener.takeSuccess(new TResult(new TImage(picked.getPath())));
                return;
            }
            // content:// 的图片拷贝到应用缓存目录
            File file = new File(getContext().getCacheDir(), "takephoto_" + UUID.randomUUID().toString() + ".jpg");
            try {
                copy(getContext().getContentResolver().openInputStream(picked), file);
            } catch (IOException | SecurityException e) {
                file.delete();
                listener.takeFail(new TResult(null), "读取图片失败");
                return;
            }
            listener.takeSuccess(new TResult(new TImage(file.getAbsolutePath())));
        }
    }

    private void capture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        File file = new File(outPutUri.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri target = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给别的应用，经项目的 FileProvider 转成 content://
            try {
                target = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", file);
            } catch (RuntimeException e) {
                // 清单里没有这个 FileProvider，或文件不在它的路径里
                listener.takeFail(new TResult(null), "无法保存照片");
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        start(intent, REQUEST_CAPTURE, "没有可用的相机");
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        start(intent, REQUEST_GALLERY, "没有可用的相册");
    }

    private void start(Intent intent, int requestCode, String failMsg) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), failMsg);
        }
    }

    private Context getContext() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private static void copy(InputStream in, File out) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
