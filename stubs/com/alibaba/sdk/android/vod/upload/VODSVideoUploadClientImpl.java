/*
 * Plain stand-in for the video upload SDK's client (com.alibaba.sdk.android.vod.upload), which no registry
 * serves here: the members the app calls. Nothing is sent to a server: uploadWithVideoAndImg really copies
 * the video and the cover image to <dir>/vod/<videoId>/ (video.<ext>, cover.<ext>, and info.properties with
 * the title, description, category and transcode flag), where <dir> is the system property "oss.dir"
 * (default: the folder "oss" under java.io.tmpdir). The copy runs on a background thread in blocks of the
 * part size; pause/resume/cancel act between blocks; a failed block is tried again up to the configured
 * retry count. When the session's expiry time (ISO 8601, UTC) has passed, the copy waits for
 * refreshSTSToken. The callbacks run on the main looper: progress, then onUploadSucceed with a new video
 * id (a random UUID) and the file: URL of the cover's copy; a missing file gives onUploadFailed. The keys
 * and token are not checked.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VODSVideoUploadClientImpl {
    private final Handler mainHandler;
    private final Object lock = new Object();
    private ExecutorService executor;
    // Guarded by lock.
    private boolean paused;
    private boolean cancelled;
    private String expiredTime;
    private boolean expiryReported;

    public VODSVideoUploadClientImpl(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /** Starts the worker thread that uploads run on; must come before uploadWithVideoAndImg. */
    public void init() {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "vod-upload");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
        }
    }

    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        synchronized (lock) {
            if (executor == null) {
                throw new IllegalStateException("init() has not been called");
            }
            paused = false;
            cancelled = false;
            expiredTime = info.getExpriedTime();
            expiryReported = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    upload(info, callback);
                }
            });
        }
    }

    /** Takes new credentials; an upload waiting for them goes on. */
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime) {
        synchronized (lock) {
            this.expiredTime = expiredTime;
            expiryReported = false;
            lock.notifyAll();
        }
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    /** Stops the running upload after the current block and removes its copies; no callback follows. */
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            lock.notifyAll();
        }
    }

    private void upload(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        if (video == null || !video.isFile() || image == null || !image.isFile()) {
            final String missing = video == null || !video.isFile() ? info.getVideoPath() : info.getImagePath();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed("FileNotExist", "file not found: " + missing);
                }
            });
            return;
        }
        String root = System.getProperty("oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss").getPath());
        final String videoId = UUID.randomUUID().toString().replace("-", "");
        File dir = new File(new File(root, "vod"), videoId);
        File videoCopy = new File(dir, "video" + extension(video));
        final File coverCopy = new File(dir, "cover" + extension(image));
        long partSize = info.getPartSize() > 0 ? info.getPartSize() : 1024 * 1024;
        int maxRetry = info.getVodHttpClientConfig() == null ? 2 : info.getVodHttpClientConfig().getMaxRetryCount();
        long total = video.length() + image.length();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            if (!copyWithRetry(image, coverCopy, 0, total, partSize, maxRetry, callback)
                    || !copyWithRetry(video, videoCopy, image.length(), total, partSize, maxRetry, callback)) {
                deleteDir(dir);
                return;
            }
            writeInfo(new File(dir, "info.properties"), info, videoCopy, coverCopy);
        } catch (final IOException e) {
            deleteDir(dir);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed("UploadFailed", e.getMessage());
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadSucceed(videoId, coverCopy.toURI().toString());
            }
        });
    }

    /** Copies one file, trying it again after a failure; false when the upload was cancelled. */
    private boolean copyWithRetry(File source, File target, long doneBefore, long total, long partSize, int maxRetry,
                                  final VODSVideoUploadCallback callback) throws IOException {
        for (int attempt = 0; ; attempt++) {
            if (attempt > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadRetryResume();
                    }
                });
            }
            try {
                return copy(source, target, doneBefore, total, partSize, callback);
            } catch (final IOException e) {
                if (attempt >= maxRetry) {
                    throw e;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadRetry("UploadRetry", e.getMessage());
                    }
                });
            }
        }
    }

    private boolean copy(File source, File target, long doneBefore, final long total, long partSize,
                         final VODSVideoUploadCallback callback) throws IOException {
        byte[] part = new byte[(int) Math.min(partSize, 4 * 1024 * 1024)];
        long done = doneBefore;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while (true) {
                if (!awaitGo(callback)) {
                    return false;
                }
                n = in.read(part);
                if (n == -1) {
                    return true;
                }
                out.write(part, 0, n);
                done += n;
                final long uploaded = done;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadProgress(uploaded, total);
                    }
                });
            }
        }
    }

    /** Waits while paused or while the token has expired; false once cancelled. */
    private boolean awaitGo(final VODSVideoUploadCallback callback) {
        synchronized (lock) {
            while (!cancelled && (paused || isExpired(expiredTime))) {
                if (!paused && !expiryReported) {
                    expiryReported = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSTSTokenExpried();
                        }
                    });
                }
                try {
                    lock.wait(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return !cancelled;
        }
    }

    /** True when the time (like 2019-01-31T08:00:00Z) has passed; a time that cannot be read counts as valid. */
    private static boolean isExpired(String time) {
        if (time == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static void writeInfo(File file, VodSessionCreateInfo info, File videoCopy, File coverCopy) throws IOException {
        Properties p = new Properties();
        SvideoInfo svideoInfo = info.getSvideoInfo();
        if (svideoInfo != null) {
            p.setProperty("title", String.valueOf(svideoInfo.getTitle()));
            p.setProperty("desc", String.valueOf(svideoInfo.getDesc()));
            p.setProperty("cateId", String.valueOf(svideoInfo.getCateId()));
        }
        p.setProperty("transcode", String.valueOf(info.isTranscode()));
        p.setProperty("video", videoCopy.getName());
        p.setProperty("cover", coverCopy.getName());
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "uploaded video");
        }
    }

    private static String extension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
