/*
 * Plain stand-in for the cloud storage SDK's client (com.alibaba.sdk.android.oss), which no registry
 * serves here: the members the app calls. Nothing is sent to a server: asyncPutObject really copies the
 * file to <dir>/<bucket>/<key>, where <dir> is the system property "oss.dir" (default: the folder "oss"
 * under java.io.tmpdir), on a background thread, reporting progress and then onSuccess; a missing source
 * file or a failed copy gives onFailure with a ClientException. The endpoint and credentials are not
 * used.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OSSClient {
    private final ClientConfiguration conf;
    private final ThreadPoolExecutor executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.conf = conf == null ? new ClientConfiguration() : conf;
        int threads = Math.max(1, this.conf.getMaxConcurrentRequest());
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "oss-put");
                        t.setDaemon(true);
                        return t;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** The folder that stands in for the storage service: system property "oss.dir", else <tmpdir>/oss. */
    static File storageDir() {
        return new File(System.getProperty("oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss").getPath()));
    }

    /**
     * Returns nothing here, unlike the SDK, whose asyncPutObject returns an OSSAsyncTask for
     * cancelling or waiting on the upload.
     */
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                putObject(request, completedCallback);
            }
        });
    }

    private void putObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String path = request.getUploadFilePath();
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            callback.onFailure(request, new ClientException("upload file not found: " + path, null), null);
            return;
        }
        if (isEmpty(request.getBucketName()) || isEmpty(request.getObjectKey())) {
            callback.onFailure(request, new ClientException("bucket name and object key are required", null), null);
            return;
        }
        File target = new File(new File(storageDir(), request.getBucketName()), request.getObjectKey());
        // A failed copy is tried again, up to the configured number of retries.
        for (int attempt = 0; ; attempt++) {
            try {
                copy(source, target, request);
                break;
            } catch (IOException e) {
                target.delete();
                if (attempt >= conf.getMaxErrorRetry()) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                    return;
                }
            }
        }
        callback.onSuccess(request, new PutObjectResult());
    }

    private static void copy(File source, File target, PutObjectRequest request) throws IOException {
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        long total = source.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(request, done, total);
                }
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
