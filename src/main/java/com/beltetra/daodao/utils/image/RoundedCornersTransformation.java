/*
 * Glide bitmap transformation that hands each bitmap to BitmapRoundUtils.roundCorners with a fixed
 * radius, margin and corner type, ignoring the requested output size. equals, hashCode and
 * updateDiskCacheKey all derive from the same three ints plus a fixed ID. As a result, Glide's
 * memory and disk caches reuse results only between instances with identical settings.
 */
package com.beltetra.daodao.utils.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 设置圆角或者裁剪左上、左下、右上、右下任意一个角
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID_STRING = "com.example.glide.transformations.RoundedCornersTransformation";
    /**
     * Computed once with Glide's Key.CHARSET, so every disk cache key starts with the same bytes.
     */
    private static final byte[] ID_BYTES = ID_STRING.getBytes(CHARSET);

    /**
     * 圆角尺寸
     */
    private int radius;

    /**
     * 边框尺寸
     */
    private int margin;

    /**
     * 圆角类别
     */
    private int cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        // Passes 0 as the corner type.
        this(radius, margin, 0);
    }

    public RoundedCornersTransformation(int radius, int margin, int cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapRoundUtils.roundCorners(pool, toTransform, radius, margin, cornerType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            // Instances are equal only when radius, margin and cornerType all match, consistent
            // with hashCode and the disk key.
            return this.radius != other.radius ? false : (this.margin != other.margin ? false : this.cornerType == other.cornerType);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = radius;
        hashCode = 31 * hashCode + margin;
        hashCode = 31 * hashCode + cornerType;
        return ID_STRING.hashCode() + hashCode;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Folds the three settings into one int. For example, radius 8, margin 2 and type 0 give
        // 31*8+2=250, then 31*250+0=7750, written as four big-endian bytes after the ID.
        int hashCode = radius;
        hashCode = 31 * hashCode + margin;
        hashCode = 31 * hashCode + cornerType;
        messageDigest.update(ByteBuffer.allocate(4).putInt(hashCode).array());
    }
}
