// Stand-in for the TakePhoto library's options (com.jph.takephoto.model.TakePhotoOptions).
package com.jph.takephoto.model;

/**
 * 选图选项：是否用自带相册、是否纠正照片方向。
 */
public class TakePhotoOptions {
    /**
     * Nothing reads these flags in this stub, while TakePhoto applies them.
     */
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
