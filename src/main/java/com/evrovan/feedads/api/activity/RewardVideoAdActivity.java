/*
 * Hosts a RewardVideoView for one ad list and relays the view's interaction callbacks to the
 * listener the caller left in a static slot before starting the activity. The pending listeners
 * must be set before each launch, because onCreate takes them once and clears their slots; a later
 * launch without setting them again gets none. The running instance is kept statically so that
 * callers can swap listeners on it while it is up, and onDestroy clears it.
 */
package com.evrovan.feedads.api.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.feedads.api.opensdk.SGAdBase.AdInteractionListener;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.api.view.RewardVideoView;
import com.evrovan.feedads.data.entity.response.AdInfoList;

/**
 * Plays a reward video full screen (extra "ad_data": its AdInfoList). Back does nothing: the
 * video's close button, shown once it has ended, reports the close and finishes. The listeners of
 * the ad that started it are handed over through static pending slots.
 */
public class RewardVideoAdActivity extends Activity {

    private static AdInteractionListener pendingInteractionListener;

    private static SGAppDownloadListener pendingDownloadListener;

    private static RewardVideoAdActivity instance;

    private AdInteractionListener interactionListener;

    private RewardVideoView videoView;

    public static void setPendingInteractionListener(AdInteractionListener listener) {
        pendingInteractionListener = listener;
    }

    public static void setPendingDownloadListener(SGAppDownloadListener listener) {
        pendingDownloadListener = listener;
    }

    public static RewardVideoAdActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is taken before the data check, so a launch with missing data still uses up the
        // pending listener.
        interactionListener = takePendingInteractionListener();
        AdInfoList adData = (AdInfoList) getIntent().getSerializableExtra("ad_data");
        // Missing or empty data finishes at once without recording the instance, so getInstance
        // keeps whatever it held before.
        if (adData == null || adData.getAdInfos().isEmpty()) {
            finish();
            return;
        }
        setInstance(this);
        videoView = new RewardVideoView(this, null);
        // The download listener is handed over and its slot cleared only after the data check, so
        // a launch that fails the check leaves it pending.
        videoView.setSgAppDownloadListener(pendingDownloadListener);
        pendingDownloadListener = null;
        // Each callback forwards to whichever listener is current when it fires, so
        // updateInteractionListener takes effect at once.
        videoView.setSgAdBaseInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                // A close is the only path that finishes the activity, because back presses are
                // ignored.
                finish();
            }

            @Override
            public void onAdClickDownLoad() {
                if (interactionListener != null) {
                    interactionListener.onAdClickDownLoad();
                }
            }

            @Override
            public void onAdError(SGAdError error) {
                if (interactionListener != null) {
                    interactionListener.onAdError(error);
                }
            }
        });
        setContentView(videoView);
        videoView.setAdData(adData);
    }

    /**
     * The listener left for this class, taken once.
     */
    protected AdInteractionListener takePendingInteractionListener() {
        // Subclasses override this method to read their own slot, so each activity class keeps its
        // pending listener separate.
        AdInteractionListener listener = pendingInteractionListener;
        pendingInteractionListener = null;
        return listener;
    }

    /**
     * Overridable, so the landscape subclass writes its own static field instead of this one.
     */
    protected void setInstance(RewardVideoAdActivity activity) {
        instance = activity;
    }

    public void updateInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAppDownloadListener(SGAppDownloadListener downloadListener) {
        // Ignored before onCreate has built the view, and also when onCreate finished early.
        if (videoView != null) {
            videoView.setSgAppDownloadListener(downloadListener);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // The instance is cleared only when a view was built, which matches onCreate: it records
        // the instance only in that case.
        if (videoView != null) {
            videoView.release();
            setInstance(null);
        }
        super.onDestroy();
    }
}
