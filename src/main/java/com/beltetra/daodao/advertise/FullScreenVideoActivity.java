/*
 * Runs a one-shot rewarded-video flow. onCreate reads the scenario number and reward data from the
 * intent. It then picks an ad network per scenario through AdConfigSingle, using the last choice
 * stored in the "video" preferences, and starts a load from the TT or GDT SDK. The load callbacks
 * show the ad once its video is cached and set the shared flags adShown, adClicked and rewarded; a
 * GDT ad that was already shown or is near expiry falls back to a TT load for the same scenario.
 * When the ad closes with a reward, handleAdClosed routes by scenario to a server call or an
 * event, and a 30-second timer closes the screen if no ad has been shown by then.
 */
package com.beltetra.daodao.advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solbelix.framelibrary.net.observer.BaseObserver;
import com.solbelix.framelibrary.util.AppUtils;
import com.solbelix.framelibrary.util.ToastUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.ApplySuccessEvent;
import com.beltetra.daodao.bean.GoldDoubleEvent;
import com.beltetra.daodao.bean.LargeGoldEvent;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.SuspendGoldEvent;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-use screen that loads one rewarded video for the ad type in the INPUT extra, shows it as
 * soon as it is cached, and on close either submits the reward to the server or just finishes.
 * Every path ends in finish().
 */
public class FullScreenVideoActivity extends Activity {

    /**
     * Tag for the callback logs here; the download listeners log under their own "DML" tag
     * instead.
     */
    private static final String logTag = "FullScreenVideoActivity";

    /**
     * Intent extra holding the scenario number, handled as 1 to 7 in onCreate. A missing extra
     * reads as 0, which matches no case, so no ad is requested and only the 30-second timer ends
     * the screen.
     */
    public static final String INPUT = "input";

    /**
     * Extras read into gold and times. Only scenario 6 uses them: both go to the server in
     * submitSuspendGold, and a gold of 0 makes handleAdClosed close the screen without submitting.
     */
    public static final String GOLD = "gold";
    public static final String TIMES = "times";

    /**
     * Extra naming the task to mark complete in scenario 3; 0, which is also the default when the
     * extra is absent, means no server call after the ad.
     */
    public static final String TASK_ID = "task_id";

    /**
     * Created in loadTtRewardVideo; loadTtFullScreenVideo reuses this field rather than creating
     * its own, so it relies on a TT reward load having run first.
     */
    private TTAdNative adNative;

    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set when a TT ad loads and cleared right after it is shown, so a second cached callback for
     * the same load finishes the screen instead of showing the ad again.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Kept in a field so the GDT cached callback can check hasShown and the expiry time on the
     * same object and then call showAD on it.
     */
    private RewardVideoAD gdtRewardVideoAd;


    /**
     * Scenario number from INPUT. It selects the slot in onCreate, the TT fallback slot in the GDT
     * callback and the branch in handleAdClosed, and it is sent back as input in GoldDoubleEvent.
     */
    private int type;

    //1:领取签到翻倍 2：宝箱翻倍 3：任务中心任务 4:挂起领取 5:视频领取栗子会员 6:悬浮金币翻倍 7:大宝箱

    private boolean rewarded;
    /**
     * Set by a bar click on a TT ad or by onADClick on a GDT ad. Scenarios 1, 2 and 6 need it
     * before they submit, and it is forwarded as isAdClick in the events. The rewarded flag above
     * it is set by the TT reward-verify or GDT onReward callback and is checked only on close.
     */
    private boolean adClicked;
    /**
     * Set by the first show callback of whichever SDK is used; the countdown closes the screen
     * only while this is still false.
     */
    private boolean adShown;
    private int taskId;
    private int gold;
    private int times;
    private ImageView loadingView;
    /**
     * Started at the end of onCreate and cancelled in onDestroy, so onFinish cannot run after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Network name chosen in onCreate ("gdt", anything else meaning TT, and "tt" for scenario 4).
     * It is sent as ad_type by submitSignGold and submitSuspendGold, and it keeps its onCreate
     * value even when a GDT load falls back to TT.
     */
    private String adType;
    /**
     * Set when an app download started from the ad becomes active, and cleared when the download
     * listener reports idle.
     */
    private boolean downloading = false;

