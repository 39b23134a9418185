/*
 * Passes the template layout to AdViewBase and adds no behaviour of its own.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * Feed template 101/201: a small image beside the title and advertiser.
 */
public class FeedTemplateView extends AdViewBase {

    public FeedTemplateView(Context context) {
        super(context, R.layout.sg_ad_template);
    }
}
