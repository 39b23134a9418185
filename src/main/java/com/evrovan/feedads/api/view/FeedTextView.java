/*
 * Passes the text-only layout to AdViewBase and adds no behaviour of its own.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;

/**
 * Feed template 102/202: title and advertiser only.
 */
public class FeedTextView extends AdViewBase {

    public FeedTextView(Context context) {
        super(context, R.layout.sg_ad_text);
    }
}