    /**
     * Reads the intent extras, starts the ad load for the scenario, then shows a loading GIF and
     * arms the 30-second timeout. The extras are read before the switch because the slot choice
     * and the later handleAdClosed both depend on type, taskId, gold and times.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        // Keeps the display on while the ad loads and plays; the wait alone can last up to the
        // 30-second timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        type = intent.getIntExtra(INPUT, 0);
        taskId = intent.getIntExtra(TASK_ID, 0);
        gold = intent.getIntExtra(GOLD, 0);
        times = intent.getIntExtra(TIMES, 0);
        // The "video" file stores, under one key per scenario, the network used last time.
        // getCurrentAdType receives that value with a per-scenario number and returns the network
        // to use now. On the first run an empty string is passed.
        SharedPreferences spf = getSharedPreferences("video", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Each case follows the same pattern: choose the network, load from GDT when it is "gdt"
        // and otherwise from TT with a vertical video, then store the choice. For example,
        // scenario 2 reads box_video; if the result is "gdt", it loads GDT_BOX_POS_ID and saves
        // "gdt" back under box_video for the next onCreate.
        switch (type) {
            case 1:
                adType = AdConfigSingle.getInstance().getCurrentAdType(5, spf.getString("signIn_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_SIGN_IN_POS_ID");
                } else {
                    loadTtRewardVideo("TT_SIGN_IN_CODE_ID", TTAdConstant.VERTICAL);
                }
                // apply() writes in the background; the load above has already started and does
                // not depend on the saved value.
                editor.putString("signIn_video", adType);
                editor.apply();
                break;
            case 2:
                adType = AdConfigSingle.getInstance().getCurrentAdType(15, spf.getString("box_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_BOX_POS_ID");
                } else {
                    loadTtRewardVideo("TT_BOX_CODE_ID", TTAdConstant.VERTICAL);
                }
                editor.putString("box_video", adType);
                editor.apply();
                break;
            case 3:
                adType = AdConfigSingle.getInstance().getCurrentAdType(12, spf.getString("task_center_task_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_TASK_POS_ID");
                } else {
                    loadTtRewardVideo("TT_TASK_CODE_ID", TTAdConstant.VERTICAL);
                }

                editor.putString("task_center_task_video", adType);
                editor.apply();
                break;
            case 4:
                // Type 4 always uses the TT SDK and neither reads nor writes the preference.
                adType = "tt";
                loadTtRewardVideo("TT_SUSPEND_CODE_ID", TTAdConstant.VERTICAL);
                break;
            case 5:
                adType = AdConfigSingle.getInstance().getCurrentAdType(8, spf.getString("checkIn_activity_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_CHECK_IN_POS_ID");
                } else {
                    loadTtRewardVideo("TT_CHECK_IN_CODE_ID", TTAdConstant.VERTICAL);
                }
                editor.putString("checkIn_activity_video", adType);
                editor.apply();
                break;
            case 6:
                adType = AdConfigSingle.getInstance().getCurrentAdType(4, spf.getString("float_gold_double_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_FLOAT_GOLD_POS_ID");
                } else {
                    loadTtRewardVideo("TT_FLOAT_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                }
                editor.putString("float_gold_double_video", adType);
                editor.apply();
                break;
            case 7:
                adType = AdConfigSingle.getInstance().getCurrentAdType(6, spf.getString("big_gold_video", ""));
                if ("gdt".equals(adType)) {
                    loadGdtRewardVideo("GDT_BIG_GOLD_POS_ID");
                } else {
                    loadTtRewardVideo("TT_BIG_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                }
                editor.putString("big_gold_video", adType);
                editor.apply();
                break;
        }


        // Loading GIF shown while the ad loads. skipMemoryCache keeps the GIF out of Glide's
        // memory cache.
        loadingView = findViewById(R.id.iv_loading);
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true);
        Glide.with(this)
                .asGif()
                .load(R.drawable.video_loading_gif)
                .apply(requestOptions)
                .into(loadingView);
        // Counts down 30000 ms in 1000 ms ticks with an empty onTick, so only onFinish matters. If
        // no ad has reported being shown by then, a toast asks the user to check the network and
        // the screen closes. If an ad was shown, the timer does nothing and the ad's own callbacks
        // finish the screen.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!adShown) {
                    ToastUtil.show(FullScreenVideoActivity.this, "视频加载失败，请检查网络后重试");
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Requests a TT rewarded video for the given code id and orientation. The SDK then calls
     * onRewardVideoAdLoad, which stores the ad and attaches listeners, and onRewardVideoCached,
     * which shows it. This is also the fallback when a GDT ad can no longer be shown, so it may
     * run after a GDT load in the same screen.
     */
    private void loadTtRewardVideo(String codeId, int orientation) {
        TTAdManager adManager = AdSdkHelper.getAdManager();
        // Lets the SDK request any permissions it needs, with this activity as host, before the
        // slot is built.
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(this);
        // Built from the application context and stored in the field so loadTtFullScreenVideo can
        // reuse it.
        adNative = adManager.createAdNative(getApplicationContext());


        // The reward name and amount here are only what the slot declares to the SDK. The gold
        // posted in events comes from the server responses in the submit methods, and the user id
        // is left empty.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //支持DeepLink
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(orientation) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();


        //请求广告，对请求回调的广告作渲染处理
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Any load error closes the screen at once, without waiting for the 30-second timeout.
            @Override
            public void onError(int code, String message) {
                LogUtils.logError(logTag, "onError: " + code + ", " + message);
                finish();
            }


            // Shows the ad only if onRewardVideoAdLoad has stored it, passing GAME_GIFT_BONUS as
            // the scene with no custom scene name. Clearing the field right after showing makes
            // any later cached callback finish instead of showing again.
            @Override
            public void onRewardVideoCached() {
                LogUtils.logError(logTag, "onRewardVideoCached");
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(FullScreenVideoActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    rewardVideoAd = null;
                } else {
                    finish();
                }
            }

            // Stores the ad so the cached callback can show it, and attaches the interaction and
            // download listeners before playback can start.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logError(logTag, "onRewardVideoAdLoad");
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Once this flag is true, the timeout no longer closes the screen.
                    @Override
                    public void onAdShow() {
                        adShown = true;
                        LogUtils.logError(logTag, "onAdShow");
                    }

                    // A click on the ad's bar is the click that scenarios 1, 2 and 6 require
                    // before they submit.
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logError(logTag, "onAdVideoBarClick");
                        adClicked = true;
                    }

