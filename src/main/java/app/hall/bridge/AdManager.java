/*
 * Loads and shows ads through two ad SDKs and reports the results to the page's AdCallback.
 * Rewarded videos are either preloaded into groupOneVideos or groupTwoVideos by id and taken out
 * when shown, or loaded on demand and played as soon as they arrive. Banners, the page ad and the
 * open ad are held in fields so that a newer request or release() can destroy the older one. Their
 * render callbacks check that the ad is still the current one before placing its view. The handler
 * on the main looper only times the open ad's close.
 */
package app.hall.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalraria.gamelibrary.web.GameWebFragment;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page's ads. Rewarded videos: group 1 through Pangle, group 2 through GDT (the secondary
 * calls go to the same network). Banners: Pangle template ads placed over the page in its banner
 * container. Page ads: a Pangle interaction ad, the secondary one a Pangle full-screen video. Open
 * ads: a Pangle template ad over the whole page for a few seconds, the secondary one a full-screen
 * video. Ad ids come from the page: a plain id or a JSON object {"id": ...}. The page hears the
 * results through the AdCallback its bridge passes; key is the video id, or the error's message.
 */
public class AdManager {
    /**
     * Passed to AdCallback.onNoAd so the page knows which network had no ad: CHANNEL_PANGLE from
     * group one loads, CHANNEL_GDT from GdtVideo.
     */
    public static final int CHANNEL_PANGLE = 1;
    public static final int CHANNEL_GDT = 2;
    /**
     * Codes for AdCallback.onReward. Group one sends CODE_NOT_REWARDED when the SDK's reward check
     * fails, and GdtVideo only ever sends CODE_REWARDED. CODE_VIDEO_ERROR goes to onError when
     * group one playback fails.
     */
    public static final int CODE_REWARDED = 0;
    public static final int CODE_NOT_REWARDED = 1;
    public static final int CODE_VIDEO_ERROR = -1;
    /**
     * How long, in milliseconds, the open ad stays over the page after it renders before
     * closeOpenAd hides the splash layer.
     */
    public static final long OPEN_AD_MILLIS = 5000;

    /**
     * root hosts the banner views; splash is a separate layer that the open ad fills and that is
     * set to GONE whenever the ad is closed.
     */
    public FrameLayout root, splash;
    public Context context;
    public WebView webView;
    /**
     * Only used to schedule the open ad's close; release() clears everything pending on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Preloaded videos not shown yet, by video id. */
    public Map<String, TTRewardVideoAd> groupOneVideos = new HashMap<>();
    /**
     * A GdtVideo starts loading when it is made, so an entry here is already on its way. An entry
     * that fails while no page is waiting removes itself.
     */
    public Map<String, GdtVideo> groupTwoVideos = new HashMap<>();
    /** The primary (0) and secondary (1) banner and their views. */
    public TTNativeExpressAd[] banners = new TTNativeExpressAd[2];
    /**
     * Set only after a banner renders, so banners[i] can be non-null while bannerViews[i] is still
     * null.
     */
    public View[] bannerViews = new View[2];
    /**
     * The current page and open ads. Callbacks compare against these fields to ignore an ad that
     * was replaced or closed before its events arrive.
     */
    public TTNativeExpressAd pageAd, openAd;

    public AdManager(FrameLayout root, Context context, WebView webView, FrameLayout splash) {
        this.root = root;
        this.context = context;
        this.webView = webView;
        this.splash = splash;
    }

    /**
     * A null callback makes the load store the ad in groupOneVideos instead of playing it.
     * Preloading the same id again replaces the stored ad.
     */
    public void preloadGroupOneVideo(String id, int orientation) {
        loadGroupOneVideo(id, orientation, null, null);
    }

    public void preloadGroupTwoVideo(String id, int orientation) {
        // The GdtVideo constructor starts the load at once. With no callback, the video waits,
        // cached, until showGroupTwoVideo asks for it.
        groupTwoVideos.put(id, new GdtVideo(id, null));
    }

