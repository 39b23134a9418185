/*
 * Shows one banner ad in one of three layouts and handles what happens when the user touches or
 * taps it. The constructor inflates the layout for the chosen style; style 0 also starts a
 * five-second countdown that ends in onFinish. bind then fills texts, size and images from an
 * AdResponse and wires every clickable part to onAdClicked. A click opens the landing URL,
 * downloads an APK, or first asks the server for the real link. Downloads report start, completion
 * and installation through URLs from the response, and each finger lift sends raw touch positions
 * and times to the TrackingCallback.
 */
package com.beltetra.daodao.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener.MainThread;
import com.download.library.Extra;
import com.google.gson.Gson;
import com.beltetra.daodao.R;
import com.beltetra.daodao.listener.AdLifecycleListener;
import com.beltetra.daodao.listener.TrackingCallback;
import com.beltetra.daodao.net.response.AdResponse;
import com.beltetra.daodao.net.response.DownUrlBean;
import com.beltetra.daodao.net.response.DownloadBean;
import com.beltetra.daodao.utils.AdReporter;
import com.beltetra.daodao.utils.ClickFilter;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.image.BannerGlideLoader;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.IOException;

/**
 * Banner广告
 */
public class BannerAdView extends RelativeLayout {
    private Context context = null;
    private AdLifecycleListener adListener = null;
    private TrackingCallback touchListener = null;

    /**
     * Non-null only while an install broadcast is awaited. It prevents a second registration and
     * is cleared after unregistering.
     */
    private InstallReceiver installReceiver;
    /**
     * Set by bind when the action type is "2"; it makes handleLanding download an APK instead of
     * opening the URL.
     */
    private boolean isDownloadAd = false;
    /**
     * Names the downloaded APK file and is matched against newly installed packages.
     */
    private String packageName = "";
    private AdResponse adResponse = null;
    private TextView contentText, titleText, timeText, clickText;
    private ImageView closeImage;
    private RelativeLayout contentLayout;
    private CustomBanner banner;


    private int style = 0;//布局样式：0、1、2

    //触摸事件所需
    private float downX, downY, rawDownX, rawDownY;
    /**
     * Filled by the banner touch listener on down and on up, then passed together to onTrackEvent.
     */
    private long downTime = 0, upTime = 0;

    private float upX, upY, rawUpX, rawUpY;


    /**
     * initViews runs here, so style must already be set; bind must be called afterwards to fill
     * the views.
     */
    public BannerAdView(Context context, int style, AdLifecycleListener adListener, TrackingCallback trackingCallback) {
        super(context);
        this.context = context;
        this.style = style;
        this.adListener = adListener;
        this.touchListener = trackingCallback;
        initViews();
    }

