/* Plain stand-in for the GDT ad SDK (closed, not served): a rewarded video. loadAD() answers on
 * the main looper with onADLoad then onVideoCached; the ad stays showable for 30 minutes of
 * SystemClock.elapsedRealtime(). There is no video: showAD() "plays it out" one main-looper step
 * each: onADShow, onADExpose, onVideoComplete, onReward, onADClose. With the system property
 * "ads.fill" set to "false" a load answers onError instead; with "ads.click" set to "true" the
 * viewer also taps the ad (onADClick after onADExpose). */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private static final long VALID_MS = 30 * 60 * 1000L;
    private static final int NO_AD_CODE = 5004;

    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    /**
     * The context and posId are ignored and no placement is requested. The GDT SDK loads the video
     * for the ad position that posId names.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> {
            if ("false".equalsIgnoreCase(System.getProperty("ads.fill", "true"))) {
                listener.onError(new AdError(NO_AD_CODE, "no ad to fill"));
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            post(listener::onVideoCached);
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** Time, on the SystemClock.elapsedRealtime() scale, after which the loaded ad can't be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        post(() -> {
            listener.onADShow();
            post(() -> {
                listener.onADExpose();
                if ("true".equalsIgnoreCase(System.getProperty("ads.click"))) listener.onADClick();
                post(() -> {
                    listener.onVideoComplete();
                    post(() -> {
                        listener.onReward();
                        post(listener::onADClose);
                    });
                });
            });
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