    public void showGroupOneVideo(String videoId, String gameId, int orientation, AdCallback callback, GameWebFragment hall) {
        // remove takes the preloaded ad out, so it is played at most once. A miss falls back to a
        // load with the callback, which plays as soon as the ad arrives.
        TTRewardVideoAd ad = groupOneVideos.remove(videoId);
        if (ad != null) {
            playGroupOneVideo(ad, videoId, callback, hall);
        } else {
            loadGroupOneVideo(videoId, orientation, callback, hall);
        }
    }

    public void showGroupOneVideoSecondary(String videoId, String gameId, int orientation, AdCallback callback, GameWebFragment hall) {
        // The secondary call takes the same network and path as the primary one.
        showGroupOneVideo(videoId, gameId, orientation, callback, hall);
    }

    public void showGroupTwoVideo(String videoId, String gameId, int orientation, AdCallback callback, GameWebFragment hall) {
        GdtVideo video = groupTwoVideos.remove(videoId);
        // A cached video is dropped when it has already been shown or is within a second of its
        // expiry timestamp, compared in elapsedRealtime millis. An uncached entry is kept, because
        // it cannot be checked yet. Example: with expiry 60000 and now 59500, now is past 59000,
        // so a new load starts.
        if (video == null || (video.cached
                && (video.ad.hasShown() || SystemClock.elapsedRealtime() > video.ad.getExpireTimestamp() - 1000))) {
            // none preloaded, or it can no longer be shown: load one, shown once cached
            new GdtVideo(videoId, callback);
            return;
        }
        // On an entry still loading, setting the callback makes its onVideoCached show it; a
        // cached entry is shown just below.
        video.callback = callback;
        if (video.cached) {
            video.ad.showAD();
        }
    }

    public void showGroupTwoVideoSecondary(String videoId, String gameId, int orientation, AdCallback callback, GameWebFragment hall) {
        showGroupTwoVideo(videoId, gameId, orientation, callback, hall);
    }

    /**
     * A banner width (a fraction of the screen width) wide, whose top is at top (a fraction of the
     * screen height), of width/height ratio (else the size the page set, else 6.4).
     */
    public void showBanner(String json, double width, double top, float ratio) {
        // Index 0 is the primary banner slot; each call closes whatever is in the slot first.
        showBanner(0, json, width, top, ratio);
    }

    public void showBannerSecondary(String json, double width, double top) {
        // A ratio of -1 makes showBanner use the saved banner_rate, else 6.4.
        showBanner(1, json, width, top, -1f);
    }

    public void closeBanner() {
        closeBanner(0);
    }

    public void closeBannerSecondary() {
        closeBanner(1);
    }

