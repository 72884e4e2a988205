/*
 * Plain stand-in for the video upload SDK's connection settings (com.alibaba.sdk.android.vod.upload.session):
 * the stand-in client uses the retry count for its local copies; the timeouts are kept only, as a local
 * copy opens no connection.
 */
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private VodHttpClientConfig(Builder builder) {
        maxRetryCount = builder.maxRetryCount;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static class Builder {
        private int maxRetryCount = 2;
        private int connectionTimeout = 15 * 1000;
        private int socketTimeout = 15 * 1000;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}
