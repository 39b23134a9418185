/* Plain stand-in for the Pangle ad SDK (closed, not served): a full-screen video. There is no
 * video: showFullScreenVideoAd "plays it out" through the listener, one main-looper step each:
 * onAdShow, onVideoComplete, onAdClose. An ad plays once; later show calls are ignored. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean played;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The activity is ignored here: no screen opens and nothing plays, unlike the SDK, which
     * starts its own full-screen video player from the given activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (played) {
            return;
        }
        played = true;
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Placeholder.post(() -> {
            l.onAdShow();
            Placeholder.post(() -> {
                l.onVideoComplete();
                Placeholder.post(l::onAdClose);
            });
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
