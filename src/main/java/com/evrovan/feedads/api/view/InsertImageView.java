/*
 * Shows an ad as its image alone; the base class inflates sg_ad_image and handles the drawing,
 * clicks and reports.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * Feed template 103/203: the image alone.
 */
public class InsertImageView extends AdViewBase {

    public InsertImageView(Context context) {
        super(context, R.layout.sg_ad_image);
    }
}
