package com.vellatix.hyitong.distribution.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 通用WebView：开启JS与DOM存储；H5页面的&lt;input type="file"&gt;可选择拍照或从相册选取，
 * 结果由所在Activity的onActivityResult交回（onActivityCallBack / setUploadCallDadte），
 * 拍照需要的相机权限由onRequestPermissionsResult交回（toCamera）；
 * 滚动到顶部、底部以及在顶部继续下拉时通知OnScrollChangeListener。
 */
public class CommonWebview extends WebView {

    /** 拍照的requestCode */
    public static final int TYPE_CAMERA = 0x101;
    /** 相册的requestCode */
    public static final int TYPE_GALLERY = 0x102;
    /** 申请相机权限的requestCode */
    public static final int TYPE_REQUEST_PERMISSION = 0x103;

    /** 页面等待的选择文件回调（同一时刻只有一个） */
    private static ValueCallback<Uri[]> sUploadCallback;
    /** 发起选择文件的Activity */
    private static WeakReference<Activity> sActivity;
    /** 拍照保存的文件 */
    private static Uri sCameraUri;

    private OnScrollChangeListener mOnScrollChangeListener;
    private float mDownY;
    private final int mPullDistance;

    public CommonWebview(Context context) {
        this(context, null);
    }

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull threshold is 80dp in pixels. For example, density 2.0 gives 160 px.
        mPullDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any chooser still pending is answered with null first, so a callback is never
                // left unanswered when a new one replaces it.
                setUploadCallDadte();
                Activity activity = findActivity(getContext());
                if (activity == null) {
                    // false tells WebView that no chooser was shown. In that case the callback is
                    // not kept.
                    return false;
                }
                // These fields are static, so only one chooser can be pending across all
                // instances.
                sUploadCallback = filePathCallback;
                sActivity = new WeakReference<>(activity);
                showChooseDialog(activity);
                return true;
            }
        });
    }

    private static Activity findActivity(Context context) {
        // This walks down ContextWrapper layers to reach the Activity. It ends with null for a
        // non-Activity context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 选择拍照或相册，取消则结束本次选择 */
    private static void showChooseDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the items array: 0 is the camera, 1 is the
                        // gallery.
                        if (which == 0) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // The grant result comes back in the Activity's
                                // onRequestPermissionsResult, which must call toCamera(). The
                                // chooser stays pending until then.
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA}, TYPE_REQUEST_PERMISSION);
                            } else {
                                toCamera();
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, TYPE_GALLERY);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or an outside tap sends null, so the page can open the chooser
                        // again.
                        setUploadCallDadte();
                    }
                })
                .show();
    }

    /**
     * 打开相机拍照（申请相机权限之后调用）；没有相机权限或没有等待的选择时结束本次选择
     */
    public static void toCamera() {
        // The Activity is held weakly. If it is gone, or no chooser is pending, the chooser ends
        // with null.
        Activity activity = sActivity == null ? null : sActivity.get();
        if (activity == null || sUploadCallback == null) {
            setUploadCallDadte();
            return;
        }
        // Checked again because this runs after the permission request. A denial ends the chooser.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            setUploadCallDadte();
            return;
        }
        // The external cache can be unavailable, so the internal cache is the fallback. The
        // timestamp gives each photo its own file.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "webview_camera_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            sCameraUri = FileProvider.getUriForFile(activity, "com.vellatix.hyitong.distribution.FileProvider", file);
        } else {
            sCameraUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
        // These flags let the camera app write the photo to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, TYPE_CAMERA);
    }

    /**
     * 结束（取消）等待中的选择文件，页面收到空结果
     */
    public static void setUploadCallDadte() {
        if (sUploadCallback != null) {
            sUploadCallback.onReceiveValue(null);
            // Clearing the callback makes repeated calls do nothing.
            sUploadCallback = null;
        }
    }

    /**
     * 把拍照（camera为true，用拍照保存的文件）或相册选取的结果交给页面
     */
    public void onActivityCallBack(boolean camera, Uri uri) {
        // A result that arrives after the chooser has ended is dropped.
        if (sUploadCallback == null) {
            return;
        }
        // A camera photo is written to sCameraUri, so uri is ignored in that case. sCameraUri is
        // not cleared afterwards.
        Uri result = camera ? sCameraUri : uri;
        if (result == null) {
            setUploadCallDadte();
            return;
        }
        sUploadCallback.onReceiveValue(new Uri[]{result});
        sUploadCallback = null;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels. Multiplying by the scale gives view pixels to compare
        // with scrollY plus height. The 1px slack absorbs rounding.
        float contentHeight = getContentHeight() * getScale();
        // The bottom test runs first, so a page shorter than the view reports onPageEnd even at
        // scrollY 0.
        if (contentHeight - (getHeight() + getScrollY()) <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 在页面顶部继续下拉超过一定距离：切换到下一页
                if (mOnScrollChangeListener != null && getScrollY() == 0
                        && event.getY() - mDownY > mPullDistance) {
                    mOnScrollChangeListener.onPageNext();
                }
                break;
            default:
                break;
        }
        // The event always reaches WebView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(event);
    }

    public interface OnScrollChangeListener {
        /** 滚动到底部 */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /** 滚动到顶部 */
        void onPageTop(int l, int t, int oldl, int oldt);

        /** 滚动中（不在顶部也不在底部） */
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /** 在顶部继续下拉 */
        void onPageNext();
    }
}
