/*
 * Shows the stored current-day weather for one city and fills an ad slot beside it. initData picks
 * a TodayWeather row and copies its fields into the bound views. initListener creates the
 * express-ad loader, lets loadAdByConfig choose one ad network, and, when the launching intent
 * carries a non-zero task id, posts a task-completion request. Each ad path ends in
 * showNativeView, showExpressView or hideAdViews, which switch between the two ad containers and
 * do nothing while the app-wide ad switch is 0. The loaded ad objects are kept in fields so
 * onResume and onDestroy can resume and release them.
 */
package com.beltetra.daodao.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.solbelix.framelibrary.util.ToastUtil;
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
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.database.dao.TodayWeatherQuery;
import com.beltetra.daodao.database.bean.TodayWeather;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.view.WeatherDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherDetailActivity extends BaseManyActivity {

    public static final String TAG = "WeatherDetailActivity";
    /**
     * Intent extra key for the task id; a missing extra reads as 0, which means no task request is
     * sent.
     */
    public static final String TASK_ID = "task_id";

    /**
     * ButterKnife fills these fields in WeatherDetailActivity_ViewBinding and clears them on
     * unbind, so they must stay non-private and can be null after unbind.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tem)
    TextView tv_tem;
    @BindView(R.id.tv_weather_wea)
    TextView tv_weather_wea;

    /**
     * Each WeatherDetailView row shows one value, set through setDesc in initData.
     */
    @BindView(R.id.wea_du)
    WeatherDetailView wea_du;
    @BindView(R.id.wea_win)
    WeatherDetailView wea_win;
    @BindView(R.id.wea_see)
    WeatherDetailView wea_see;
    @BindView(R.id.wea_zi)
    WeatherDetailView wea_zi;
    @BindView(R.id.wea_shi)
    WeatherDetailView wea_shi;
    @BindView(R.id.wea_qiya)
    WeatherDetailView wea_qiya;
    @BindView(R.id.tv_title_1)
    TextView tvTitle;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    @BindView(R.id.tv_sunrise)
    TextView tvSunRise;
    @BindView(R.id.tv_sunset)
    TextView tvSunSet;

    @BindView(R.id.rl_native_ad)
    NativeAdContainer rl_native_ad; //广点通原生广告
    @BindView(R.id.rl_sg_native_ad)
    SGSelfRenderingContainer rl_sg_native_ad; //搜狗原生广告
    @BindView(R.id.iv_native_ad_img)
    ImageView iv_native_ad_img; //原生广告图片
    @BindView(R.id.tv_native_ad_title)
    TextView tv_native_ad_title; //原生广告标题
    @BindView(R.id.tv_native_ad_content)
    TextView tv_native_ad_content; //原生广告内容

    /**
     * Null when no stored row matches; the views then keep their layout defaults.
     */
    TodayWeather todayWeather;

    /**
     * Created in initListener before loadAdByConfig runs, because the default branch calls
     * loadNativeExpressAd on it.
     */
    private TTAdNative adNative;
    private TTAdDislike dislike;

    private int taskId;
    /**
     * Set only by the "gdt" path once an ad loads; onResume and onDestroy forward to it only when
     * it is non-null.
     */
    private NativeUnifiedADData nativeAdData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waether_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // This must come before loadAdByConfig, or the express-ad path would call into a null
        // adNative.
        adNative = AdSdkHelper.getAdManager().createAdNative(mContext);
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(mContext);

        loadAdByConfig();

        // Defaults to 0 when the extra is absent, so only launches that pass a task id trigger
        // requestSignGold.
        taskId = getIntent().getIntExtra(TASK_ID, 0);
        if(taskId!=0){
            requestSignGold(taskId);
        }

        // Applies the ad switch to the express container at once; the ad callbacks may change its
        // visibility again later.
        updateExpressVisibility();
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        resetStatusBarBack("#2A3B55");
        // Prefers the row keyed by the city id of the in-memory weather info; with no weather info
        // loaded, falls back to the first stored row. Either lookup may return null.
        if(WeatherInfoSingle.getInstance().getWeatherInfoBean() != null){
            todayWeather = TodayWeatherQuery.findByKey(WeatherInfoSingle.getInstance().getWeatherInfoBean().cityid);
        }else{
            todayWeather = TodayWeatherQuery.loadFirst();
        }
        if(todayWeather!=null){
            tvTitle.setText(todayWeather.getArea());
            // The update time is formatted by StringUtils and placed inside a fixed label.
            tv_time.setText("实时天气"+ StringUtils.formatTime(todayWeather.getUpdate_time())+"发布");
            tv_tem.setText(StringUtils.formatTemperature(todayWeather.getTem())+"°");
            tv_weather_wea.setText(todayWeather.getWeather());
            // Joins the wind direction and the formatted wind level with two spaces.
            wea_win.setDesc(todayWeather.getWin()+"  "+StringUtils.formatWindLevel(todayWeather.getWinLeave()));
            wea_zi.setDesc(todayWeather.getSun());
            wea_shi.setDesc(todayWeather.getHumidity());
            wea_du.setDesc(StringUtils.formatTemperature(todayWeather.getTem())+"°");
            wea_see.setDesc(todayWeather.getVisibility());
            wea_qiya.setDesc(todayWeather.getPressure()+"hpa");
            tvSunRise.setText(todayWeather.getSunrise());
            tvSunSet.setText(todayWeather.getSunset());
        }
    }

    /**
     * Ad switch 1 shows the express container and 0 hides it; any other value leaves its
     * visibility unchanged.
     */
    private void updateExpressVisibility(){
        int adSwitch = MyApplication.getApplication().getAdSwitch();
        switch (adSwitch) {
            case 1:
                mExpressContainer.setVisibility(View.VISIBLE);
                break;
            case 0:
                mExpressContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bound through the generated binding, so only the back button reaches this method and it
     * closes the screen.
     */
    @OnClick({R.id.iv_back_weather})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back_weather:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Either ad object may be null, because only the chosen network's load sets one and failed
        // loads set none.
        super.onDestroy();
        if(expressAd!=null){
            expressAd.destroy();
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    //***********************************************************加载广告******************************************************************

    private SharedPreferences prefs;

    /**
     * Passes slot 2 and the ad type stored from the last visit to AdConfigSingle.getCurrentAdType,
     * which returns this visit's type. On the first run the stored value is the empty string.
     * "gdt" loads a native ad, "sogou" loads a self-rendering ad, and any other value loads the
     * express ad.
     */
    private void loadAdByConfig() {
        prefs = getSharedPreferences("weather_detail", Context.MODE_PRIVATE);
        String adType = AdConfigSingle.getInstance().getCurrentAdType(2, prefs.getString("weather_detail_information", ""));
        switch (adType) {
            case "gdt":
                loadGdtAd();
                break;
            case "sogou":
                loadSogouAd();
                break;
            default:
                loadTouTiaoAd("YOUR_PANGLE_CODE_ID");
                break;
        }
        // Saves the chosen type before any load result arrives, so the next visit receives it as
        // the previous type even if this load fails.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("weather_detail_information", adType);
        edit.apply();
    }

    //加载搜狗原生广告
    private void loadSogouAd() {
        //注册⼴告位 ID
        AdClient adClient = AdClient.newClient(mContext)
                .pid("YOUR_SOGOU_PID")
                .mid("YOUR_SOGOU_MID").addAdTemplate(103)
                .debug(false).create();
        // Asks for a single ad (the final argument 1) and handles it in the listener below.
        adClient.with(this)
                .fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {


                    @Override
                    public void onSGSelfRenderingLoad(List<SGSelfRenderingData> adv) {
                        // The result can arrive after the screen is gone, when the bound views may
                        // already be cleared, so it is dropped.
                        if (ActivityStateUtils.isDestroyed(WeatherDetailActivity.this)) {
                            return;
                        }
                        if (adv == null || adv.size() == 0) {
                            return;
                        }
                        showNativeView();
                        // Only the first ad is used, and its first image URL is loaded with Glide.
                        Glide.with(mContext).load(adv.get(0).getImgList()[0]).into(iv_native_ad_img);
                        tv_native_ad_title.setText(adv.get(0).getTitle());
                        tv_native_ad_content.setText(adv.get(0).getClient());
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(rl_sg_native_ad);
                        // Registers the self-rendering container as the ad's view and its only
                        // click area.
                        adv.get(0).registerViewForInteraction(rl_sg_native_ad, clickViews, null, new SGSelfRenderingData.AdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // ⼴告曝光时的回调
                            }

                            @Override
                            public void onAdClick() {
                                // ⼴告被点击时的回调
                            }

                            @Override
                            public void onAdClose() {
                                // ⼴告被点击关闭按钮时的回调
                            }

                            @Override
                            public void onAdClickDownLoad() {
                                // ⼴告⼆次确认下载按钮点击时的回调
                            }

                            @Override
                            public void onAdError(SGAdError sgAdError) {
                                // Interaction errors are only logged and the displayed ad stays on
                                // screen.
                                LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(SGAdError sgAdError) {
                        LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                        // A failed fetch hides the ad containers unless the ad switch is 0.
                        hideAdViews();
                    }
                }, 1);
    }

    private void loadGdtAd() {

        // 创建广点通原生广告：上下文、广告位ID、广告状态监听器
        NativeUnifiedAD adManager = new NativeUnifiedAD(mContext, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                //广告加载成功
                if (adList != null && adList.size() > 0) {
                    // Dropped after destruction so the bound views are not touched and
                    // nativeAdData stays unset.
                    if (ActivityStateUtils.isDestroyed(WeatherDetailActivity.this)) {
                        return;
                    }
                    showNativeView();
                    // Kept in a field so onResume and onDestroy can forward lifecycle calls to it.
                    nativeAdData = adList.get(0);
                    Glide.with(mContext).load(nativeAdData.getImgUrl()).into(iv_native_ad_img);
                    tv_native_ad_title.setText(nativeAdData.getTitle());
                    tv_native_ad_content.setText(nativeAdData.getDesc());
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(rl_sg_native_ad);
                    nativeAdData.bindAdToView(mContext, rl_native_ad, null, clickViews);
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logWarn(TAG, String.format("onADError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                hideAdViews();
            }
        });
        // Requests one ad; the result or failure arrives in the listener above.
        adManager.loadData(1);
    }

    /**
     * Express ad from the last successful load; onDestroy destroys it when it is non-null.
     */
    private TTNativeExpressAd expressAd;

    private void loadTouTiaoAd(String codeId) {
        // Clears any earlier ad view before a new request.
        mExpressContainer.removeAllViews();
        // The requested width is the screen width in dp minus 30, so a 360 dp screen asks for 330
        // dp, and the height is passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                //⼴告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板⼴告view的size,单位dp
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(this) - 30, 0)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError("load error : ", code + ", " + message);
                // A load error empties the container but does not change its visibility.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept. Listeners are bound before render() so the render
                // callbacks reach them.
                expressAd = ads.get(0);
                bindExpressAdListener(expressAd);
                // Records the render start so both render callbacks can log the elapsed
                // milliseconds.
                renderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    private long renderStartTime = 0;

    /**
     * Attaches the render and interaction listener, the default dislike callback and, for
     * download-type ads only, a download listener whose callbacks do nothing.
     */
    private void bindExpressAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Only logs the elapsed time; the container is left as it was.
                LogUtils.logError("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.logError("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                // With the ad switch at 0 the rendered view is discarded and never added.
                int adSwitch = MyApplication.getApplication().getAdSwitch();
                switch (adSwitch) {
                    case 0:
                        return;
                }
                if (isDestroy(WeatherDetailActivity.this)) {
                    return;
                }
                if (mExpressContainer == null) {
                    return;
                }
                // Replaces any existing child with the rendered ad view, then lets showExpressView
                // hide the native container.
                mExpressContainer.setVisibility(View.VISIBLE);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                showExpressView();
            }
        });
        // Uses the SDK's built-in dislike dialog rather than CustomDislikeDialog.
        bindDislike(ad, false);
        // Non-download ads return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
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
     * 设置广告的不喜欢
     *
     * @param ad 模板广告
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom style needs the ad's filter words; with none, no dialog is set and the ad
        // keeps its default dislike behaviour.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(mContext, words);
            // Selecting a word in the custom dialog removes and hides the ad through
            // onDislikeWordSelected.
            dislikeDialog.setOnDislikeItemClickListener(this::onDislikeWordSelected);
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(WeatherDetailActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }


    /**
     * The selected word is ignored; any choice clears and hides the express container.
     */
    private void onDislikeWordSelected(FilterWord filterword) {
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the headers and parameters, signs the parameters with SignUtils and posts them to
     * markTaskCompleted. The result is shown as a toast.
     */
    private void requestSignGold(int task_id) {

        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String,String> headers=new HashMap<>();
        Map<String,String> params=new HashMap<>();

        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // The Authorization header is added only when both the token type and the access token are
        // non-empty, for example "Bearer abc".
        if(!StringUtils.isEmpty(userBean.token_type)&&!StringUtils.isEmpty(userBean.access_token)) {
            headers.put("Authorization",userBean.token_type + " " + userBean.access_token);
        }

        // Task type is always "1"; the task id is sent as its decimal string, so 7 becomes "7".
        params.put("task_type", "1");
        params.put("task_id", ""+task_id);


        ApiClient.handleHttpResponse(ApiClient.getApi().markTaskCompleted(headers, SignUtils.signParams(params)))
                .subscribe(new HttpObserver<SignGoldBean>() {
                           @Override
                           public void onSuccess(SignGoldBean signGoldBean) {
                               // A reward of 0 or less shows no message.
                               if(signGoldBean.gold>0){
                                   ToastUtil.show(getBaseContext(), "您已多领金币" + signGoldBean.gold);
                               }
                           }
                           @Override
                           public void onFailure(int errorCode, String message) {
                               // On failure the message from the HTTP layer is shown to the user.
                               ToastUtil.show(getBaseContext(),message);
                           }
                       }

                );
    }


    /*****************************广告加载失败，隐藏广告内容******************************/

    private void hideAdViews(){
        // With the ad switch at 0 nothing is changed, matching the two show methods.
        switch (MyApplication.getApplication().getAdSwitch()) {
            case 0:
                return;
            default:
                break;
        }
        if (ActivityStateUtils.isDestroyed(this)) {
            return;
        }
        // Null checks cover callbacks that arrive after unbind has cleared the bound views.
        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.GONE);
        }
        if (rl_native_ad != null) {
            rl_native_ad.setVisibility(View.GONE);
        }
    }



    /*****************************穿山甲显示广告******************************/


    private void showExpressView() {
        // Shows the express container and hides the native one, but not when the ad switch is 0 or
        // the screen is destroyed.
        switch (MyApplication.getApplication().getAdSwitch()) {
            case 0:
                return;
        }
        if (ActivityStateUtils.isDestroyed(this)) {
            return;
        }
        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.VISIBLE);
        }
        if (rl_native_ad != null) {
            rl_native_ad.setVisibility(View.GONE);
        }
    }

    /*****************************原生广告显示******************************/

    private void showNativeView() {
        // The reverse of showExpressView: the native container becomes visible and the express
        // container is hidden.
        switch (MyApplication.getApplication().getAdSwitch()) {
            case 0:
                return;
        }
        if (ActivityStateUtils.isDestroyed(this)) {
            return;
        }
        if (rl_native_ad != null) {
            rl_native_ad.setVisibility(View.VISIBLE);
        }
        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.GONE);
        }
    }
}
