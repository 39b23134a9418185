/*
 * A Glide bitmap transformation that shrinks the image by SAMPLING and averages each pixel with
 * its neighbours, along rows and then columns, twice over. It returns the blurred small bitmap
 * from the pool. Its cache identity rests on ID and radius alone, so equals, hashCode and
 * updateDiskCacheKey must change together if state is added.
 */
package com.beltetra.daodao.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Blurs the image (a box blur run twice each way, over radius pixels, on a copy scaled to a
 * quarter).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.beltetra.daodao.utils.image.BlurTransformation";
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // The radius is at least 1, so every pass averages a window of at least three pixels where
        // the line is long enough.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division by 4 with a floor of 1: a 400×300 image is blurred at 100×75, and a 3×3
        // image at 1×1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A window wider than the line adds nothing, so the radius is capped at the longer side;
        // radius 500 on a 100×75 image becomes 100.
        int r = Math.min(radius, Math.max(width, height));
        for (int pass = 0; pass < 2; pass++) {
            pixels = blur(pixels, width, height, r, true);
            pixels = blur(pixels, width, height, r, false);
        }
        // The output keeps the reduced size; it is not scaled back up here.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along the rows (horizontal) or the columns.
     */
    private static int[] blur(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the line ends and n counts only the pixels taken, so
                // edges are not darkened. With r 1, reds 0, 30 and 60 give 15, 30 and 45.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha within 0–255, even though its top bit is the
                    // int's sign bit.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID).getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
