/*
 * Shows a video ad with optional title and subtitle texts and a close button, and turns playback
 * events into tracking-URL reports. The constructor inflates the layout and wires the player's
 * user-action hook; bindAd then fills the texts, sizes and centers the player from the ad's height
 * and width, loads the video source and attaches videoListener; showAd starts playback. Playback
 * callbacks and the fullscreen and completion actions all lead into reportEvent, which sends one
 * HTTP report through AdReporter. Close taps and natural completion go to the AdLifecycleListener
 * given at construction, and clickListener is handed to the player.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZUserAction;

import com.beltetra.daodao.R;
import com.beltetra.daodao.listener.AdLifecycleListener;
import com.beltetra.daodao.listener.TrackingCallback;
import com.beltetra.daodao.listener.VideoPlayListener;
import com.beltetra.daodao.net.response.AdResponse;
import com.beltetra.daodao.net.response.AdVideo;
import com.beltetra.daodao.net.response.AdVideoEvent;
import com.beltetra.daodao.utils.AdReporter;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends RelativeLayout {
    private Context context = null;

    private AdLifecycleListener actionListener = null;
    private TrackingCallback clickListener = null;
    private AdVideo adVideo = null;
    private AdVideoEvent trackingEvent = null;
    /**
     * Quartile marks already reported for the current ad, kept as the strings "25", "50" and "75".
     * Each mark is added before its report, so a repeated progress callback at the same percent
     * sends nothing. bindAd replaces it with an empty list and onProgress reads it, so it stays
     * null until bindAd runs.
     */
    private List<String> reportedProgress = null;

    private TextView tv_ad_content;
    private TextView tv_ad_title;
    private ImageView iv_empty_ad_close;
    private CustomVideoView jz_video;

    public NativeAdView(Context context, AdLifecycleListener actionListener, TrackingCallback clickListener) {
        super(context);
        this.context = context;
        this.actionListener = actionListener;
        this.clickListener = clickListener;

        initViews();
    }

    /**
     * Must run before showAd and before any playback callback, since it sets trackingEvent and
     * reportedProgress, which videoListener reads. Returns this so binding and showing can be
     * chained, as in view.bindAd(data).showAd().
     */
    public NativeAdView bindAd(AdResponse data) {
        this.adVideo = data.getVideo();
        this.trackingEvent = adVideo.getTracking_event();

        // Each text view is shown only when its string is non-empty and set to GONE otherwise, so
        // a rebind with a missing title hides text left from an earlier ad.
        if (tv_ad_content != null && StringUtils.isNotEmpty(data.getTitle())) {
            tv_ad_content.setVisibility(VISIBLE);
            tv_ad_content.setText(data.getTitle());
        } else if (tv_ad_content != null) {
            tv_ad_content.setVisibility(GONE);
        }

        if (tv_ad_title != null && StringUtils.isNotEmpty(data.getSub_title())) {
            tv_ad_title.setVisibility(VISIBLE);
            tv_ad_title.setText(data.getSub_title());
        } else if (tv_ad_title != null) {
            tv_ad_title.setVisibility(GONE);
        }

        // The close tap only notifies actionListener; this view neither stops the video nor
        // removes itself.
        if (iv_empty_ad_close != null) {
            iv_empty_ad_close.setVisibility(VISIBLE);
            iv_empty_ad_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onCloseClick();
                    }
                }
            });
        }

        // The player's existing layout params are edited in place, so its other rules and margins
        // are kept. Height and width come from the ad data parsed as integers and are applied as
        // pixel sizes, and the player is then centered in this layout.
        LayoutParams layoutParams = (LayoutParams) jz_video.getLayoutParams();
        layoutParams.height = Integer.valueOf(data.getH());
        layoutParams.width = Integer.valueOf(data.getW());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        jz_video.setLayoutParams(layoutParams);
        if (jz_video != null && data.getVideo() != null) {
            String mp4Source =data.getVideo().getSrc();
            jz_video.setUp(new JZDataSource(mp4Source), Jzvd.SCREEN_WINDOW_NORMAL);
        }
        jz_video.setOnClickAdListener(clickListener);
        jz_video.setAdHeight(data.getH());
        jz_video.setAdWidth(data.getW());
        // A fresh list on every bind lets the quartile reports fire again for a newly bound ad.
        reportedProgress = new ArrayList<>();
        jz_video.setOnVideoListener(videoListener);

        return this;
    }

    /**
     * Only starts playback of the source that bindAd passed to setUp; nothing is bound here.
     */
    public void showAd() {
        LogUtils.logWarn("showAdView", "showAdView");
        if (jz_video != null) {
            jz_video.startVideo();
        }
    }

    /**
     * Inflates the layout with this view as its root, so the views found below are children of
     * this layout.
     */
    public void initViews() {
        View view = View.inflate(context, R.layout.item_layout_video_adview, this);
        tv_ad_content = view.findViewById(R.id.tv_native_ad_content);
        tv_ad_title = view.findViewById(R.id.tv_native_ad_title);
        iv_empty_ad_close = view.findViewById(R.id.iv_empty_ad_close);
        jz_video = view.findViewById(R.id.jz_video);
        // Completion calls onFinish before Jzvd.releaseAllVideos(). Entering and leaving fullscreen go
        // through videoListener, so they are reported like other playback events.
        jz_video.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                // Any user action other than completion, entering fullscreen or leaving fullscreen
                // is ignored.
                switch (type) {
                    case JZUserAction.ON_AUTO_COMPLETE:
                        if (actionListener != null) {
                            actionListener.onFinish();
                        }
                        Jzvd.releaseAllVideos();
                        break;
                    case JZUserAction.ON_ENTER_FULLSCREEN:
                        if (videoListener != null) {
                            videoListener.onFullscreenChanged(true);
                        }
                        break;
                    case JZUserAction.ON_QUIT_FULLSCREEN:
                        if (videoListener != null) {
                            videoListener.onFullscreenChanged(false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Every report uses only the first URL of its tracking list. An event with no URL reports
     * nothing.
     */
    private VideoPlayListener videoListener = new VideoPlayListener() {
        @Override
        public void onLoadStart() { // 加载开始
            reportEvent(trackingEvent.getCreativeView(),"开始加载");
        }

        @Override
        public void onPlayStart() { // 开始播放
            reportEvent(trackingEvent.getStart(),"开始播放");
        }

        @Override
        public void onPrepared() {

        }

        // Only an exact value of 25, 50 or 75 sends a quartile report; any other percentage is
        // only logged. For example, progress values 25, 25, 26 report the first quartile once.
        @Override
        public void onProgress(int percent) { // 播放进度
            LogUtils.logWarn("OnVideoListener","progress="+percent);
            switch (percent) {
                case 25:
                    if (!reportedProgress.contains("25")) {
                        reportedProgress.add("25");
                        reportEvent(trackingEvent.getFirstQuartile(),"播放25%");
                    }
                    break;
                case 50:
                    if (!reportedProgress.contains("50")) {
                        reportedProgress.add("50");
                        reportEvent(trackingEvent.getMidPoint(),"播放50%");
                    }
                    break;
                case 75:
                    if (!reportedProgress.contains("75")) {
                        reportedProgress.add("75");
                        reportEvent(trackingEvent.getThirdQuartile(),"播放75%");
                    }
                    break;
            }
        }

        @Override
        public void onPlayComplete() {
            // 播放完成
            reportEvent(trackingEvent.getComplete(),"播放完成");
        }

        @Override
        public void onPause() {
            // 播放暂停
            reportEvent(trackingEvent.getPause(),"暂停");
        }

        @Override
        public void onResume() {
            // 播放继续
            reportEvent(trackingEvent.getResume(),"继续播放");
        }

        @Override
        public void onBufferStart() {
        }

        @Override
        public void onBufferEnd() {
        }

        @Override
        public void onSeekStart() {
        }

        @Override
        public void onSeekEnd() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            // 全屏状态改变, isFullscreen: true-全屏 false-退出全屏
            if (isFullscreen) {
                reportEvent(trackingEvent.getFullscreen(),"全屏");
            } else if (!isFullscreen) {
                reportEvent(trackingEvent.getExitFullscreen(),"退出全屏");
            }
        }
    };

    /**
     * Sends the report asynchronously through AdReporter and returns at once. Both callbacks only
     * log, so a failed report is not retried and the caller learns nothing of the outcome.
     * actionName is used only in the log line.
     */
    private void reportEvent(List<String> urls, String actionName) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        String url = urls.get(0);
        LogUtils.logWarn("doAction","actionName="+actionName+",上报url="+url);
        AdReporter.report(url, new AdReporter.HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.logWarn("doAction", "上报");
                            }
                            @Override
                            public void onFailure(String errMsg) {
                                LogUtils.logWarn("doAction", "上报失败");
                            }
                        });
    }

}
