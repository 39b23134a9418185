/*
 * Passes the large-image layout to AdViewBase and adds no behaviour of its own.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * Feed template 119/219: a large image above the title and advertiser.
 */
public class FeedImageView extends AdViewBase {

    public FeedImageView(Context context) {
        super(context, R.layout.sg_ad_large);
    }
}
