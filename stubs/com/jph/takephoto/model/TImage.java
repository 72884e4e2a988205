// Stand-in for the TakePhoto library's image model (com.jph.takephoto.model.TImage).
package com.jph.takephoto.model;

/**
 * 一张拍到或选到的图片：本地文件路径。
 */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
