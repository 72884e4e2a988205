// Stand-in for the TakePhoto library's compression settings (com.jph.takephoto.compress.CompressConfig).
package com.jph.takephoto.compress;

/**
 * 压缩参数：最长边的像素上限。
 */
public class CompressConfig {
    private int maxPixel;

    private CompressConfig() {
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
