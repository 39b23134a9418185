/*
 * Wraps one AdInfo so that the media can draw it, exposing its images and texts, and links the
 * media's views to reporting once they are registered. Show and close are each reported at most
 * once, guarded by the shown and closed flags. Every click goes through AdEvents.click, which
 * returns the downloader to reuse on the next click.
 */
package com.evrovan.feedads.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingData;
import com.evrovan.feedads.api.opensdk.VideoOption;
import com.evrovan.feedads.common.AdEvents;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.download.AppDownloader;

import java.util.List;

/**
 * A self-rendered ad. The media draws it; registerViewForInteraction reports its show once the
 * container is on screen, its clicks and its close.
 */
public class SelfRenderAd implements SGSelfRenderingData {

    private final Activity activity;

    private final AdInfo adInfo;

    private final VideoOption videoOption;

    private AdInteractionListener interactionListener;

    /**
     * Null until the first click. Each click passes the previous downloader back in and keeps what
     * AdEvents.click returns.
     */
    private AppDownloader downloader;

    private boolean shown;

    private boolean closed;

    public SelfRenderAd(Activity activity, AdInfo adInfo, VideoOption videoOption) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.videoOption = videoOption;
    }

    @Override
    public String[] getImgList() {
        return adInfo.getImglist();
    }

    @Override
    public String getTitle() {
        return adInfo.getTitle();
    }

    @Override
    public String getClient() {
        return adInfo.getClient();
    }

    @Override
    public void registerViewForInteraction(final SGSelfRenderingContainer container, List<View> clickViews,
                                           View closeView, AdInteractionListener listener) {
        // Stored on the ad, so a later registration replaces the listener that all earlier wired
        // views report to.
        this.interactionListener = listener;
        // The container's context is used when the ad was built without an activity.
        final Context context = activity != null ? activity : container.getContext();
        if (clickViews != null) {
            // One listener instance is shared by all the click views.
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloader = AdEvents.click(context, adInfo, interactionListener, downloader, null);
                }
            };
            for (View view : clickViews) {
                view.setOnClickListener(onClick);
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The container hides on every press, but the close is tracked and relayed
                    // only the first time.
                    container.setVisibility(View.GONE);
                    if (!closed) {
                        closed = true;
                        AdEvents.track(adInfo, AdEvents.CLOSE);
                        if (interactionListener != null) {
                            interactionListener.onAdClose();
                        }
                    }
                }
            });
        }
        // A container already on screen counts as shown now; otherwise the show waits for its
        // first attach.
        if (container.isAttachedToWindow()) {
            reportShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The listener removes itself first, so a later re-attach does not report
                    // again; the shown flag guards this as well.
                    v.removeOnAttachStateChangeListener(this);
                    reportShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void reportShow() {
        if (shown) {
            return;
        }
        shown = true;
        AdEvents.track(adInfo, AdEvents.SHOW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }
}
