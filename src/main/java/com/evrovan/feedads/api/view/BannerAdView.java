/*
 * Passes the banner layout to AdViewBase and adds no behaviour of its own.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * A banner: image with the title and advertiser over it.
 */
public class BannerAdView extends AdViewBase {

    public BannerAdView(Context context) {
        super(context, R.layout.sg_ad_banner);
    }
}
