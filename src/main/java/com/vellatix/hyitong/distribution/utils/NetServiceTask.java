package com.vellatix.hyitong.distribution.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程中下载网络图片（new Thread(task).start()），下载成功后在主线程回调URLPostHandler
 */
public class NetServiceTask implements Runnable {

    private final String url;
    private final URLPostHandler handler;
    /**
     * Posts the callback to the main thread, whatever thread runs the task.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetServiceTask(String url, URLPostHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // run() does network I/O, so it must not run on the main thread.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 seconds each for connecting and for reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // Nothing is reported on failure or when the data is not an image. The callback only
            // ever gets a non-null bitmap.
            if (bitmap != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.PostHandler(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 图片下载完成的回调
     */
    public interface URLPostHandler {
        void PostHandler(Bitmap bitmap);
    }
}
