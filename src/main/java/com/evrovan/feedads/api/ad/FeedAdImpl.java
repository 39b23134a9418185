/*
 * Wraps an ad response as an SGFeedAd whose view class is chosen from the template id of the first
 * AdInfo, so every method here needs the list to hold at least one entry. getSGFeedView builds the
 * view once and caches it. Listener setters store their value and also forward it to a view that
 * already exists, so they work before or after the view is requested. Only the reward-video and
 * video-feed views receive the video listener. preloadSGVideo caches the first entry's video
 * locally and records the local path back into that entry.
 */
package com.evrovan.feedads.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.api.opensdk.SGFeedAd;
import com.evrovan.feedads.api.opensdk.SGVideoAdListener;
import com.evrovan.feedads.api.opensdk.SGVideoPreloadListener;
import com.evrovan.feedads.api.opensdk.VideoOption;
import com.evrovan.feedads.api.view.FeedImageView;
import com.evrovan.feedads.api.view.FeedTemplateView;
import com.evrovan.feedads.api.view.FeedTextView;
import com.evrovan.feedads.api.view.InsertImageView;
import com.evrovan.feedads.api.view.RewardVideoView;
import com.evrovan.feedads.api.view.VideoFeedView;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.utils.VideoCacheUtil;
import com.evrovan.feedads.utils.VideoCacheUtil.VideoCacheCallback;

public class FeedAdImpl implements SGFeedAd {

    /**
     * Null until getSGFeedView first runs; after that it is reused by every later call and
     * released by destroy.
     */
    private AdViewBase adView;

    private VideoOption videoOption;

    private AdInteractionListener interactionListener;

    private SGVideoAdListener videoListener;

    private SGAppDownloadListener downloadListener;

    private AdInfoList adData;

    private Context context;

    public FeedAdImpl(final AdInfoList adData, Context context, VideoOption videoOption) {
        this.adData = adData;
        this.context = context;
        this.videoOption = videoOption;
    }


    @Override
    public void destroy() {
        if (adView != null) {
            adView.release();
        }
    }


    @Override
    public View getSGFeedView() {
        if (adView == null) {
            // Template ids come in pairs that share a view class, e.g. 101 and 201 both give
            // FeedTemplateView, and 120 and 220 both give VideoFeedView.
            switch (adData.getAdInfos().get(0).getTemplateid()) {
                case 101:
                case 201:
                    adView = new FeedTemplateView(context);
                    break;
                case 102:
                case 202:
                    adView = new FeedTextView(context);
                    break;
                case 103:
                case 203:
                    adView = new InsertImageView(context);
                    break;
                case 205:
                case 105:
                    adView = new RewardVideoView(context, videoOption);
                    // A video listener registered before the view existed is attached here.
                    if (videoListener != null) {
                        ((RewardVideoView) adView).setSgVideoAdListener(videoListener);
                    }
                    break;
                case 219:
                case 119:
                    adView = new FeedImageView(context);
                    break;
                case 220:
                case 120:
                    adView = new VideoFeedView(context, videoOption);
                    if (videoListener != null) {
                        ((VideoFeedView) adView).setSgVideoAdListener(videoListener);
                    }
                    break;
            }
            // The interaction listener is set even when null, while the download listener is set
            // only when non-null.
            adView.setSgAdBaseInteractionListener(interactionListener);
            if (downloadListener != null) {
                adView.setSgAppDownloadListener(downloadListener);
            }
            // Ad data is applied after the listeners are attached.
            adView.setAdData(adData);
        }
        return adView;
    }

    /**
     * 注册feed广告事件交互回调监听器
     */
    @Override
    public void setSGFeedInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        if (adView != null) {
            adView.setSgAdBaseInteractionListener(interactionListener);
        }

    }

    /**
     * 预加载视频素材
     */
    @Override
    public void preloadSGVideo(final SGVideoPreloadListener preloadListener) {
        // With no video URL there is nothing to cache, and the preload listener gets neither
        // callback.
        if (TextUtils.isEmpty(adData.getAdInfos().get(0).getVurl())) {
            return;
        }
        VideoCacheUtil.cacheVideo(context, adData.getAdInfos().get(0).getVurl(),
                new VideoCacheCallback() {
                    @Override
                    public void onCached(final String localPath) {
                        // Stores the local file path as the first entry's video_url before telling
                        // the listener, so the path is already in the ad data when onVideoCached
                        // runs.
                        adData.getAdInfos().get(0).setVideo_url(localPath);
                        preloadListener.onVideoCached();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        preloadListener.onVideoCachedFailed();
                    }
                });
    }

    @Override
    public void setSGVideoAdListener(SGVideoAdListener videoListener) {
        this.videoListener = videoListener;
        // Forwards to an existing view only for video templates with a non-empty video URL: 105 or
        // 205 go to RewardVideoView, and 120 or 220 go to VideoFeedView. In every other case the
        // listener is only stored, which matters only if the view has not been built yet.
        if (adView != null && !TextUtils.isEmpty(adData.getAdInfos().get(0).getVurl()) && (adData.getAdInfos().get(0).getTemplateid()
                == 105 || adData.getAdInfos().get(0).getTemplateid() == 205)) {
            ((RewardVideoView) adView).setSgVideoAdListener(videoListener);
        } else if (adView != null && !TextUtils.isEmpty(adData.getAdInfos().get(0).getVurl()) && (adData.getAdInfos().get(0).getTemplateid()
                == 120 || adData.getAdInfos().get(0).getTemplateid() == 220)) {
            ((VideoFeedView) adView).setSgVideoAdListener(videoListener);
        }

    }

    @Override
    public void setSGAppDownloadListener(SGAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        if (adView != null) {
            adView.setSgAppDownloadListener(downloadListener);
        }
    }

    /**
     * 模版id
     */
    @Override
    public int getTemplateId() {
        // Reads the first entry on every call, the same entry that chose the view class.
        return adData.getAdInfos().get(0).getTemplateid();
    }
}