    /**
     * An interaction ad of the size the page set (setInteractionAdSize, dp), else 300 x 450 dp.
     */
    public void showPageAd(String json, final AdCallback callback) {
        // Only one page ad is kept: the previous one is destroyed before the new load starts.
        if (pageAd != null) {
            pageAd.destroy();
        }
        // Width and height are read in dp from the HappyGame_Hall preferences and passed as the
        // accepted express size.
        int width = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getInt("interaction_width", 300);
        int height = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getInt("interaction_height", 450);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId(json))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures and render failures both reach the page through onError, with the
                // SDK's code and message.
                callback.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd ad = ads.get(0);
                // Stored before rendering, so a later showPageAd or release() can destroy it even
                // if it never renders.
                pageAd = ad;
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // Clears the field only if no newer page ad has replaced this one in the
                        // meantime.
                        if (pageAd == ad) {
                            pageAd = null;
                        }
                        ad.destroy();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        callback.onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Showing an interaction ad needs an Activity; with any other context the
                        // ad renders but is never shown, and nothing is reported.
                        if (context instanceof Activity) {
                            ad.showInteractionExpressAd((Activity) context);
                        }
                    }
                });
                // Nothing is shown until render() leads to onRenderSuccess.
                ad.render();
            }
        });
    }

    public void showPageAdSecondary(String json, AdCallback callback, GameWebFragment hall) {
        // The full-screen video is shown on the fragment's activity, and its completion is
        // reported with the ad id as key.
        showFullScreenVideo(adId(json), callback, hall.getActivity());
    }

    public void showOpenAd(String key) {
        // Any open ad still up is destroyed and its view removed before the new load starts.
        closeOpenAd();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The accepted size is the whole screen in dp, pixels divided by density: for example,
        // 1080 px at density 3 is 360 dp.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId(key))
                .setAdCount(1)
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, dm.heightPixels / dm.density)
                .build();
        adNative().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures reach only the debug log; the page is not told.
                DebugLog.log("ad", "open ad: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd ad = ads.get(0);
                openAd = ad;
                ad.setExpressInteractionListener(new Rendered() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // An ad closed or replaced before it renders is ignored, so a stale view
                        // never covers the page.
                        if (openAd != ad) {
                            return;
                        }
                        // A view that already has a parent cannot be added with addView, so it is
                        // first taken off any old parent.
                        detach(view);
                        splash.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        splash.setVisibility(View.VISIBLE);
                        // The close is posted from the render, so OPEN_AD_MILLIS counts from the
                        // moment the ad appears, not from the request.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeOpenAd();
                            }
                        }, OPEN_AD_MILLIS);
                    }
                });
                ad.render();
            }
        });
    }

    public void showOpenAdSecondary(String key) {
        // No callback is given, so the results of this video are never reported. Without an
        // Activity context, the video loads but is not shown.
        showFullScreenVideo(adId(key), null, context instanceof Activity ? (Activity) context : null);
    }

    public void release() {
        // Pending open-ad closes are dropped first, then every held ad is destroyed and its view
        // removed. Queued videos are only forgotten, not destroyed.
        handler.removeCallbacksAndMessages(null);
        closeBanner(0);
        closeBanner(1);
        closeOpenAd();
        if (pageAd != null) {
            pageAd.destroy();
            pageAd = null;
        }
        groupOneVideos.clear();
        groupTwoVideos.clear();
    }

    private TTAdNative adNative() {
        // A new TTAdNative is made for every load, from the application context.
        return TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    /**
     * A null callback means preload: the loaded ad is stored by id. Otherwise it is played at once
     * on hall's activity.
     */
    private void loadGroupOneVideo(final String id, int orientation, final AdCallback callback, final GameWebFragment hall) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        adNative().loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed preload is silent. A failed on-demand load tells the page, with the
                // video id, that CHANNEL_PANGLE had no ad.
                if (callback != null) {
                    callback.onNoAd(id, CHANNEL_PANGLE);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (callback == null) {
                    // Stored under the requested id, replacing any ad preloaded earlier for it.
                    groupOneVideos.put(id, ad);
                } else {
                    // The ad is played on arrival, without waiting for onRewardVideoCached.
                    playGroupOneVideo(ad, id, callback, hall);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * The listener is set before the ad is shown, so every event of this play goes to this
     * callback with key as the video id.
     */
    private void playGroupOneVideo(TTRewardVideoAd ad, final String key, final AdCallback callback, GameWebFragment hall) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete(key);
            }

            @Override
            public void onVideoError() {
                callback.onError(CODE_VIDEO_ERROR, "video error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // A failed reward check is still reported, as CODE_NOT_REWARDED, so the page can
                // tell the two outcomes apart.
                callback.onReward(rewardVerify ? CODE_REWARDED : CODE_NOT_REWARDED, key);
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // The show needs hall's activity; the GAME_GIFT_BONUS scene is passed with no custom scene
        // name.
        ad.showRewardVideoAd(hall.getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    /**
     * Used by the secondary page ad and the secondary open ad; callback and activity may each be
     * null, and every use checks them.
     */
    private void showFullScreenVideo(final String key, final AdCallback callback, final Activity activity) {
        AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true).build();
        adNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        if (callback != null) {
                            callback.onVideoComplete(key);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Without an activity the ad loads but is never shown.
                if (activity != null) {
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Width is a fraction of the screen width turned into dp, and the height follows from ratio.
     * Example: width 0.9 on a 1080 px screen at density 3 gives 324 dp, and ratio 6.4 makes the
     * height 50.625 dp.
     */
    private void showBanner(final int index, String json, double width, final double top, float ratio) {
        // The slot is emptied first, so a repeated call replaces the banner rather than stacking
        // views.
        closeBanner(index);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A zero or negative ratio picks the saved banner_rate; a positive ratio from the page
        // wins.
        if (ratio <= 0) {
            ratio = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getFloat("banner_rate", 6.4f);
        }
        float widthDp = (float) (width * dm.widthPixels / dm.density);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId(json))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, widthDp / ratio)
                .build();
        adNative().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.log("ad", "banner " + index + ": " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd ad = ads.get(0);
                // Stored at load time, so closeBanner can destroy the ad even before its view
                // exists.
                banners[index] = ad;
                ad.setExpressInteractionListener(new Rendered() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A banner closed or replaced before it renders never adds its view.
                        if (banners[index] != ad) {
                            return;
                        }
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        // The rendered size comes in dp and is turned back into pixels. The view
                        // is centred horizontally, with its top margin at top times the screen
                        // height: for example, 0.8 on 2400 px is 1920 px.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width * dm.density),
                                Math.round(height * dm.density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        params.topMargin = (int) (top * dm.heightPixels);
                        detach(view);
                        root.addView(view, params);
                        bannerViews[index] = view;
                    }
                });
                // Dislike handling needs an Activity. Choosing a reason closes this banner, but
                // only if it is still the one in its slot.
                if (context instanceof Activity) {
                    ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            if (banners[index] == ad) {
                                closeBanner(index);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
                ad.render();
            }
        });
    }

    private void closeBanner(int index) {
        // Does nothing for an empty slot. The view is removed before the ad is destroyed.
        if (bannerViews[index] != null) {
            root.removeView(bannerViews[index]);
            bannerViews[index] = null;
        }
        if (banners[index] != null) {
            banners[index].destroy();
            banners[index] = null;
        }
    }

    private void closeOpenAd() {
        if (openAd != null) {
            openAd.destroy();
            openAd = null;
        }
        // The splash is cleared and hidden on every call, even when there is no open ad.
        splash.removeAllViews();
        splash.setVisibility(View.GONE);
    }

    /**
     * Returns the id field of a JSON object, or the text itself when it is not a JSON object or
     * has no id. Example: {"id":"945"} gives 945, while plain 945 fails to parse as an object and
     * comes back unchanged.
     */
    private static String adId(String json) {
        try {
            return new JSONObject(json).optString("id", json);
        } catch (Exception e) {
            return json;
        }
    }

    private static void detach(View view) {
        // Only a ViewGroup parent can remove the view; a view with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A template ad's events of which only the rendered view matters. */
    private abstract static class Rendered implements TTNativeExpressAd.ExpressAdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        /**
         * Render failures are dropped: for banners and the open ad, nothing is reported, and the
         * slot keeps the unrendered ad until it is closed.
         */
        @Override
        public void onRenderFail(View view, String msg, int code) {
        }
    }

    /** A GDT rewarded video; shown once cached if the page has asked for it (callback set). */
    public class GdtVideo implements RewardVideoADListener {
        public final String key;
        public final RewardVideoAD ad;
        /**
         * Null while the video is only preloaded; showGroupTwoVideo sets it when the page asks for
         * the video.
         */
        public AdCallback callback;
        /**
         * Set once the video is ready. Until then, showGroupTwoVideo does not check hasShown or
         * the expiry.
         */
        public boolean cached;

        GdtVideo(String key, AdCallback callback) {
            this.key = key;
            this.callback = callback;
            // As an inner class, it uses the outer context and registers itself as the listener.
            // It loads at once, so creating one starts a request.
            this.ad = new RewardVideoAD(context, key, this);
            ad.loadAD();
        }

        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
            cached = true;
            if (callback != null) {
                ad.showAD();
            }
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward() {
            // The reward is always reported as CODE_REWARDED, with the video id.
            callback.onReward(CODE_REWARDED, key);
        }

        @Override
        public void onADClick() {
        }

        @Override
        public void onVideoComplete() {
            callback.onVideoComplete(key);
        }

        @Override
        public void onADClose() {
        }

        @Override
        public void onError(AdError error) {
            if (callback == null) {
                groupTwoVideos.remove(key);
            } else if (!cached) {
                callback.onNoAd(key, CHANNEL_GDT);
            } else {
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * key is the video or ad id, except in onError, where it carries the error message.
     */
    public interface AdCallback {
        void onReward(int code, String key);

        void onNoAd(String key, int type);

        void onVideoComplete(String key);

        void onError(int code, String key);
    }
}
