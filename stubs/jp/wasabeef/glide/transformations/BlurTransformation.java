// Replacement for glide-transformations' BlurTransformation (jp.wasabeef.glide.transformations) for
// Glide 3.7.0: a box blur over the pixels, no RenderScript.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 高斯近似模糊：横向、纵向各做两遍半径为 radius 的均值模糊。
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int PASSES = 2;

    private final int radius;

    /**
     * There is no sampling argument, while the library's version can also shrink the bitmap by a
     * sampling factor before blurring.
     */
    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            for (int i = 0; i < PASSES; i++) {
                // 横向结果写进 buffer，纵向再写回 pixels
                blur(pixels, buffer, width, height, 1, width);
                blur(buffer, pixels, height, width, width, 1);
            }
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维均值模糊：lines 条线，每条 length 个像素；step 是线内相邻像素的下标差，lineStep 是相邻两条线
     * 起点的下标差。窗口滑动时只加入一个、移出一个像素，越界处取边缘像素。
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + clamp(i, length) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int x = 0; x < length; x++) {
                out[base + x * step] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int add = in[base + clamp(x + radius + 1, length) * step];
                int remove = in[base + clamp(x - radius, length) * step];
                sa += (add >>> 24) - (remove >>> 24);
                sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sb += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
