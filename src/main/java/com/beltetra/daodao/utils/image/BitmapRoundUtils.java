/*
 * Paints a source bitmap through a clamped shader into a pooled ARGB_8888 bitmap of the same size,
 * as a rounded rectangle inset by margin. It can then paint square patches over three quadrants so
 * that only one corner stays rounded.
 */
package com.beltetra.daodao.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Rounds the corners of a bitmap, inset by margin on every side.
 */
public class BitmapRoundUtils {
    public static final int ALL = 0;
    public static final int TOP_LEFT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int TOP_RIGHT = 3;
    public static final int BOTTOM_RIGHT = 4;

    /**
     * cornerType ALL rounds the four corners; TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT or BOTTOM_RIGHT
     * rounds that one corner only.
     */
    public static Bitmap roundCorners(BitmapPool pool, Bitmap source, int radius, int margin, int cornerType) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result is sized exactly like the source. Alpha is enabled so the parts left
        // unpainted, the margin band and the cut corners, become transparency.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels at their own coordinates, so the inset shape shows the
        // matching part of the image rather than a scaled copy.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        if (cornerType != ALL) {
            // square off the three corners that stay sharp
            float midX = margin + (right - margin) / 2f;
            float midY = margin + (bottom - margin) / 2f;
            if (cornerType != TOP_LEFT) {
                canvas.drawRect(margin, margin, midX, midY, paint);
            }
            if (cornerType != BOTTOM_LEFT) {
                canvas.drawRect(margin, midY, midX, bottom, paint);
            }
            if (cornerType != TOP_RIGHT) {
                canvas.drawRect(midX, margin, right, midY, paint);
            }
            if (cornerType != BOTTOM_RIGHT) {
                canvas.drawRect(midX, midY, right, bottom, paint);
            }
        }
        return result;
    }
}
