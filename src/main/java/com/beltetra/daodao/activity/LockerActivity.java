/*
 * Shows a lock-screen page over the keyguard with today's date, the lunar date, a paged news list
 * and ad cards placed inside that list. onCreate sets the window flags, binds the views, builds
 * the list and adapter, then fetches page 0. Each page that arrives triggers one ad request from
 * whichever SDK loadAdByConfig picks. Every loaded ad card, or a placeholder card when loading
 * fails, goes through the same placement step, which uses adPosition to put it at the next odd
 * index of newsItems. The SDK ad objects are kept in two lists so onResume can resume them and
 * onDestroy can release them, and the activity finishes itself only from the slide-lock listener.
 */
package com.beltetra.daodao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.solbelix.framelibrary.net.callback.HttpCallback;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.solbelix.framelibrary.util.ToastUtil;
import com.solbelix.framelibrary.util.SystemInfoUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAdNative;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingData;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.NewsAdapter;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.NewsListAdBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.device.DeviceInfo;
import com.beltetra.daodao.utils.StatusBarUtils;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.view.SlideLockView;
import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁屏页界面
 */

public class LockerActivity extends AppCompatActivity {
    public static final String TAG = "LockerActivity";
    //是否上报
    public static boolean isReport;
    @BindView(R.id.srl_news)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    //穿山甲广告
    private TTNativeExpressAd expressAd;
    /**
     * Every TTNativeExpressAd from every page is appended here and never removed, so the list
     * grows with each page until onDestroy walks it.
     */
    private final List<TTNativeExpressAd> expressAds = new ArrayList<>();
    private TTAdNative adNative;
    //广点通广告
    private NativeUnifiedADData unifiedAdData;
    /**
     * Same lifetime as expressAds but for NativeUnifiedADData items; onResume resumes each one and
     * onDestroy destroys each one.
     */
    private final List<NativeUnifiedADData> unifiedAdDatas = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Backing rows for the adapter: news rows are appended per page, and ad rows either replace
     * the row at adPosition or are appended when adPosition equals the size.
     */
    private List<NewsListAdBean> newsItems;
    /**
     * Page number sent as the "page" parameter; refresh sets it to 0 and load-more increments it
     * before the request is made.
     */
    private int pageIndex = 0;
    /**
     * Index of the last ad slot filled in newsItems, -1 when none; each placement moves it by 2,
     * so ads land at 1, 3, 5 and onward, and a page-0 result resets it.
     */
    private int adPosition = -1;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.slideLockView)
    SlideLockView slideLockView;
    /**
     * Opened on the first ad load from the private "locker" preferences file and used to keep the
     * last chosen ad type.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView, and ButterKnife.bind must run before
        // initViews because initViews, setupListeners and getNewsList all use the bound views.
        setupWindowFlags(getWindow());
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this);
        setContentView(R.layout.activity_locker);
        ButterKnife.bind(this);
        initViews();
        setupListeners();
        // The first fetch runs with pageIndex 0, so its result goes through the clearing branch in
        // onSuccess.
        getNewsList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the asynchronous device-id lookup, so a second onResume
        // before the lookup finishes does not send another report.
        if (isReport) {
            isReport = false;
            // The device id arrives in a callback; the request is then built on the UI thread with
            // device, channel, model and system version, and both the success and error results
            // are left unused.
            DeviceInfo.fetchDeviceId(LockerActivity.this, device -> runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("device", device);
                    params.put("channel", SystemInfoUtils.getChannel(LockerActivity.this));
                    params.put("model", SystemInfoUtils.getModel());
                    params.put("system", SystemInfoUtils.getSystemVersion());
                    ApiClient.handleHttpResponse(ApiClient.getApi().reportLockScreen(params))
                            .subscribe(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String bean) {

                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                }
            }));
        }
        //恢复广点通广告
        for (NativeUnifiedADData data : unifiedAdDatas) {
            data.resume();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Creates the list only if it is still null; the adapter below is constructed with this
        // list.
        if (newsItems == null) {
            newsItems = new ArrayList<>();
        }

        // adNative has to exist before loadToutiaoAd runs, which happens only after a news page
        // has loaded.
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
        adapter = new NewsAdapter(this, newsItems, this::openNewsDetail);
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        rvNews.setAdapter(adapter);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; for example MONTH 2 and DAY_OF_MONTH 8 gives
        // "3月8" followed by the weekday name.
        tv_time.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + " " + LunarUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        LunarCalendar lunar = new LunarCalendar(calendar);
        // When the leap month of the lunar year equals the current lunar month, the name comes
        // from the leap-month table indexed by the absolute month value; otherwise the ordinary
        // month name is used.
        String month = LunarUtils.getLeapMonth(lunar.get(LunarCalendar.LUNAR_YEAR)) == lunar.get(LunarCalendar.LUNAR_MONTH) ? LunarUtils.getLeapMonthNames(lunar.get(LunarCalendar.LUNAR_MONTH))[Math.abs(lunar.get(LunarCalendar.LUNAR_MONTH))] : LunarUtils.getMonthName(lunar.get(LunarCalendar.LUNAR_MONTH));
        tv_time2.setText("农历" + month + "月" + LunarUtils.getDayName(Math.abs(lunar.get(LunarCalendar.LUNAR_DAY))));
    }

    //打开新闻详情
    private void openNewsDetail(int position, View view) {
        // position is an index into newsItems as passed by the adapter callback, and the detail
        // page gets that row's URL under the "url" key.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("url", newsItems.get(position).getNewsListBean().getUrl());
        startActivity(intent);
    }

    private void setupListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so load-more always asks for the following page,
                // while the clearing logic in onSuccess applies only to a refresh.
                pageIndex++;
                getNewsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                getNewsList();
            }
        });

        // Completing the slide is the only place this activity finishes itself, since
        // onBackPressed is overridden to do nothing.
        slideLockView.setLockListener(() -> {
            finish();
        });
    }

    //获取新闻列表
    public void getNewsList() {
        Map<String, Integer> params = new HashMap<>();
        params.put("page", pageIndex);
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsList(params))
                .subscribe(new HttpCallback<List<NewsListBean>>() {
                    @Override
                    public void onSuccess(List<NewsListBean> newsListBeans) {
                        // A page-0 result replaces everything: old rows are dropped and adPosition
                        // returns to -1 so ad placement starts again at index 1.
                        if (pageIndex == 0) {
                            newsItems.clear();
                            adPosition = -1;
                        }

                        // Each news item is wrapped in a NewsListAdBean with no ad view, so news
                        // and ad rows share one row type in the adapter.
                        for (NewsListBean newsListBean : newsListBeans) {
                            NewsListAdBean adBean = new NewsListAdBean();
                            adBean.setNewsListBean(newsListBean);
                            newsItems.add(adBean);
                        }

                        // The whole data set is notified because a page-0 result may have removed
                        // rows.
                        adapter.notifyDataSetChanged();

                        if (pageIndex == 0) {
                            rvNews.smoothScrollToPosition(0);
                        }

                        finishLoading();
                        // Ads are requested after every successful page, including an empty one,
                        // and where they land depends on how many rows newsItems holds at that
                        // moment.
                        loadAdByConfig();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onNewsError(msg);
                    }
                });
    }

    //获取新闻失败
    public void onNewsError(String msg) {
        ToastUtil.show(LockerActivity.this, msg);
        // Failure also stops the refresh and load-more indicators so the list does not stay in a
        // loading state.
        finishLoading();
    }

    //完成刷新和加载更多
    private void finishLoading() {
        // Both are called because the same path ends either a refresh or a load-more, whichever is
        // running.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    //根据后台配置加载广告
    private void loadAdByConfig() {
        //广告开关关闭时不加载广告
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        sp = getSharedPreferences("locker", Context.MODE_PRIVATE);
        //获取当前锁屏广告类型
        String adType = AdConfigSingle.getInstance().getCurrentAdType(16, sp.getString("lock_screen_information", ""));
        // "gdt" and "sogou" select those loaders, and any other value falls through to
        // loadToutiaoAd.
        switch (adType) {
            case "gdt":
                loadGdtAd();
                break;

            case "sogou":
                loadSogouAd();
                break;

            default:
                loadToutiaoAd();
                break;
        }
        // The chosen type is written back under the same key it was read from, so the next page's
        // lookup receives this choice as its input.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lock_screen_information", adType);
        editor.apply();
    }

    //加载搜狗广告
    private void loadSogouAd() {
        // A new AdClient is built on every call, with debug mode off.
        AdClient adClient = AdClient.newClient(this)
                .pid("YOUR_SOGOU_PID")
                .mid("YOUR_SOGOU_MID")
                .addAdTemplate(103)
                .debug(false)// 是否是debug
                .create();
        adClient.with(this).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
            @Override
            public void onSGSelfRenderingLoad(final List<SGSelfRenderingData> datas) {
                // Results that arrive after the activity is no longer valid are dropped before any
                // view is inflated.
                if (ActivityStateUtils.isActivityInvalid(LockerActivity.this)) return;
                // Each returned item becomes one card: its first image, title and client text fill
                // view_native_ad, and rl_sg_native_ad is both the interaction container and the
                // only click view.
                if (datas != null && datas.size() != 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        SGSelfRenderingData data = datas.get(i);
                        View adView = LayoutInflater.from(LockerActivity.this).inflate(R.layout.view_native_ad, null);
                        Glide.with(LockerActivity.this).load(data.getImgList()[0]).into((ImageView) adView.findViewById(R.id.iv_native_ad_img));
                        ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(data.getTitle());
                        ((TextView) adView.findViewById(R.id.tv_native_ad_content)).setText(data.getClient());
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(adView.findViewById(R.id.rl_sg_native_ad));
                        data.registerViewForInteraction((SGSelfRenderingContainer) adView.findViewById(R.id.rl_sg_native_ad), clickViews, null, new SGSelfRenderingData.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
                            }

                            @Override
                            public void onAdError(SGAdError sgAdError) {
                                LogUtils.logError(TAG,
                                        "errorCode:" + sgAdError.getErrorCode()
                                                + "errorMessage:" + sgAdError.getErrorMessage());
                            }

                            @Override
                            public void onAdClose() {
                            }

                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdClickDownLoad() {
                            }
                        });
                        // addAdView places the card, or discards it when no slot is free.
                        addAdView(adView);
                    }
                }
            }

            @Override
            public void onError(SGAdError adError) {
                LogUtils.logError(TAG,
                        "errorCode:" + adError.getErrorCode()
                                + "errorMessage:" + adError.getErrorMessage());
                // A failed request queues three placeholder cards; each one still needs a free
                // slot, so fewer than three may appear.
                for (int j = 0; j < 3; j++) {
                    addEmptyAd();
                }
            }
        }, 3);
    }

    //加载广点通广告
    private void loadGdtAd() {
        NativeUnifiedAD adManager = new NativeUnifiedAD(this, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && list.size() > 0) {
                    // The validity check sits inside the non-empty branch, so a null or empty list
                    // simply adds nothing.
                    if (ActivityStateUtils.isActivityInvalid(LockerActivity.this)) return;
                    for (int i = 0; i < list.size(); i++) {
                        // Every item is also kept in unifiedAdDatas, which onResume and onDestroy
                        // act on.
                        unifiedAdData = list.get(i);
                        unifiedAdDatas.add(unifiedAdData);
                        View adView = LayoutInflater.from(LockerActivity.this).inflate(R.layout.view_native_ad, null);
                        Glide.with(LockerActivity.this).load(unifiedAdData.getImgUrl()).into((ImageView) adView.findViewById(R.id.iv_native_ad_img));
                        ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(unifiedAdData.getTitle());
                        ((TextView) adView.findViewById(R.id.tv_native_ad_content)).setText(unifiedAdData.getDesc());
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(adView.findViewById(R.id.rl_sg_native_ad));
                        // Binding is done before the card is placed so the item's click handling
                        // is attached to the inflated view.
                        unifiedAdData.bindAdToView(LockerActivity.this, (NativeAdContainer) adView.findViewById(R.id.rl_native_ad), null, clickViews);
                        addAdView(adView);
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logError(TAG, String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                for (int j = 0; j < 3; j++) {
                    addEmptyAd();
                }
            }
        });
        // Requests three items; results come back through onADLoaded or onNoAD.
        adManager.loadData(3);
    }

    //加载穿山甲广告
    private void loadToutiaoAd() {
        // Width is the full screen width in dp.
        float expressViewWidth = ScreenUtil.getScreenWidthDp(this);
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的尺寸
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logWarn("load error : ", code + ", " + message);
                // A load error queues three placeholder cards, one per requested ad.
                for (int j = 0; j < 3; j++) {
                    addEmptyAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result adds nothing, unlike onError, which adds placeholders.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                renderExpressAds(ads);
            }
        });
    }

    //渲染所有广告
    private void renderExpressAds(List<TTNativeExpressAd> ads) {
        // Each ad gets its listener before render() is called, and its card is placed only in
        // onRenderSuccess, so cards land in the order the render callbacks fire rather than list
        // order.
        for (int i = 0; i < ads.size(); i++) {
            // Every ad is also kept in expressAds, which onDestroy releases.
            expressAd = ads.get(i);
            expressAds.add(expressAd);

            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.logWarn("Render error : ", code + ", " + msg);
                    // A failed render still fills one slot, with a placeholder card.
                    addEmptyAd();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    NewsListBean newsListBean = new NewsListBean();
                    newsListBean.setShowAd(true);
                    NewsListAdBean adBean = new NewsListAdBean();
                    adBean.setNewsListBean(newsListBean);
                    adBean.setAdView(view);
                    // Same placement rule as addAdView, so real ads, rendered ads and placeholders
                    // all share one odd-index sequence.
                    if (newsItems.size() > (adPosition + 1)) {
                        adPosition += 2;
                        if (adPosition == newsItems.size()) {
                            newsItems.add(adBean);
                        } else {
                            newsItems.set(adPosition, adBean);
                        }
                        final int position = adPosition;
                        // The change notification is posted to this thread's Looper instead of
                        // being sent inside the callback; position is copied to a final local
                        // because adPosition keeps moving as more ads are placed.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                }
            });
            expressAd.render();
            //下载类广告设置下载监听
            if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                expressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });
            }
        }

    }

    //打开dislike样式，根据设置决定是进行自定义页面还是系统默认的页面
    private void setupDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, an ad without filter words gets no dislike handler at all.
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(activity, words);
            dislikeDialog.setOnDislikeItemClickListener(filterWord -> {
                onFilterSelected(filterWord);
            });
            //自定义dislike的弹窗，只需要设置监听即可
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    //选择不喜欢广告方式
    private static void onFilterSelected(FilterWord filterWord) {
    }

    //添加占位广告视图
    private void addEmptyAd() {
        // The validity check stops a late SDK failure from inflating views for an activity that is
        // already finishing or destroyed.
        if (ActivityStateUtils.isActivityInvalid(this)) return;

        View adView = LayoutInflater.from(LockerActivity.this).inflate(R.layout.view_empty_ad, null);
        // Placeholder cards inflate view_empty_ad and open the red-packet page when tapped.
        adView.setOnClickListener(this::openRedPacket);
        NewsListBean newsListBean = new NewsListBean();
        newsListBean.setShowAd(true);
        NewsListAdBean adBean = new NewsListAdBean();
        adBean.setNewsListBean(newsListBean);
        adBean.setAdView(adView);
        // Placement rule identical to addAdView, worked through there.
        if (newsItems.size() > (adPosition + 1)) {
            adPosition += 2;
            if (adPosition == newsItems.size()) {
                newsItems.add(adBean);
            } else {
                newsItems.set(adPosition, adBean);
            }

            final int position = adPosition;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    //红包点击打开网页
    private void openRedPacket(View v) {
        Intent intent = new Intent(LockerActivity.this, WebActivity.class);
        // The base address comes from the server.url system property when it is set, otherwise
        // from the built-in default, with the show.htm path appended.
        intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
        intent.putExtra("title", "领红包");
        startActivity(intent);
    }

    /**
     * Entry point for other components; the intent from createIntent carries
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller's context is not an Activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(createIntent(context));
    }

    @NonNull
    private static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Keeps the lock page out of the recent-apps screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        return intent;
    }

    //设置窗口参数
    private void setupWindowFlags(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // JELLY_BEAN_MR2 is API 18, so the translucent status bar flag is set only from API 19
        // upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);

        View decorView = window.getDecorView();

        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears any system UI visibility flags already set
        // on the decor view.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);

        // These let the window show above the keyguard and dismiss a keyguard that is not secure;
        // they are set before setContentView runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    //添加广告视图
    private void addAdView(View adView) {
        NewsListBean newsListBean = new NewsListBean();
        newsListBean.setShowAd(true);
        NewsListAdBean adBean = new NewsListAdBean();
        adBean.setNewsListBean(newsListBean);
        adBean.setAdView(adView);
        // Worked case: with 10 rows and adPosition -1, 10 > 0, so adPosition becomes 1 and row 1
        // is replaced; the next ads take rows 3 and 5. With 1 row, adPosition becomes 1, equal to
        // the size, so the card is appended. When the size is not above adPosition + 1, the card
        // is dropped.
        if (newsItems.size() > (adPosition + 1)) {
            adPosition += 2;
            if (adPosition == newsItems.size()) {
                newsItems.add(adBean);
            } else {
                newsItems.set(adPosition, adBean);
            }

            final int position = adPosition;
            // The notification runs on a later pass of the current thread's Looper, using the
            // position captured at placement time.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    //锁屏页屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Every Toutiao ad and GDT item loaded on any page is released here.
        super.onDestroy();
        //释放穿山甲广告资源
        for (TTNativeExpressAd ad : expressAds) {
            ad.destroy();
        }
        //释放广点通广告资源
        for (NativeUnifiedADData data : unifiedAdDatas) {
            data.destroy();
        }
    }

}