    /**
     * Returns this so that creation and binding can be chained. Views missing from a layout are
     * null and their sections are skipped. banner and contentLayout are used directly, so every
     * layout must contain them.
     */
    public BannerAdView bind(final AdResponse adResponse) {
        this.adResponse = adResponse;

        // Any action type other than "2" is treated as a plain landing page.
        isDownloadAd = adResponse.getAction_type().equals("2");
        packageName = adResponse.getPackage_name();


        // An empty title hides the text view rather than showing it blank.
        if (contentText != null && StringUtils.isNotEmpty(adResponse.getTitle())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(adResponse.getTitle());
        } else {
            if (contentText != null) {
                contentText.setVisibility(View.GONE);
            }

        }


        if (titleText != null && StringUtils.isNotEmpty(adResponse.getSub_title())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adResponse.getSub_title());
        } else {
            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }
        }

        if (clickText != null && StringUtils.isNotEmpty(adResponse.getClick_text())) {
            clickText.setVisibility(View.VISIBLE);
            clickText.setText(adResponse.getClick_text());

            clickText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClicked();
                }
            });

        } else {
            if (clickText != null) {
                clickText.setVisibility(View.GONE);
            }
        }

        // In style 0 the countdown text also works as a close button.
        if (style == 0) {
            if (timeText != null) {
                timeText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adListener != null) {
                            adListener.onCloseClick();
                        }

                    }
                });
            }
        }


        if (closeImage != null) {
            closeImage.setVisibility(View.VISIBLE);

            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onCloseClick();
                    }
                }
            });

        }


        if (style == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            // Only style 0 sizes the banner to the ad's own w and h and centres it in its parent.
            layoutParams.height = Integer.valueOf(adResponse.getH());
            layoutParams.width = Integer.valueOf(adResponse.getW());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        if (banner != null) {
            // Without images the banner is left unconfigured, but it still gets the listeners
            // below.
            if (adResponse.getImage_urls() != null && adResponse.getImage_urls().size() > 0) {

                //设置图片加载器
                banner.setImageLoader(new BannerGlideLoader());
                //设置轮播时间
                banner.setDelayTime(2000);
                //设置图片集合
                banner.setImages(adResponse.getImage_urls());
                banner.isAutoPlay(true);
            }
        }

        // CustomBanner.dispatchTouchEvent calls this before its normal handling and ignores the
        // result. Returning true on ACTION_DOWN therefore does not consume the event.
        banner.setOnTouchListener(new CustomBanner.TouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {

                // 获取位置
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.logWarn("ACTION_DOWN", "X=" + event.getX() + ",Y=" + event.getY());
                        LogUtils.logWarn("ACTION_DOWN", "X=" + event.getRawX() + ",Y=" + event.getRawY());

                        // Both view-local and screen coordinates are kept because the tracking
                        // callback takes both pairs.
                        downTime = System.currentTimeMillis();
                        downX = event.getX();
                        downY = event.getY();
                        rawDownX = event.getRawX();
                        rawDownY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        LogUtils.logWarn("ACTION_UP", "X=" + event.getX() + ",Y=" + event.getY());
                        LogUtils.logWarn("ACTION_UP", "X=" + event.getRawX() + ",Y=" + event.getRawY());

                        upTime = System.currentTimeMillis();
                        upX = event.getX();
                        upY = event.getY();
                        rawUpX = event.getRawX();
                        rawUpY = event.getRawY();

                        // One tracking event per gesture, sent on lift. Moves are not recorded,
                        // and a gesture that never sends ACTION_UP reports nothing.
                        if (touchListener != null) {
                            touchListener.onTrackEvent(downX, downY, rawDownX, rawDownY, upX, upY, rawUpX, rawUpY, adResponse.getW(), adResponse.getH(), downTime, upTime);
                        }

                        return false;
                }
                return false;
            }
        });


        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.logWarn("OnBannerClick===》");
                onAdClicked();
            }
        });

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClicked();
            }
        });

        return this;
    }

    private void onAdClicked() {
        // Clicks that ClickFilter judges too fast are dropped. They are keyed by the banner's id,
        // which all click sources share.
        if (banner != null && ClickFilter.getInstance().isFastClick(banner.getId())) {
            return;
        }
        String landingUrl = adResponse.getLanding_url(); //点击落地页
        // Download type "0" uses the landing URL as it is. Any other value sends it to the server
        // first and uses the returned link.
        if (adResponse.getDownload_type().equals("0")) {
            handleLanding(landingUrl);
        } else { //先向服务端请求真实地址
            requestLanding(landingUrl);
        }
    }

    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }


    /**
     * An unknown style falls back to the style 0 layout through the initial resId. The countdown
     * and click text are still set up only when style is exactly 0.
     */
    public void initViews() {
        int resId = R.layout.item_layout_adview;

        switch (style) {
            case 0:
                resId = R.layout.item_layout_adview;
                break;
            case 1:
                resId = R.layout.item_layout_adview_banner1;
                break;
            case 2:
                resId = R.layout.item_layout_adview_banner2;
                break;
        }

        // inflate attaches the layout to this view, so the lookups below search the new children.
        View view = inflate(context, resId, this);
        contentText = view.findViewById(R.id.tv_native_ad_content);
        contentLayout = view.findViewById(R.id.ll_content);
        titleText = view.findViewById(R.id.tv_native_ad_title);
        closeImage = view.findViewById(R.id.iv_empty_ad_close);
        banner = view.findViewById(R.id.banner_id);

        if (style == 0) {
            timeText = view.findViewById(R.id.item_time);
            clickText = view.findViewById(R.id.click_text);
            // Ticks every second for five seconds. Integer division truncates, so 4999 ms
            // remaining shows 4. onFinish tells the listener that display time is over, whether or
            // not bind was called.
            new CountDownTimer(5000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    timeText.setText(millisUntilFinished / 1000 + "S后关闭");
                }

                @Override
                public void onFinish() {
                    if (adListener != null) {
                        adListener.onFinish();
                    }

                }
            }.start();
        }

    }


    /**
     * 处理跳转
     */
    private void handleLanding(String nativeLandingPageUrl) {
        // Download ads show a toast and fetch the APK. Other ads open the URL through an
        // ACTION_VIEW intent.
        if (isDownloadAd) {
            Toast.makeText(context, "正在下载...", Toast.LENGTH_SHORT).show();
            downloadApk(nativeLandingPageUrl);
        } else {
            Uri uri = Uri.parse(nativeLandingPageUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        }

    }

    /**
     * APP下载
     */
    private void downloadApk(String url) {
        // APKs are stored under the app's external cache directory, one file per package name.
        String fileParent = context.getExternalCacheDir() + "/download/apk";
        File file = new File(fileParent);
        if (!file.exists()) {
            file.mkdirs();
        }

        File apkFile = new File(file, packageName + ".apk");
        try {
            // If packageName contains path segments such as "../x", the resolved parent differs
            // from the download folder and nothing is downloaded. Failing to resolve the path also
            // ends the download before it starts.
            File apkParent = apkFile.getCanonicalFile().getParentFile();
            if (apkParent == null || !apkParent.equals(file.getCanonicalFile())) {
                return;
            }
        } catch (IOException e) {
            return;
        }

        DownloadBean downloadBean = new DownloadBean();
        // Up to 4 retries and effectively no timeout. The file is exposed through the app's
        // ".fileProvider" authority, so the installer can open it.
        downloadBean
                .setContext(context)
                .setFile(apkFile, context.getPackageName() + ".fileProvider")
                .setEnableIndicator(true)
                .setRetry(4)
                .addHeader("xx", "cookies")
                .setDownloadTimeOut(Long.MAX_VALUE)
                .setParallelDownload(true)
                .autoOpenIgnoreMD5()//忽略文件MD5一致性校验
                .setQuickProgress(true)//加速获取进度信息
                .setForceDownload(true)
                .setUrl(url);
        downloadBean.setDownloadListenerAdapter(new DownloadListenerAdapter() {
            /**
             * 下载开始回调，上报开始下载
             */
            @Override
            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra params) {
                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, params);
                // Only the first URL of each report list is used; an empty list skips the report.
                if (adResponse != null && adResponse.getDn_start_urls().size() > 0) {
                    reportAction(adResponse.getDn_start_urls().get(0), "开始下载");
                }
            }

            /**
             * 下载进度回调
             */
            @MainThread
            @Override
            public void onProgress(String url, long downloaded, long length, long usedTime) {
                super.onProgress(url, downloaded, length, usedTime);
            }

            /**
             * 下载结果回调，成功时上报并监听安装
             */
            @MainThread
            @Override
            public boolean onResult(Throwable throwable, Uri path, String url, Extra params) {
                if (throwable == null) {
                    if (adResponse != null && adResponse.getDn_succ_urls().size() > 0) {
                        reportAction(adResponse.getDn_succ_urls().get(0), "完成下载");
                        // The install receiver is registered only when a success report URL
                        // exists; without one, installation is not tracked.
                        registerInstallReceiver();
                    }
                }
                return super.onResult(throwable, path, url, params);
            }


        });

        DownloadImpl.getInstance().enqueue(downloadBean);

    }


    private void registerInstallReceiver() {
        // One receiver per view, so a second completed download relies on the one already waiting.
        if (installReceiver != null) {
            return; // 已在监听本广告应用的安装
        }
        installReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // The package data scheme is needed for ACTION_PACKAGE_ADDED to match, because that
        // broadcast carries a package URI.
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);//注册APP安装监听
    }

    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // For example, "package:a.b" becomes "a.b" after substring(8). Strings of 8
                // characters or fewer are compared unchanged.
                String packageNameValue = intent.getDataString();
                // 去掉 "package:" 前缀
                if (StringUtils.isNotEmpty(packageNameValue) && packageNameValue.length() > 8) {
                    packageNameValue = packageNameValue.substring(8);
                }

                LogUtils.logWarn("doAction", "packageName=" + packageNameValue);
                // A different package returns before the unregister below, so the receiver keeps
                // listening.
                if (!packageNameValue.equals(packageName)) {
                    return; // 其他应用的安装，继续监听
                }
                if (adResponse.getInst_succ_urls().size() > 0) {
                    reportAction(adResponse.getInst_succ_urls().get(0), "安装成功");
                }

            }
            // 注销安装监听
            if (BannerAdView.this.context != null && installReceiver != null) {
                BannerAdView.this.context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        }
    }

    /**
     * The JSON reply is parsed into DownUrlBean and its dstlink goes through handleLanding, so
     * isDownloadAd still decides between download and opening the link. An empty or failed reply
     * does nothing.
     */
    private void requestLanding(String url) {
        AdReporter.send(url, new AdReporter.HttpCallback() {
            @Override
            public void onSuccess(String entityString) {
                if (StringUtils.isNotEmpty(entityString)) {
                    DownUrlBean response = new Gson().fromJson(entityString, DownUrlBean.class);
                    if (response != null && response.getData() != null) {
                        handleLanding(response.getData().getDstlink());
                    }
                }

            }

            @Override
            public void onFailure(String entityString) {

            }
        });
    }


    /**
     * Results are only logged; a failed report is not retried.
     */
    private void reportAction(String url, String actionName) {
        LogUtils.logWarn("doAction", "actionName=" + actionName + ",上报url=" + url);
        AdReporter.send(url, new AdReporter.HttpCallback() {
            @Override
            public void onSuccess(String entityString) {
                LogUtils.logWarn("doAction", "上报");
            }

            @Override
            public void onFailure(String entityString) {
                LogUtils.logWarn("doAction", "上报失败");
            }
        });
    }

}