                    // rewarded is set only by onRewardVerify with a true result, so a close before
                    // a passed verification finishes without contacting the server.
                    @Override
                    public void onAdClose() {
                        LogUtils.logError(logTag, "onAdClose");
                        if (rewarded) {
                            handleAdClosed();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logError(logTag, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error ends the screen without a reward.
                        LogUtils.logError(logTag, "onVideoError");
                        finish();
                    }

                    // A failed verification closes the screen at once. A passed one only marks the
                    // reward, which is acted on when the ad closes.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.logError(logTag, "onRewardVerify");
                        if (rewardVerify) {
                            rewarded = true;
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logError(logTag, "onSkippedVideo");
                    }
                });
                // Tracks whether an app download started from the ad is in progress; pause,
                // failure, finish and install are only logged.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.logWarn("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }
        });
    }

    /**
     * Same load-then-show pattern for a TT full-screen video, which has no reward callback. It
     * uses the adNative field set by loadTtRewardVideo rather than creating one.
     */
    private void loadTtFullScreenVideo(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.logError(logTag, "onError: " + code + ", " + message);
                finish();
            }


            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logError(logTag, "onFullScreenVideoCached");
                // As in the reward path, the ad is shown once and the field cleared; a cached
                // callback without a stored ad finishes the screen.
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.showFullScreenVideoAd(FullScreenVideoActivity.this);
                    fullScreenVideoAd = null;
                } else {
                    finish();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logError(logTag, "onFullScreenVideoAdLoad");
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adShown = true;
                        LogUtils.logError(logTag, "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logError(logTag, "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logError(logTag, "onAdClose");
                        // Closing here always goes to handleAdClosed without a rewarded check.
                        // This listener never sets adClicked, so scenarios 1, 2 and 6 finish there
                        // without submitting.
                        handleAdClosed();

                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logError(logTag, "onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logError(logTag, "onSkippedVideo");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.logWarn("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.logWarn("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }

    /**
     * Creates a GDT rewarded video for the given position id and starts loading it. The listener
     * shows the ad when cached, or falls back to TT, and sets the same shared flags as the TT
     * listeners.
     */
    private void loadGdtRewardVideo(String posId) {
        gdtRewardVideoAd = new RewardVideoAD(FullScreenVideoActivity.this, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logError(logTag, "onADLoad");
            }

            @Override
            public void onVideoCached() {
                LogUtils.logError(logTag, "onVideoCached");
                if (!gdtRewardVideoAd.hasShown()) { // 广告未展示，并且广告没有过期就马上展示广告
                    //在加载成功后一段时间如果广告对象没有展示就会过期无法展示
                    long time = SystemClock.elapsedRealtime();
                    long expireTimeStamp = gdtRewardVideoAd.getExpireTimestamp();
                    // At least one second must remain before the expiry time. For example, with
                    // expiry at 50000 and now at 49500, 49500 < 49000 is false, so the TT fallback
                    // for the scenario runs instead.
                    if (time < expireTimeStamp - 1000) {
                        gdtRewardVideoAd.showAD();
                    } else {
                        // Loads the TT slot of the same scenario. Scenario 4 has no case because
                        // it never uses GDT, and an unlisted type loads nothing, leaving only the
                        // timeout to close the screen.
                        switch (type) {
                            case 1:
                                loadTtRewardVideo("TT_SIGN_IN_CODE_ID", TTAdConstant.VERTICAL);
                                break;
                            case 2:
                                loadTtRewardVideo("TT_BOX_CODE_ID", TTAdConstant.VERTICAL);
                                break;
                            case 3:
                                loadTtRewardVideo("TT_TASK_CODE_ID", TTAdConstant.VERTICAL);
                                break;
                            case 7:
                                loadTtRewardVideo("TT_BIG_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                                break;
                            case 5:
                                loadTtRewardVideo("TT_CHECK_IN_CODE_ID", TTAdConstant.VERTICAL);
                                break;
                            case 6:
                                loadTtRewardVideo("TT_FLOAT_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                                break;

                        }
                    }
                } else {
                    // Same fallback when the GDT ad reports it was already shown.
                    switch (type) {
                        case 1:
                            loadTtRewardVideo("TT_SIGN_IN_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                        case 2:
                            loadTtRewardVideo("TT_BOX_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                        case 3:
                            loadTtRewardVideo("TT_TASK_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                        case 7:
                            loadTtRewardVideo("TT_BIG_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                        case 5:
                            loadTtRewardVideo("TT_CHECK_IN_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                        case 6:
                            loadTtRewardVideo("TT_FLOAT_GOLD_CODE_ID", TTAdConstant.VERTICAL);
                            break;
                    }
                }

            }

            @Override
            public void onADShow() {
                LogUtils.logError(logTag, "onAdShow");
                // Stops the 30-second timeout from closing the screen.
                adShown = true;
            }

            @Override
            public void onADExpose() {
                LogUtils.logError(logTag, "onADExpose");
            }

            @Override
            public void onReward() {
                LogUtils.logError(logTag, "onReward");
                // Only marks the reward; the server call waits for onADClose.
                rewarded = true;
            }

            @Override
            public void onADClick() {
                LogUtils.logError(logTag, "onADClick");
                // Any GDT click satisfies the click requirement of scenarios 1, 2 and 6.
                adClicked = true;
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logError(logTag, "onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtils.logError(logTag, "onADClose");
                // Same rule as the TT close: without a reward the screen just finishes.
                if (rewarded) {
                    handleAdClosed();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logError(logTag, "onError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                // A GDT error closes the screen at once, with no fallback to TT.
                finish();
            }
        });
        // Called after the listener is set up, so onVideoCached can show the ad when loading ends.
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Runs only after a close that allowed a reward. Types 1, 2 and 6 also need a click on the ad.
     * Type 3 with taskId 0, type 6 with gold 0, or an unknown type only closes the screen.
     */
    private void handleAdClosed() {
        // Scenario 2 submits server reward type 2 and scenario 1 type 1, and both need a click;
        // scenario 4 below reuses the same call with type 3.
        if(type == 2){
            if(adClicked){
                submitSignGold(2);
            }else {
                finish();
            }
        }else if(type == 1){
            if(adClicked){
                submitSignGold(1);
            }else {
                finish();
            }
        }else if(type == 3 && taskId!=0){
            // Marks the intent's task complete; no click is needed.
            submitTaskGold(taskId);
        }
        else if(type == 4){//4:提现挂起领取(宝箱),
            // No click is needed here. The GoldDoubleEvent from submitSignGold carries input 4,
            // since it copies the scenario rather than the reward type.
            submitSignGold(3);
        }else if(type == 5){//5领取清理栗子会员
            submitApplySuccess();
        }else if(type == 6 && gold!=0){//1:领取签到翻倍 2：宝箱翻倍 3：任务翻倍 4：提现翻倍（挂起） 5:视频领取栗子会员 6:悬浮金币翻倍 7:大宝箱
            if(adClicked){
                // Passes the intent's gold and times straight to the server.
                submitSuspendGold(gold,times);
            }else {
                finish();
            }
        } else if(type == 7){
            // Makes no server call; the posted event is the only result.
            EventBus.getDefault().post(new LargeGoldEvent());
            finish();
        } else {
            finish();
        }
    }

    /**
     * rewardType is the server's reward type, while the event below carries the scenario number,
     * the type field.
     */
    private void submitSignGold(final int rewardType) {///签到翻倍
        // Authorization is added only when a stored user has both a token type and an access
        // token; otherwise the request carries just the Accept header.
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (userBean != null && !StringUtils.isEmpty(userBean.token_type) && !StringUtils.isEmpty(userBean.access_token)) {
            headers.put("Authorization", userBean.token_type + " " + userBean.access_token);
        }

        // The map, with code and ad_type, goes through SignUtils.sign, so all three values are
        // part of the signed request.
        params.put("type", rewardType + "");//1:签到；2:宝箱
        params.put("code", AppUtils.getCode(this) + "");
        params.put("ad_type", adType);
        ApiClient.handleHttpResponse(ApiClient.getApi().receiveMore(headers, SignUtils.sign(params)))
                .subscribe(new BaseObserver<SignGoldBean>() {

                    @Override
                    public void onSuccess(SignGoldBean bean) {
                        // The event carries the server's gold, the scenario number and the click
                        // flag, and it is posted before the screen closes.
                        GoldDoubleEvent event = new GoldDoubleEvent();
                        event.gold = bean.gold;
                        event.input = type;
                        event.isAdClick = adClicked;
                        EventBus.getDefault().post(event);
                        finish();
                    }


                    @Override
                    public void onFailure(int code, String message) {
                        // A failure shows the server message and closes the screen; no retry is
                        // made.
                        ToastUtil.show(getBaseContext(), message);
                        finish();
                    }
                });
    }


    /**
     * Reports the task complete with task_type 1 and the given id, using the same header rule as
     * submitSignGold. Its GoldDoubleEvent carries the server's gold and the scenario number but
     * does not set isAdClick.
     */
    private void submitTaskGold(int taskId) {///任务
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (userBean != null && !StringUtils.isEmpty(userBean.token_type) && !StringUtils.isEmpty(userBean.access_token)) {
            headers.put("Authorization", userBean.token_type + " " + userBean.access_token);
        }

        params.put("task_type", "1");//taskType：  1:任务；2:宝箱
        params.put("task_id", taskId + "");
        ApiClient.handleHttpResponse(ApiClient.getApi().markTaskCompleted(headers, SignUtils.sign(params)))
                .subscribe(new BaseObserver<SignGoldBean>() {

                    @Override
                    public void onSuccess(SignGoldBean baseBean) {
                        GoldDoubleEvent event = new GoldDoubleEvent();
                        event.gold = baseBean.gold;
                        event.input = type;
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.show(getBaseContext(), message);
                        finish();
                    }
                });
    }

    //领取清理栗子会员
    private void submitApplySuccess() {
        // Calls signUp with headers only and no signed parameters. The String body is ignored and
        // an ApplySuccessEvent with no data is posted. Token fields are read through getters here,
        // not directly as in the other submit methods.
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (userBean != null && !StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            headers.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().signUp(headers))
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(String baseBean) {
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.show(getBaseContext(), message);
                        finish();
                    }
                });
    }

    //挂起领取金币
    private void submitSuspendGold(int gold, int times) {
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (userBean != null && !StringUtils.isEmpty(userBean.token_type) && !StringUtils.isEmpty(userBean.access_token)) {
            headers.put("Authorization", userBean.token_type + " " + userBean.access_token);
        }
        // Sends reward_type 4 with the intent's gold and times, the network name and the app code,
        // all signed together.
        params.put("reward_type", "4");//1签到领取2宝箱领取;3任务领取;4挂起领取
        params.put("gold", gold + "");
        params.put("times", times + "");
        params.put("ad_type", adType);
        params.put("code", AppUtils.getCode(this) + "");
        ApiClient.handleHttpResponse(ApiClient.getApi().getMoreReward(headers, SignUtils.sign(params)))
                .subscribe(new BaseObserver<SignGoldBean>() {

                    @Override
                    public void onSuccess(SignGoldBean baseBean) {
                        // Carries the server's gold and the click flag back to subscribers before
                        // the screen closes.
                        SuspendGoldEvent event = new SuspendGoldEvent();
                        event.gold = baseBean.gold;
                        event.isAdClick = adClicked;
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.show(getBaseContext(), message);
                        finish();
                    }
                });
    }

    /**
     * Cancels the timer so a pending onFinish cannot toast or call finish after destruction;
     * nulling the field lets the null check skip a second cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
