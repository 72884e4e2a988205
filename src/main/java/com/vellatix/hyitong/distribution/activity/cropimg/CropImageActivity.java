/*
 * Lets the user crop an image file and hands the saved crop's path back to the caller. A caller
 * starts it through startActivity with a source path and a crop type string. onCreate maps that
 * string to a crop mode and reads the EXIF orientation so the bitmap is shown upright. It finishes
 * at once if the file cannot be decoded. Ratio and rotate buttons adjust the crop view, and Done
 * writes the cropped bitmap to a timestamped .jpg path on a background thread, puts that path
 * under RESULT_PATH and finishes.
 */
package com.vellatix.hyitong.distribution.activity.cropimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.ImageTools;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.view.CropImageView;
import com.vellatix.hyitong.distribution.view.CropImageView.CropMode;
import com.vellatix.hyitong.distribution.view.CropImageView.RotateDegrees;

import java.io.IOException;

/**
 * 裁切图片
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key under which the result Intent carries the saved crop path, for the caller to read
     * in onActivityResult.
     */
    public static final String RESULT_PATH = "crop_image";
    /**
     * Extra key for the source image path, shared by startActivity and onCreate so both sides
     * agree.
     */
    private static final String KEY = "path";
    private CropImageView mCropView;
    private LinearLayout mTab_layout;

    /**
     * Launches for a result. onCreate matches cropType against "ratio_1_1", "ratio_8_5" and
     * "circle"; any other value, null included, gives a free crop.
     */
    public static void startActivity(Activity activity, String path, int requestCode, String cropType) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(KEY, path);
        intent.putExtra("cropType", cropType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage_layout);
        findViews();
        String path = getIntent().getStringExtra(KEY);
        String cropType = getIntent().getStringExtra("cropType");
        // Only the free-crop branch makes mTab_layout visible; the three fixed modes leave it as
        // the layout set it.
        if ("ratio_1_1".equals(cropType)) {
            mCropView.setCropMode(CropMode.RATIO_1_1);
        } else if ("ratio_8_5".equals(cropType)) {
            mCropView.setCropMode(CropMode.RATIO_8_5);
        } else if ("circle".equals(cropType)) {
            mCropView.setCropMode(CropMode.CIRCLE);
        } else {
            mCropView.setCropMode(CropMode.RATIO_FREE);
            mTab_layout.setVisibility(View.VISIBLE);
        }
        // Orientation is read from the file before decoding because a decoded Bitmap carries no
        // EXIF data. For example, a photo tagged ROTATE_90 gives 90 and is rotated before it is
        // displayed.
        int degree = readBitmapDegree(path);
        Bitmap bitmap = ImageUtil.getLoacalBitmap(path);
        if (bitmap != null) {
            if (degree == 0) {
                mCropView.setImageBitmap(bitmap);
            } else {
                mCropView.setImageBitmap(rotateBitmap(degree, bitmap));
            }
        } else {
            // A null bitmap means the path could not be loaded; finishing without setResult leaves
            // the caller with RESULT_CANCELED.
            finish();
        }

    }

    private void findViews() {
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        mCropView.setMinFrameSizeInDp(50);
        mTab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.button8_5).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateImage).setOnClickListener(this);
        findViewById(R.id.goback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                // isFastDoubleClick(4.0f) gates the save so a quick repeat tap does not start a
                // second save thread.
                if(!CommonUtil.isFastDoubleClick(4.0f)){
                    // Cropping and writing run off the UI thread. An exception is only printed, so
                    // the activity stays open with no result set.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = mCropView.getCroppedBitmap();
                                // The millisecond suffix gives each save its own file name, e.g.
                                // clip_temp123456.jpg at the external storage root.
                                String path = Environment.getExternalStorageDirectory()+"/clip_temp"+System.currentTimeMillis()+".jpg";
                                ImageTools.savePhotoToSDCard(bitmap,path);
                                Intent intent = new Intent();
                                intent.putExtra(RESULT_PATH, path);
                                setResult(RESULT_OK, intent);
                                CropImageActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
                break;

            case R.id.button1_1:
                mCropView.setCropMode(CropMode.RATIO_1_1);
                break;

            case R.id.button16_9:
                mCropView.setCropMode(CropMode.RATIO_16_9);
                break;

            case R.id.button8_5:
                mCropView.setCropMode(CropMode.RATIO_8_5);
                break;

            case R.id.buttonFree:
                mCropView.setCropMode(CropMode.RATIO_FREE);
                break;

            // Each tap turns the image in the view a further 90 degrees, on top of the EXIF
            // correction already applied in onCreate.
            case R.id.buttonRotateImage:
                mCropView.rotateImage(RotateDegrees.ROTATE_90D);
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270. Mirrored or missing orientations and
     * unreadable files all give 0, so the image is shown as decoded.
     */
    private int readBitmapDegree(String filepath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation =
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                default:
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Builds a new bitmap from the whole source through a rotation matrix. For 90 or 270 the width
     * and height swap, e.g. 4000x3000 becomes 3000x4000; the false flag turns off filtering.
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        return resizedBitmap;
    }
}
