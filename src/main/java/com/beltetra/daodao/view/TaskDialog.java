/*
 * Shows a full-screen reward dialog for a finished task, sign-in or punch card, with a description
 * of the gold earned, an optional bonus button and an ad area below. Callers set the task type
 * with applyTopStyle, then fill the texts with setRewardDesc, setSignInDesc, setExtraRewardText or
 * setPunchCardDesc. They then call loadAd, which picks one of three ad loaders from
 * AdConfigSingle's dialog-ad value. Each loader's callbacks switch the ad area between the
 * express-ad container, the self-rendered native card and a fallback empty-ad card that opens
 * WebActivity. show() hides the close button during a four-second countdown, and dismiss()
 * releases the loaded native ad data.
 */
package com.beltetra.daodao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAdNative;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingData;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.solbelix.framelibrary.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDialog extends Dialog implements View.OnClickListener {

    /**
     * Context from the constructor, used to start WebActivity and to read the screen width for the
     * express ad size.
     */
    private Context context;
    private RelativeLayout topBg;
    private TextView doubleGoldView, taskDescView, adClickText;
    private ImageView cancelButton, nativeAdImage;
    private TextView countdownView;//倒计时
    private RelativeLayout emptyAdLayout;
    private ImageView emptyAdCloseButton;
    private NativeAdContainer nativeAdContainer;
    private SGSelfRenderingContainer sgAdContainer;
    private TextView nativeAdContent;
    private LinearLayout adClickLayout;
    private FrameLayout adContainer;

    /**
     * Kept from loadAd and read only by loadTouTiaoAd to request the express ad.
     */
    private TTAdNative adNative;
    /**
     * Latest express ad from loadTouTiaoAd; destroyed when the cancel button is tapped.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long adLoadTime = 0;
    /**
     * Set by applyTopStyle and read by setRewardDesc, setExtraRewardText and the bonus button's
     * callback, so applyTopStyle has to run before them.
     */
    private int taskType;
    /**
     * First ad from the NativeUnifiedAD load, kept so dismiss() can destroy it.
     */
    private NativeUnifiedADData nativeAdData;

    public TaskDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        initViews();
    }

    /**
     * Looks up the views from the inflated layout and wires the clicks, then stretches the window
     * to full screen over an opaque black decor background. Outside touches and the back key
     * cannot close the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        bindClickListeners();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口大小及透明度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#000000"));
    }

    /**
     * Only these four views go through onClick; the native ad containers get their click handling
     * from the ad SDK bindings.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        doubleGoldView.setOnClickListener(this);
        emptyAdCloseButton.setOnClickListener(this);
        emptyAdLayout.setOnClickListener(this);
    }

    private void initViews() {
        topBg = findViewById(R.id.rl_task_top_bg);
        doubleGoldView = findViewById(R.id.tv_double_gold);
        taskDescView = findViewById(R.id.tv_task_desc);
        cancelButton = findViewById(R.id.iv_dialog_cancel);
        adContainer = findViewById(R.id.fl_ad_view);
        countdownView = findViewById(R.id.tv_dialog_time);
        emptyAdLayout = findViewById(R.id.rl_empty_ad);
        emptyAdCloseButton = findViewById(R.id.iv_empty_ad_close);
        adClickLayout = findViewById(R.id.ll_ad_click);
        adClickText = findViewById(R.id.tv_ad_click);

        nativeAdContainer = findViewById(R.id.rl_native_ad);
        sgAdContainer = findViewById(R.id.rl_sg_native_ad);
        nativeAdImage = findViewById(R.id.iv_native_ad_img);
        nativeAdContent = findViewById(R.id.tv_native_ad_content);
    }

    /**
     * "gdt" and "sogou" pick their own loaders, and any other value, such as "abc", falls through
     * to the express ad. A switch on a null String throws NullPointerException, so the config has
     * to hold a value.
     */
    public void loadAd(TTAdNative adNative, Activity activity) {
        this.adNative = adNative;
        switch (AdConfigSingle.getInstance().getDialogAd()) {
            case "gdt":
                loadGdtAd(activity);
                break;
            case "sogou":
                loadSogouAd(activity);
                break;
            default:
                loadTouTiaoAd("YOUR_TOUTIAO_CODE_ID", activity);
                break;
        }
    }

    /**
     * Cancel destroys the express ad before dismissing, and dismiss() then destroys the native ad
     * data. The empty-ad close button only hides the fallback card and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                if (expressAd != null) {
                    expressAd.destroy();
                }
                dismiss();
                break;
            case R.id.iv_empty_ad_close:
                //空广告关闭按钮
                emptyAdLayout.setVisibility(View.GONE);
                break;
            // Tapping the fallback card opens WebActivity with a URL built from the server.url
            // system property, or from the built-in default host when that property is unset, plus
            // a fixed path and query.
            case R.id.rl_empty_ad:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
                intent.putExtra("title", "领红包");
                context.startActivity(intent);
                break;
            // Reports the task type stored by applyTopStyle; with no listener the tap is ignored.
            case R.id.tv_double_gold:
                if (listener != null)
                    listener.onDoubleGoldClick(taskType);//双倍领取
                break;
        }
    }

    /**
     * Every show starts a new four-second timer ticking once a second, and the close button stays
     * hidden until it ends. onTick shows whole seconds by integer division, so 2999 ms left shows
     * 2. onFinish replaces the countdown with the cancel button.
     */
    @Override
    public void show() {
        super.show();
        countdownView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        CountDownTimer downTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                //计时结束，显示关闭按钮
                countdownView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        };
        downTimer.start();
    }

    /**
     * Resets the header to the default background and hides the bonus button, then styles types 7,
     * 3, 1 and 10; any other type keeps the reset state. Type 1 shows the button without setting
     * its text, which setExtraRewardText fills in later.
     */
    public void applyTopStyle(int type) {
        topBg.setBackgroundResource(R.drawable.img_task_top_bg);
        doubleGoldView.setVisibility(View.GONE);
        taskType = type;
        switch (taskType) {
            case 7://新人注册
                topBg.setBackgroundResource(R.drawable.img_task_top_bg_1);
                doubleGoldView.setText("额外领取" + 888 + "金币");
                doubleGoldView.setVisibility(View.VISIBLE);
                break;
            case 3:
                topBg.setBackgroundResource(R.drawable.img_task_top_bg_2);
                doubleGoldView.setText("额外领取" + 666 + "金币");
                doubleGoldView.setVisibility(View.VISIBLE);
                break;
            case 1://宝箱-开启，金币翻倍
                topBg.setBackgroundResource(R.drawable.img_task_top_bg_3);
                doubleGoldView.setVisibility(View.VISIBLE);
                break;
            case 10:
                topBg.setBackgroundResource(R.drawable.img_task_top_bg_1);
                doubleGoldView.setText("翻倍领取");
                doubleGoldView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Chooses the description by the stored taskType. Types 3 and 8, and any value not listed,
     * leave the current text unchanged, and type 9 ignores gold.
     */
    public void setRewardDesc(int gold) {
        switch (taskType) {
            case 1:
                taskDescView.setText("打开宝箱 恭喜获得" + gold + "金币");//宝箱任务
                break;
            case 2:
                taskDescView.setText("额外领取" + gold + "金币");
                break;
            case 4:
                taskDescView.setText("恭喜完成任务 获得" + gold + "金币");
                break;
            case 5:
                taskDescView.setText("恭喜获得额外" + gold + "金币");
                break;
            case 6:
                taskDescView.setText("恭喜获得" + gold + "金币");
                break;
            case 7:
                taskDescView.setText("获得新人注册奖励" + gold + "金币");//新人注册
                break;
            case 9:
                taskDescView.setText("打卡失败，明天记得早起打卡哦");
                break;
            case 10:
                taskDescView.setText("恭喜获得" + gold + "金币");//任务翻倍
                break;
        }
    }

    /**
     * Day 7 uses the surprise-reward wording and every other dayIndex uses the ordinary wording,
     * so dayIndex 3 with gold 50 names the third day and 50 gold.
     */
    @SuppressLint("SetTextI18n")
    public void setSignInDesc(int dayIndex, int gold) {
        if (dayIndex == 7)
            taskDescView.setText("签到" + dayIndex + "天 获得惊喜奖励+" + gold + "金币");
        else
            taskDescView.setText("签到第" + dayIndex + "天 恭喜获得" + gold + "金币");
    }

    /**
     * Applies only to type 1, whose button applyTopStyle shows without text; the other types keep
     * the fixed bonus text set there.
     */
    public void setExtraRewardText(int gold) {
        if (taskType == 1)
            doubleGoldView.setText("额外领取" + gold + "金币");
    }

    @SuppressLint("SetTextI18n")
    public void setPunchCardDesc(String integral,String coin) {
        taskDescView.setText("恭喜获得" + integral + "期打卡奖励"+coin+"金币");
    }

    public void showDoubleGoldTip() {
        adClickLayout.setVisibility(View.VISIBLE);
        adClickText.setText("点击广告下载链接获取双倍金币");
    }

    public void showExtraGoldTip() {
        adClickLayout.setVisibility(View.VISIBLE);
        adClickText.setText("点击广告下载链接获取额外金币");
    }

    public void hideGoldTip() {
        adClickLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the ad-click tip and destroys the native ad data before the base dismiss, so the tip
     * does not carry over to the next show.
     */
    @Override
    public void dismiss() {
        hideGoldTip();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        super.dismiss();
    }

    public interface OnTaskDialogListener {
        void onDoubleGoldClick(int taskType);
    }

    public OnTaskDialogListener listener;

    public TaskDialog setListener(OnTaskDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Requests one unified native ad and fills the native card from the first ad only. An empty
     * list or an invalid activity returns without changing which view is visible, and a no-ad
     * result switches to the empty-ad card.
     */
    private void loadGdtAd(Activity activity) {
        NativeUnifiedAD adManager = new NativeUnifiedAD(activity, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (null == adList || adList.size() <= 0)
                    return;
                // Checked before any view work because Glide.with throws for a destroyed activity.
                if (ActivityStateUtils.isActivityInvalid(activity))
                    return;
                showNativeAd();

                // Stored in the field so dismiss() can destroy it.
                nativeAdData = adList.get(0);
                Glide.with(activity).load(nativeAdData.getImgUrl()).into(nativeAdImage);
                nativeAdContent.setText(nativeAdData.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(sgAdContainer);
                // Binds the ad's tracking to nativeAdContainer, with sgAdContainer registered as
                // the clickable view.
                nativeAdData.bindAdToView(activity, nativeAdContainer, null, clickableViews);
            }

            @Override
            public void onNoAD(AdError adError) {
                showEmptyAd();
            }
        });
        adManager.loadData(1);
    }

    /**
     * Builds an AdClient and fetches one self-rendering ad. On load it fills the same image and
     * text views as the unified native path, and on error it switches to the empty-ad card.
     */
    private void loadSogouAd(Activity activity) {
        AdClient client = AdClient.newClient(activity)//初始化SDK，并传入上下文
                .pid("YOUR_SOGOU_PID")//设置APP媒体ID
                .mid("YOUR_SOGOU_MID")//设置媒体默认广告位ID
                .addAdTemplate(103)//设置媒体支持的模板
                .debug(false)//设置是否打印详细日志
                .create();//创建AdClient
        client.with(activity).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
            @Override
            public void onSGSelfRenderingLoad(List<SGSelfRenderingData> list) {
                // Activity validity is checked first, so Glide never loads into a destroyed
                // activity.
                if (ActivityStateUtils.isActivityInvalid(activity))
                    return;
                if (null == list || list.size() == 0)
                    return;

                showNativeAd();
                // Uses the first item's first image, so the item is expected to carry at least one
                // image; an empty array throws ArrayIndexOutOfBoundsException.
                Glide.with(activity).load(list.get(0).getImgList()[0]).into(nativeAdImage);
                nativeAdContent.setText(list.get(0).getClient());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(sgAdContainer);//添加可点击的view
                // Registers the container and clickable list so the SDK handles impressions and
                // clicks; the interaction callbacks themselves do nothing.
                list.get(0).registerViewForInteraction(sgAdContainer, clickableViews, null, new SGSelfRenderingData.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdError(SGAdError sgAdError) {
                    }

                    @Override
                    public void onAdClickDownLoad() {

                    }
                });
            }

            @Override
            public void onError(SGAdError sgAdError) {
                showEmptyAd();
            }
        }, 1);
    }

    /**
     * 加载广告
     */
    private void loadTouTiaoAd(String codeId, Activity activity) {
        // Clears any earlier ad view, then requests one express ad as wide as the screen in dp.
        // The ad reaches the screen only in onRenderSuccess, and load errors or empty results show
        // the empty-ad card.
        LogUtils.logWarn("adlog", codeId);
        adContainer.removeAllViews();
        final AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(context), 0) //期望个性化模板广告view的size,单位dp，高度设置为0,则高度会自适应
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError("load error : ", code + ", " + message);
                adContainer.removeAllViews();
                showEmptyAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0)
                    showEmptyAd();
                else {
                    // Listeners are bound before render() so the render result reaches the
                    // listener set in bindExpressAd.
                    expressAd = ads.get(0);
                    bindExpressAd(expressAd, activity);
                    adLoadTime = System.currentTimeMillis();
                    expressAd.render();//调用render开始渲染广告
                }
            }
        });
    }

    /**
     * Attaches the render and click listener, then the dislike handling, and only for
     * download-type ads a download listener whose callbacks are empty.
     */
    private void bindExpressAd(TTNativeExpressAd ad, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            // A failed render logs the time since adLoadTime and falls back to the empty-ad card.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.logError("ExpressView", "render fail:" + (System.currentTimeMillis() - adLoadTime));
                showEmptyAd();
            }

            // Replaces whatever the container held with the rendered view, then switches to the
            // express-ad state.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.logError("ExpressView", "render suc:" + (System.currentTimeMillis() - adLoadTime));
                adContainer.removeAllViews();
                adContainer.addView(view);
                showAdView();
            }
        });
        //dislike设置
        setupDislike(activity, ad, false);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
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

    /**
     * With useCustomDialog true, the ad's filter words feed a CustomDislikeDialog whose choice
     * goes to onFilterSelected; with no words nothing is set. bindExpressAd passes false, so the
     * SDK's own dislike dialog is used, and a selection there empties and hides the ad container.
     */
    private void setupDislike(Activity activity, TTNativeExpressAd ad, boolean useCustomDialog) {
        if (useCustomDialog) {//使用自定义的dislike弹出框。用户选择具体的dislike选项后，需要通过回调告知广告组件用户具体的选择
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {//有具体的负反馈选项
                CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(getContext(), words);
                dislikeDialog.setOnDislikeItemClickListener(filterWord -> onFilterSelected(filterWord));
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    //用户选择dislike原因后，移除广告
    private void onFilterSelected(FilterWord filterWord) {
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }

    /**
     * These three methods each leave exactly one of the express container, the native card and the
     * empty-ad card visible; sgAdContainer is not changed by them.
     */
    private void showEmptyAd() {
        adContainer.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.GONE);
        emptyAdLayout.setVisibility(View.VISIBLE);
    }

    private void showAdView() {
        adContainer.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.GONE);
        emptyAdLayout.setVisibility(View.GONE);
    }

    private void showNativeAd() {
        nativeAdContainer.setVisibility(View.VISIBLE);
        emptyAdLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }
}
