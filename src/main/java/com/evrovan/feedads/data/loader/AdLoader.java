/*
 * Loads float, reward video, banner, insert, self-rendered, feed and splash ads through one
 * AdFetcher, and wraps each result in the matching ad object before calling the caller's listener.
 * Callers set the request and activity first, may adjust the request with setExtraData or muti,
 * and then call a fetch method. Every fetch goes through fetchAd, which unregisters the loader
 * from its AdManager on the reply unless multiAd is set. The feed and self-render paths issue up
 * to twenty requests and report once all have returned, while the splash path races its request
 * against a timer that onDestroy cancels.
 */
package com.evrovan.feedads.data.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.evrovan.feedads.PublicApi;
import com.evrovan.feedads.core.AdSession;
import com.evrovan.feedads.api.ExtraDatas;
import com.evrovan.feedads.api.ad.BannerAdImpl;
import com.evrovan.feedads.api.ad.FeedAdImpl;
import com.evrovan.feedads.api.ad.FloatAdImpl;
import com.evrovan.feedads.api.ad.InsertAdImpl;
import com.evrovan.feedads.api.ad.RewardVideoAdImpl;
import com.evrovan.feedads.api.ad.SelfRenderAd;
import com.evrovan.feedads.api.ad.SplashAd;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAdNative;
import com.evrovan.feedads.api.opensdk.SGSplashAd;
import com.evrovan.feedads.api.opensdk.VideoOption;
import com.evrovan.feedads.api.view.CustomADView;
import com.evrovan.feedads.error.ErrorCodes;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.lifecycle.AdManager;
import com.evrovan.feedads.lifecycle.LifecycleObserver;
import com.evrovan.feedads.utils.Logger;
import com.evrovan.feedads.utils.VideoCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdLoader implements LifecycleObserver {

    /**
     * Upper bound for count in fetchSGFeedAd and fetchSGSelfRenderingAd.
     */
    private final static int MAX_AD_COUNT = 20;
    /**
     * Shared by every fetch from this loader, including each request started by the multi-ad
     * loops.
     */
    private AdFetcher fetcher = new AdFetcher();
    private Activity activity;
    private AdRequest request;
    private AdSession session;
    private AdManager manager;
    private VideoOption videoOption;
    /**
     * Only ever set to true and stays true for this loader's life. It makes fetchAd skip per-reply
     * unregistering, so the multi-ad methods unregister once after their last reply.
     */
    private boolean multiAd = false;
    /**
     * Holds the timer of the latest splash fetch so onDestroy can cancel it. A second splash fetch
     * replaces the reference.
     */
    private Timer splashTimer;

    /**
     * Default Object.toString of this loader, used as the tag on posted requests so cancelPending
     * can name them.
     */
    private String tag;

    public AdLoader(AdManager manager) {
        // Registers with manager so lifecycle callbacks reach this loader. releaseFromManager
        // removes it once a fetch has replied.
        tag = toString();
        this.manager = manager;
        manager.addObserver(this);
    }

    /**
     * With no manager, releaseFromManager does nothing and lifecycle callbacks do not arrive
     * through one.
     */
    public AdLoader() {
        tag = toString();
    }

    @PublicApi
    public AdLoader muti(int index) {
        // Uses request directly, so setRequest must have been called before this.
        request.index(index);
        return this;
    }

    @PublicApi
    public AdLoader setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
        return this;
    }

    private void releaseFromManager() {
        if (manager != null) {
            manager.removeObserver(this);
        }
    }

    /**
     * fetch float ad
     */
    @PublicApi
    public void fetchSGFloatAd(final SGAdNative.SGFloatAdListener listener) {
        // The float, banner and insert paths check only the entries inside the list, not the list
        // itself. fetcher passes only non-null lists to onLoaded.
        fetchAd(new AdFetcher.Callback() {
            @Override
            public void onLoaded(AdResponse response) {
                if (response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                    return;
                }
                FloatAdImpl floatAd = new FloatAdImpl(response.getAdInfoList(), activity);
                listener.onSGFloatLoad(floatAd);
            }

            @Override
            public void onError(SGAdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * 获取激励视频数据
     */
    @PublicApi
    public void fetchSGRewardVideoAd(final SGAdNative.SGRewardVideoAdListener listener) {
        fetchAd(new AdFetcher.Callback() {
            @Override
            public void onLoaded(AdResponse response) {
                // The list itself is checked here too, before the entries inside it.
                if (response.getAdInfoList() == null || response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                    return;
                }
                RewardVideoAdImpl rewardAd = new RewardVideoAdImpl(activity, response.getAdInfoList());
                listener.onSGRewardVideoLoad(rewardAd);
            }

            @Override
            public void onError(SGAdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * fetch banner ad
     */
    @PublicApi
    public void fetchSGBannerAd(final SGAdNative.SGBannerAdListener listener) {
        fetchAd(new AdFetcher.Callback() {
            @Override
            public void onLoaded(AdResponse response) {
                if (response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                    return;
                }
                BannerAdImpl bannerAd = new BannerAdImpl(response.getAdInfoList(), activity);
                listener.onSGBannerLoad(bannerAd);
            }

            @Override
            public void onError(SGAdError error) {
                listener.onError(error);
            }
        });
    }

    @PublicApi
    public CustomADView getCustomADView() {
        // Built from the request set at call time. A later setRequest does not affect views
        // already returned.
        return new CustomADView(request);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public void setSession(AdSession session) {
        this.session = session;
    }

    private void cancelPending() {
        RequestHelper.cancelRequests(tag);
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        // Cancels queued requests with this loader's tag and the splash deadline, then drops the
        // activity reference.
        cancelPending();
        // Only the timer of the most recent splash fetch is held, so only that one is cancelled
        // here.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        activity = null;
    }

    @Override
    public void onStart() {
        Logger.debug("onStart");
    }

    @Override
    public void onStop() {
        Logger.debug("onStop");
    }

    /**
     * fetch AdInfo
     */
    @PublicApi
    public void fetchSGInsertAd(final SGAdNative.SGInsertAdListener listener) {
        fetchAd(new AdFetcher.Callback() {
            @Override
            public void onLoaded(AdResponse response) {
                if (response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                    return;
                }
                InsertAdImpl insertAd = new InsertAdImpl(response.getAdInfoList(), activity);
                listener.onSGInsertLoad(insertAd);
            }

            @Override
            public void onError(SGAdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * fetch AdInfo
     *
     * @param count    number of ads to fetch, kept within 1..MAX_AD_COUNT
     */
    @PublicApi
    public void fetchSGSelfRenderingAd(final SGAdNative.SGSelfRenderingADListener listener, int count) {
        // Sets a flag on the shared request object, so it stays set for any later fetch that
        // reuses this request.
        request.setIs_self_render(1);
        // count is clamped into 1..MAX_AD_COUNT: 0 becomes 1 and 50 becomes 20.
        if (count < 1) {
            count = 1;
        }
        if (count > MAX_AD_COUNT) {
            count = MAX_AD_COUNT;
        }
        // With more than one request, the loader stays registered until the last reply and is
        // released in the callbacks below.
        if (count > 1) {
            multiAd = true;
        }
        // Copy of the clamped count. count itself is reassigned and so cannot be captured by the
        // anonymous callbacks.
        final int total = count;
        // counts finished requests; the listener is called once all of them have returned
        final int[] counter = new int[]{0};
        // Collects the ads from successful replies. A reply without ads only advances the counter.
        final List ads = new ArrayList<>();
        // Each iteration sends the same request object through the shared fetcher, so each send
        // overwrites its pvid with a new one.
        for (int i = 0; i < count; i++) {
            fetchAd(new AdFetcher.Callback() {
                @Override
                public void onLoaded(AdResponse response) {
                    counter[0]++;
                    if (response == null || response.getAdInfoList() == null
                            || response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    } else {
                        // Only the first ad entry of each reply is used.
                        SelfRenderAd selfRenderAd = new SelfRenderAd(activity, response.getAdInfoList().getAdInfos().get(0), videoOption);
                        ads.add(selfRenderAd);
                    }
                    // With total 3 and replies success, error, success, the third callback sees
                    // counter 3, unregisters and delivers two ads. If no reply had ads, NOADERROR
                    // is sent instead.
                    if (counter[0] == total) {
                        releaseFromManager();
                        if (ads.size() == 0) {
                            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                            return;
                        }
                        listener.onSGSelfRenderingLoad(ads);
                    }
                }

                @Override
                public void onError(SGAdError error) {
                    // An error reply counts toward total the same way as an empty one, so a single
                    // failure does not stop the other ads from being delivered.
                    counter[0]++;
                    if (counter[0] == total) {
                        releaseFromManager();
                        if (ads.size() == 0) {
                            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                            return;
                        }
                        listener.onSGSelfRenderingLoad(ads);
                    }
                }
            });
        }

    }

    /**
     * fetch AdInfo
     */
    @PublicApi
    public void fetchSGSelfRenderingAd(final SGAdNative.SGSelfRenderingADListener listener) {
        fetchSGSelfRenderingAd(listener, 1);
    }

    /**
     * fetch AdInfo
     *
     * @param count    number of ads to fetch, kept within 1..MAX_AD_COUNT
     */
    @PublicApi
    public void fetchSGFeedAd(final SGAdNative.SGFeedAdListener listener, int count) {
        // Same clamping as the self-render method: -5 becomes 1 and 30 becomes 20. This path does
        // not touch is_self_render.
        if (count < 1) {
            count = 1;
        }
        if (count > MAX_AD_COUNT) {
            count = MAX_AD_COUNT;
        }
        if (count > 1) {
            multiAd = true;
        }
        final int total = count;
        // counts finished requests; the listener is called once all of them have returned
        final int[] counter = new int[]{0};
        final List ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            fetchAd(new AdFetcher.Callback() {
                @Override
                public void onLoaded(AdResponse response) {
                    counter[0]++;
                    if (response == null || response.getAdInfoList() == null
                            || response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    } else {
                        // Unlike the self-render path, each FeedAdImpl receives the whole ad info
                        // list of its reply.
                        FeedAdImpl feedAd = new FeedAdImpl(response.getAdInfoList(), activity, videoOption);
                        ads.add(feedAd);
                    }
                    if (counter[0] == total) {
                        releaseFromManager();
                        if (ads.size() == 0) {
                            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                            return;
                        }
                        listener.onSGFeedLoad(ads);
                    }
                }

                @Override
                public void onError(SGAdError error) {
                    counter[0]++;
                    if (counter[0] == total) {
                        releaseFromManager();
                        if (ads.size() == 0) {
                            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                            return;
                        }
                        listener.onSGFeedLoad(ads);
                    }
                }
            });
        }

    }


    /**
     * fetch AdInfo
     */
    @PublicApi
    public void fetchSGFeedAd(final SGAdNative.SGFeedAdListener listener) {
        fetchSGFeedAd(listener, 1);
    }

    @PublicApi
    public void fetchSGSplashAd(final SGAdNative.SGSplashAdListener listener) {
        // Uses a 2000 ms deadline.
        fetchSGSplashAd(listener, 2000);
    }

    @PublicApi
    public void fetchSGSplashAd(final SGAdNative.SGSplashAdListener listener, int timeout) {
        // Timeouts outside 2000..5000 ms fall back to 2000 instead of being clamped: 1000 and 8000
        // both give 2000, while 3000 is kept.
        int period = 2000;
        if (timeout >= 2000 && timeout <= 5000) {
            period = timeout;
        }
        // Single-element arrays let the timer task and the fetch callbacks share mutable state.
        // Once the deadline sets timeoutFlag, the fetch callbacks return without calling the
        // listener.
        final boolean[] timeoutFlag = new boolean[]{false};
        // Filled before video caching starts, so a deadline that passes during caching still
        // delivers the ad with its video uncached.
        final SGSplashAd[] splashAds = new SGSplashAd[1];
        final Timer timer = new Timer();
        splashTimer = timer;
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, which is why both outcomes below are posted to
                // the UI thread through activity.
                timeoutFlag[0] = true;
                timer.cancel();
                if (listener == null) {
                    return;
                } else if (splashAds[0] != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSGSplashLoad(splashAds[0]);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new SGAdError(ErrorCodes.FETCHADTIMEOUTERROR.code, ErrorCodes.FETCHADTIMEOUTERROR.message));
                        }
                    });
                }
            }
        };

        // Scheduled before the request is sent, so the deadline covers network time and video
        // caching together.
        timer.schedule(task, period);
        fetchAd(new AdFetcher.Callback() {
            @Override
            public void onLoaded(final AdResponse response) {
                // A reply arriving after the deadline is ignored, because the timer task has
                // already reported.
                if (timeoutFlag[0]) {
                    return;
                }

                if (response == null || response.getAdInfoList() == null
                        || response.getAdInfoList().getAdInfos() == null || response.getAdInfoList().getAdInfos().size() == 0) {
                    // An empty reply is reported at once, and the deadline is cancelled so no
                    // timeout error follows.
                    listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                    if (task != null) {
                        task.cancel();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }

                final SplashAd splashAd = new SplashAd(response.getAdInfoList(), activity);
                // A video URL delays delivery until caching finishes or fails, unless the deadline
                // comes first.
                if (!TextUtils.isEmpty(response.getAdInfoList().getAdInfos().get(0).getVurl())) {
                    splashAds[0] = splashAd;
                    VideoCacheUtil.cacheVideo(activity, response.getAdInfoList().getAdInfos().get(0).getVurl(), new VideoCacheUtil.VideoCacheCallback() {
                        @Override
                        public void onCached(String url) {
                            // A cache result after the deadline is dropped, since the timer
                            // already delivered splashAds[0] uncached.
                            if (timeoutFlag[0]) {
                                return;
                            }

                            if (task != null) {
                                task.cancel();
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            // The ad's video URL is replaced with the url handed to onCached
                            // before delivery.
                            response.getAdInfoList().getAdInfos().get(0).setVideo_url(url);
                            listener.onSGSplashLoad(splashAds[0]);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            if (timeoutFlag[0]) {
                                return;
                            }

                            if (task != null) {
                                task.cancel();
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            // A caching failure still delivers the ad, with its video URL
                            // unchanged.
                            listener.onSGSplashLoad(splashAds[0]);
                        }
                    });

                } else {
                    if (task != null) {
                        task.cancel();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Ads without a video URL are delivered immediately after the deadline is
                    // cancelled.
                    listener.onSGSplashLoad(splashAd);
                }
            }

            @Override
            public void onError(SGAdError error) {
                if (timeoutFlag[0]) {
                    return;
                }

                if (task != null) {
                    task.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
                // Unlike the success paths, this one checks listener for null before calling it.
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    private void fetchAd(final AdFetcher.Callback callback) {
        try {
            // An exception escaping fetcher.fetch is only logged and never reaches callback.
            fetcher.fetch(request, new AdFetcher.Callback() {
                @Override
                public void onLoaded(AdResponse response) {
                    Logger.debug(response);
                    // In single-ad mode the loader unregisters from its manager on the reply,
                    // before the caller's callback runs.
                    if (!multiAd) {
                        releaseFromManager();
                    }
                    callback.onLoaded(response);
                }

                @Override
                public void onError(SGAdError error) {
                    if (!multiAd) {
                        releaseFromManager();
                    }
                    callback.onError(error);
                }
            }, tag);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 扩展参数
     */
    @PublicApi
    public AdLoader setExtraData(ExtraDatas extraDatas) {
        // A null extraDatas leaves the request untouched. Either way this returns the loader for
        // chaining, and it needs setRequest called first.
        if (extraDatas != null) {
            request.setAdpos(extraDatas.getAd_pos());
            request.setSeqnum(extraDatas.getSeq_num());
            request.setExt_file(extraDatas.getExtFile());
            request.setAge(extraDatas.getAge());
            request.setGender(extraDatas.getGender());
            request.setTitle(extraDatas.getTitle());
            request.setRcat(extraDatas.getRcat());
            request.setRtag(extraDatas.getRtag());
            request.setRtitle(extraDatas.getRtitle());
            request.setKeyWords(extraDatas.getKeywords());
        }
        return this;
    }

}
