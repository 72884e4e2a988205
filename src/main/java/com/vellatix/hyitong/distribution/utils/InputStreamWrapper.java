package com.vellatix.hyitong.distribution.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 带读取进度的输入流：每读一段就把已读字节数和进度（0~1）报给监听器。
 * 总长度未知（≤0）时进度为 0。
 */
public class InputStreamWrapper extends BufferedInputStream {

    private final long totalLength;
    private long bytesLoaded;
    private InputStreamProgressListener progressListener;

    public InputStreamWrapper(InputStream in, int size, long totalLength) {
        super(in, size);
        this.totalLength = totalLength;
    }

    public void setProgressListener(InputStreamProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            onRead(1);
        }
        return b;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        // Counts bytes handed to the caller, not bytes pulled into the buffer. A result of -1 or 0
        // adds nothing, and skip() is not counted.
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            onRead(n);
        }
        return n;
    }

    private void onRead(int n) {
        bytesLoaded += n;
        if (progressListener != null) {
            // For example, 500 of 2000 bytes gives 0.25. The listener runs on the reading thread.
            float progress = totalLength > 0 ? (float) bytesLoaded / totalLength : 0f;
            progressListener.onProgress(progress, bytesLoaded, totalLength);
        }
    }

    /** 读取进度监听 */
    public interface InputStreamProgressListener {
        void onProgress(float progressValue, long bytesLoaded, long bytesTotal);
    }
}
