/*
 * Every SDK ad view builds on this base class. The constructor inflates the layout and wires a
 * click on the whole view to AdEvents.click, keeping the returned downloader for the next click.
 * setAdData fills the optional views from the first ad and fetches its first image. The "show"
 * event is reported once, on whichever comes last: the data or the attachment to a window. The
 * close button reports "close" once and hides the view. Subclasses override updateCloseView,
 * onCloseClicked and release, and report errors through reportError.
 */
package com.evrovan.feedads.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.feedads.R;
import com.evrovan.feedads.api.opensdk.SGAdBase.AdInteractionListener;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.loader.RequestHelper;
import com.evrovan.feedads.data.loader.net.LoadException;
import com.evrovan.feedads.data.loader.net.Responses;
import com.evrovan.feedads.download.AppDownloader;
import com.evrovan.feedads.error.ErrorCodes;

/**
 * An ad view drawn by the SDK from one of its layouts (sg_image, sg_title, sg_client, sg_close,
 * each optional). It shows the first ad of its data, reports the show once it is on screen, and
 * handles clicks on itself and on its close button.
 */
public abstract class AdViewBase extends FrameLayout {

    protected final ImageView imageView;
    protected final TextView closeView;
    private final TextView titleView;
    private final TextView clientView;

    private AdInfoList adData;
    private AdInteractionListener interactionListener;
    private SGAppDownloadListener downloadListener;
    private AppDownloader downloader;
    /**
     * Views start closable; a host turns this off through cancelable(false).
     */
    protected boolean cancelable = true;
    /**
     * shown and closed make the "show" and "close" reports happen at most once per view.
     */
    private boolean shown;
    private boolean closed;

    protected AdViewBase(Context context, int layout) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this frame and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(layout, this, true);
        imageView = findViewById(R.id.sg_image);
        titleView = findViewById(R.id.sg_title);
        clientView = findViewById(R.id.sg_client);
        closeView = findViewById(R.id.sg_close);
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfo adInfo = getAdInfo();
                if (adInfo != null) {
                    // The downloader from the previous click is passed back, so repeated clicks
                    // reuse the same download.
                    downloader = AdEvents.click(getContext(), adInfo, interactionListener, downloader, downloadListener);
                }
            }
        });
    }

    public void setAdData(AdInfoList adData) {
        this.adData = adData;
        AdInfo adInfo = getAdInfo();
        // With no ads, nothing is drawn and no show is reported.
        if (adInfo == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(adInfo.getTitle());
        }
        if (clientView != null) {
            clientView.setText(adInfo.getClient());
        }
        // An image set beforehand (the interstitial fetches its own) is kept.
        if (imageView != null && imageView.getDrawable() == null && adInfo.getImglist().length > 0) {
            // Only the first image of imglist is loaded.
            RequestHelper.fetchBitmap(adInfo.getImglist()[0], new Responses.SuccessCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }, new Responses.ErrorCallback() {
                @Override
                public void onError(LoadException exception) {
                    // A failed image load is reported as a draw error; the view stays without an
                    // image.
                    reportError(ErrorCodes.ADDRAWERROR);
                }
            }, toString());
        }
        // If the view is already on screen the show is reported now; otherwise onAttachedToWindow
        // reports it later.
        if (isAttachedToWindow()) {
            reportShow();
        }
    }

    protected AdInfo getAdInfo() {
        // Always the first ad of the list; null when there is no data or the list is empty.
        return adData == null || adData.getAdInfos().isEmpty() ? null : adData.getAdInfos().get(0);
    }

    public void cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Applies the new flag right away; subclasses may add their own conditions through
        // updateCloseView.
        updateCloseView();
    }

    protected void updateCloseView() {
        if (closeView != null) {
            closeView.setVisibility(cancelable ? VISIBLE : GONE);
        }
    }

    public void setSgAdBaseInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setSgAppDownloadListener(SGAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // A downloader that already exists gets the new listener too, so progress from a download
        // already running goes to it.
        if (downloader != null) {
            downloader.setListener(downloadListener);
        }
    }

    /**
     * Drops the view's pending image request.
     */
    public void release() {
        RequestHelper.cancelRequests(toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports the show on attach; if the data is not set yet, reportShow returns and setAdData
        // reports it later.
        reportShow();
    }

    private void reportShow() {
        AdInfo adInfo = getAdInfo();
        // Without data nothing is reported and `shown` stays false, so a later call can still
        // report.
        if (shown || adInfo == null) {
            return;
        }
        shown = true;
        AdEvents.track(adInfo, AdEvents.SHOW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * The close button: the ad is reported closed and hidden.
     */
    protected void onCloseClicked() {
        reportClose();
        // The view is only hidden, not removed from its parent or released.
        setVisibility(GONE);
    }

    protected void reportClose() {
        AdInfo adInfo = getAdInfo();
        // A second close, or a close with no ad, reports nothing.
        if (closed || adInfo == null) {
            return;
        }
        closed = true;
        AdEvents.track(adInfo, AdEvents.CLOSE);
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    protected void reportError(ErrorCodes error) {
        if (interactionListener != null) {
            // Errors go only to the interaction listener; without one they are dropped.
            interactionListener.onAdError(new SGAdError(error.code, error.message));
        }
    }
}
