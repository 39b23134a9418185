/*
 * Passes the image layout to AdViewBase and adds no behaviour of its own.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * A small floating image with a close button.
 */
public class FloatAdView extends AdViewBase {

    public FloatAdView(Context context) {
        super(context, R.layout.sg_ad_image);
    }
}
