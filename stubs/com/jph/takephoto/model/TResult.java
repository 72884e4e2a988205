// Stand-in for the TakePhoto library's result model (com.jph.takephoto.model.TResult).
package com.jph.takephoto.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次拍照/选图的结果。
 */
public class TResult {
    private final List<TImage> images = new ArrayList<>();

    public TResult(TImage image) {
        if (image != null) {
            images.add(image);
        }
    }

    public List<TImage> getImages() {
        return images;
    }
}
