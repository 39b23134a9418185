/*
 * Decodes a GET reply into a Bitmap in two passes. The first pass reads only the image bounds. A
 * power-of-two sample size is then picked so that neither side drops below its limit. The second
 * pass decodes the pixels in the requested config.
 */
package com.evrovan.feedads.data.loader.net.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.feedads.data.loader.net.LoadException;
import com.evrovan.feedads.data.loader.net.PendingRequest;
import com.evrovan.feedads.data.loader.net.Responses;

/**
 * GETs an image and decodes it in the given config, scaled down by powers of two to fit
 * maxWidth x maxHeight (0 = no limit).
 */
public class ImageRequest extends PendingRequest<Bitmap> {

    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, Responses.SuccessCallback<Bitmap> successCallback, int maxWidth, int maxHeight,
                        Bitmap.Config config, Responses.ErrorCallback errorCallback) {
        super(GET, url, successCallback, errorCallback);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    protected Bitmap parseResponse(byte[] data) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the width or the height at
        // or above its limit. Example: outWidth 1000, maxWidth 300: 1000/2=500 passes and gives 2,
        // 1000/4=250 fails, so the image decodes 500 wide.
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        // A fresh Options drops inJustDecodeBounds. Reusing the first one would again decode no
        // pixels and return null.
        options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new LoadException("not an image: " + getUrl());
        }
        return bitmap;
    }
}
