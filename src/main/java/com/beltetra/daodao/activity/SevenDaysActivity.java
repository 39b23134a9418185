/*
 * Shows one city's multi-day weather forecast as a seven-column day strip with a detail panel,
 * plus a single feed ad from one of three ad SDKs. initView reads the intent extras and sets up
 * both grids. It then asks the presenter for the weather, falling back to the first stored local
 * area when the city extras are missing, and for a task reward when a task id is given. The
 * presenter answers through getWeatherInfo, which fills the days list, and getTaskReward.
 * selectDay copies the chosen day into the header, detail views and life-index grid. The ad
 * loaders show their result in either the express container or the native container, gated by the
 * application's ad switch, and onResume and onDestroy pass lifecycle calls to whichever ad objects
 * were stored.
 */
package com.beltetra.daodao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.solbelix.framelibrary.avtivity.BaseActivity;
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
import com.beltetra.daodao.adapter.LifeIndexAdapter;
import com.beltetra.daodao.adapter.SevenDayTitleAdapter;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.SevenDayBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherRefreshEvent;
import com.beltetra.daodao.contract.HomeContract;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.presenter.WeatherPresenterImpl;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.DensityUtils;
import com.beltetra.daodao.utils.GridSpacingDecoration;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.view.WeatherDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the WeatherView callbacks itself, so the presenter built in createPresenter delivers
 * its results to getWeatherInfo and getTaskReward on this instance.
 */
public class SevenDaysActivity extends BaseManyActivity<HomeContract.WeatherView, HomeContract.WeatherPresenter<HomeContract.WeatherView>>
        implements HomeContract.WeatherView{

    /**
     * Keys for the intent extras read in initView; callers must use these same constants when
     * starting this activity.
     */
    public static final String TAG = "SevenDaysActivity";
    public static final String POSITION ="position";
    public static final String TASK_ID ="task_id";
    public static final String CITY_NAME ="city_name";
    public static final String CITY_CODE = "city_code";

    /**
     * Index into days of the highlighted day; it starts as the POSITION extra (default 0) and
     * selectDay updates it.
     */
    private int selectedPosition;
    private int taskId;
    private String cityName;
    private String cityCode;
    /**
     * Given to dayAdapter in initView and filled by getWeatherInfo; selectDay changes the select
     * flags on its entries and then notifies dayAdapter.
     */
    List<SevenDayBean> days = new ArrayList<>();
    @BindView(R.id.rv_day)
    RecyclerView mRvDay;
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
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.tv_tem)
    TextView tvTem;
    @BindView(R.id.tv_weather_wea)
    TextView tvWeatherWea;
    /**
     * Replaced with a new adapter over the chosen day's index list on every selectDay call.
     */
    private LifeIndexAdapter indexAdapter;
    private SevenDayTitleAdapter dayAdapter;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    private TTAdNative ttAdNative;
    private TTAdDislike ttDislike;
    @BindView(R.id.tv_sunrise)
    TextView tvSunRise;
    @BindView(R.id.tv_sunset)
    TextView tvSunSet;
    @BindView(R.id.rl_native_ad)
    NativeAdContainer rl_native_ad;
    @BindView(R.id.rl_sg_native_ad)
    SGSelfRenderingContainer rl_sg_native_ad;
    @BindView(R.id.iv_native_ad_img)
    ImageView iv_native_ad_img;
    @BindView(R.id.tv_native_ad_title)
    TextView tv_native_ad_title;
    @BindView(R.id.tv_native_ad_content)
    TextView tv_native_ad_content;
    /**
     * Held after a successful load so onDestroy can release it.
     */
    private TTNativeExpressAd expressAd;
    private SharedPreferences weatherPrefs;
    /**
     * Set just before render() so both render callbacks can log how many milliseconds rendering
     * took.
     */
    private long expressRenderTime = 0;
    /**
     * Held after a GDT load so onResume and onDestroy can pass lifecycle calls to it.
     */
    private NativeUnifiedADData unifiedAd;

    @Override
    public HomeContract.WeatherPresenter<HomeContract.WeatherView> createPresenter() {
        return new WeatherPresenterImpl(mContext);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing int extras default to 0, so with no POSITION the first day is selected.
        selectedPosition = intent.getIntExtra(POSITION,0);
        taskId = intent.getIntExtra(TASK_ID,0);
        cityName = intent.getStringExtra(CITY_NAME);
        cityCode = intent.getStringExtra(CITY_CODE);
        resetStatusBarBack("#2A3B55");
        // The life-index grid has as many columns as its item decoration (4), and the day strip
        // seven columns, one per day.
        rvLive.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvLive.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(mContext, 15), DensityUtils.dp2px(mContext, 15), false));
        mRvDay.setLayoutManager( new GridLayoutManager(this, 7));
        dayAdapter =new SevenDayTitleAdapter(this, days);
        mRvDay.setAdapter(dayAdapter);
        // The extras are used only when both name and code are non-empty. Otherwise the first row
        // from LocalAreaQuery.loadLimited(1) is used, and when that returns no rows no weather
        // request is made.
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)){
            getPresenter().requestWeatherInfo(cityName,cityCode);
        }else {
            List<LocalAreaBean> list = LocalAreaQuery.loadLimited(1);
            if (list.size() > 0){
                getPresenter().requestWeatherInfo(list.get(0).city,list.get(0).adcode);
            }
        }
        // A taskId of 0, which is also the default when the extra is absent, means no task
        // reward is requested.
        if (taskId !=0){
            getPresenter().requestTaskReward(taskId);
        }
        // ttAdNative must exist before loadAdByConfig runs, because its default branch calls
        // loadExpressAd, which uses it.
        ttAdNative = AdSdkHelper.getAdManager().createAdNative(mContext);
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(mContext);
        loadAdByConfig();
        updateExpressVisibility();
    }

    /**
     * Reads the ad type stored by the previous call, lets AdConfigSingle choose the current type
     * from it, and starts the matching loader. Any result other than "gdt" or "sogou" loads the
     * express ad. The chosen type is then written back under the same key, so the next call
     * receives it as its input.
     */
    private void loadAdByConfig() {
        weatherPrefs = getSharedPreferences("weather_detail", MODE_PRIVATE);
        String adType = AdConfigSingle.getInstance().getCurrentAdType(9, weatherPrefs.getString("days15_weather_detail_information", ""));
        switch (adType) {
            case "gdt":
                loadGdtAd();
                break;
            case "sogou":
                loadSgAd();
                break;
            default:
                loadExpressAd("YOUR_TT_CODE_ID");
                break;
        }
        SharedPreferences.Editor edit = weatherPrefs.edit();
        edit.putString("days15_weather_detail_information", adType);
        edit.apply();
    }

    /**
     * An ad switch of 0 hides the express container and 1 shows it; any other value leaves its
     * visibility unchanged.
     */
    private void updateExpressVisibility() {
        int adSwitch = MyApplication.getApplication().getAdSwitch();
        switch (adSwitch) {
            case 0:
                mExpressContainer.setVisibility(View.GONE);
                break;
            case 1:
                mExpressContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on dayAdapter, which initView creates; a tap re-runs selectDay for the tapped
        // index.
        dayAdapter.setOnItemClickListener((view, position) -> {
            onDayItemClick(view, position);
        });
    }

    private void onDayItemClick(View view, int position) {
        selectDay(position);
    }

    @OnClick({R.id.iv_back_senven})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_senven:
                finish();
                break;
        }
    }

    @Override
    public void getWeatherInfo(@NotNull WeatherInfoBean bean) {
        WeatherRefreshEvent event = new WeatherRefreshEvent();
        event.bean = bean;
        EventBus.getDefault().post(event);
        if (bean != null){
            // Each day's index and win lists must hold at least one entry, because the first index
            // level and the first wind value are read with get(0). New entries are appended to
            // days without clearing it first.
            if (bean.data.size() > 0){
                for (int i = 0; i < bean.data.size(); i++) {
                    SevenDayBean sevenDayBean = new SevenDayBean(StringUtils.formatDate(bean.data.get(i).date), StringUtils.formatWeek(bean.data.get(i).week), StringUtils.formatTemp(bean.data.get(i).getTem1()),
                            StringUtils.formatTemp(bean.data.get(i).getTem2()), bean.data.get(i).getWea(), bean.data.get(i).index.get(0).level, bean.data.get(i).win.get(0), bean.data.get(i).win_speed, bean.data.get(i).humidity,
                            bean.data.get(i).index, bean.data.get(i).getTem(),bean.data.get(i).visibility,bean.data.get(i).pressure,bean.data.get(i).sunrise,bean.data.get(i).sunset);
                    days.add(sevenDayBean);
                }
                // Applies the POSITION extra once data arrives, so it must be a valid index into
                // days; for example, a POSITION of 2 with seven days highlights the third day.
                selectDay(selectedPosition);
            }
        }

    }

    /**
     * Clears every day's select flag before setting the chosen one, so only one day is marked for
     * the strip to draw. When days is empty, no views change, but the strip is still notified.
     */
    private void selectDay(int position) {
        selectedPosition = position;
        if (days != null && days.size() > 0){
            for (int i = 0; i < days.size(); i++) {
                days.get(i).select = false;
            }
            SevenDayBean sevenDayBean = days.get(position);
            sevenDayBean.select = true;
            // Joins the two temperatures with a slash and adds one degree sign; for example, tem1
            // "28" and tem2 "20" show "28/20°".
            tvTem.setText(sevenDayBean.tem1+ "/" + sevenDayBean.tem2+ "°");
            tvWeatherWea.setText(sevenDayBean.weather);
            wea_win.setDesc(sevenDayBean.win + StringUtils.formatWindLevel(sevenDayBean.winLeave));
            wea_zi.setDesc(sevenDayBean.sun);
            wea_shi.setDesc(sevenDayBean.humidity);
            wea_du.setDesc(StringUtils.formatTemp(sevenDayBean.tem)+"°");
            wea_see.setDesc(sevenDayBean.visibility);
            // Pressure is shown with an "hpa" suffix added to the stored value.
            wea_qiya.setDesc(sevenDayBean.pressure+"hpa");
            tvSunRise.setText(sevenDayBean.sunrise);
            tvSunSet.setText(sevenDayBean.sunset);
            indexAdapter = new LifeIndexAdapter(mContext,sevenDayBean.index);
            rvLive.setAdapter(indexAdapter);
        }
        dayAdapter.notifyDataSetChanged();
    }

    private void loadSgAd() {
        // Builds a client for template 103 with debug off; the trailing 1 in the fetch call below
        // is the number of ads passed to the SDK.
        AdClient adClient = AdClient.newClient(mContext)
                .pid("YOUR_SOGOU_PID")
                .mid("YOUR_SOGOU_MID")
                .addAdTemplate(103)
                .debug(false)
                .create();
        adClient.with(SevenDaysActivity.this).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
            @Override
            public void onSGSelfRenderingLoad(List<SGSelfRenderingData> list) {
                // The callback can arrive after the screen has closed, so it returns without
                // touching views in that case, and also when the list is empty.
                if (ActivityStateUtils.isActivityInvalid(SevenDaysActivity.this)) {
                    return;
                }
                if (list == null || list.size() == 0) {
                    return;
                }
                showNativeAd();
                // Only the first ad and its first image URL are used, so that ad must carry at
                // least one image.
                Glide.with(mContext).load(list.get(0).getImgList()[0]).into(iv_native_ad_img);
                tv_native_ad_title.setText(list.get(0).getTitle());
                tv_native_ad_content.setText(list.get(0).getClient());
                List<View> clickViews = new ArrayList<>();
                clickViews.add(rl_sg_native_ad);
                // Registers rl_sg_native_ad both as the ad container and as its only click target;
                // apart from the error log, the interaction callbacks do nothing.
                list.get(0).registerViewForInteraction(rl_sg_native_ad, clickViews, null, new SGSelfRenderingData.AdInteractionListener() {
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
                        LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                    }

                    @Override
                    public void onAdClickDownLoad() {

                    }
                });

            }

            @Override
            public void onError(SGAdError sgAdError) {
                // A failed fetch logs the SDK's code and message and hides both ad containers.
                LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                hideAds();
            }
        }, 1);
    }

    private void loadGdtAd() {
        new NativeUnifiedAD(this, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // The activity-state check runs only after a non-empty list is confirmed, so an
                // empty result neither changes views nor stores an ad.
                if (ads != null && ads.size() > 0) {
                    if (ActivityStateUtils.isActivityInvalid(SevenDaysActivity.this)) {
                        return;
                    }
                    showNativeAd();
                    // Stored in a field so onResume and onDestroy reach the same ad that was bound
                    // here.
                    unifiedAd = ads.get(0);
                    Glide.with(SevenDaysActivity.this).load(unifiedAd.getImgUrl()).into(iv_native_ad_img);
                    tv_native_ad_title.setText(unifiedAd.getTitle());
                    tv_native_ad_content.setText(unifiedAd.getDesc());
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(rl_sg_native_ad);
                    // Binds the ad to the rl_native_ad container that showNativeAd has just made
                    // visible.
                    unifiedAd.bindAdToView(mContext,rl_native_ad,null,clickViews);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.logWarn(TAG,
                        String.format("onADError, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
                hideAds();
            }
        }).loadData(1);
    }

    private void loadExpressAd(String codeId) {
        // Clears any previous express view before a new request.
        mExpressContainer.removeAllViews();
        // Screen width minus 15 on each side; for example, a width of 1080 gives 1050. A height of
        // 0 is passed with the width below.
        float expressWidth = ScreenUtil.getScreenWidth(this) - (2 * 15);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, 0) //期望模板广告view的size
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the failure and clears the container, but leaves its visibility unchanged.
                LogUtils.logError("load error : ", code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without changing any views.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                // Listeners are attached before render() is called, so the render callbacks reach
                // the listener set in bindExpressAd.
                bindExpressAd(expressAd);
                expressRenderTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * Attaches the render and interaction listener, the built-in dislike callback and, for
     * download-type ads only, a download listener whose callbacks are all empty.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            	
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Elapsed milliseconds since loadExpressAd called render().
                long renderTime = System.currentTimeMillis() - expressRenderTime;
                LogUtils.logError("ExpressView", "render fail:" + renderTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long renderTime = System.currentTimeMillis() - expressRenderTime;
                LogUtils.logError("ExpressView", "render suc:" + renderTime);
                int adSwitch = MyApplication.getApplication().getAdSwitch();
                // Checked again at render time, so an ad switch of 0 hides both containers even
                // after a successful load.
                if (adSwitch == 0) {
                    hideAds();
                    return;
                }
                // The view is added only while the activity is alive and the container is still
                // bound.
                if (BaseActivity.isDestroy(SevenDaysActivity.this)) {
                    return;
                }
                if (mExpressContainer == null) {
                    return;
                }
                mExpressContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps only one express view in the container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        setupDislike(ad, false);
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * When custom is true, a custom dialog is built from the ad's filter words, and no dialog is
     * set if there are none. Otherwise the SDK's own dislike callback is used. Either way,
     * choosing a reason clears and hides the express container.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean custom) {
        if (custom) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClickListener(filterWord -> onFilterWordSelected(filterWord));
            ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback(SevenDaysActivity.this, new TTAdDislike.DislikeInteractionCallback() {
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
    }

    private void onFilterWordSelected(FilterWord filterWord) {
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.GONE);
    }

    @Override
    public void getTaskReward(@NotNull SignGoldBean bean) {
        // A toast appears only for a positive gold amount; zero or less shows nothing.
        if (bean.gold > 0) {
            ToastUtil.show(mContext," 您已完成此任务，成功领取金币"+bean.gold);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seven_days;
    }

    /**
     * Hides the express container and the GDT native container together; used on load errors and
     * when the ad switch is 0.
     */
    private void hideAds() {
        mExpressContainer.setVisibility(View.GONE);
        rl_native_ad.setVisibility(View.GONE);
    }

    private void showExpressAd() {
        // Does nothing when the ad switch is 0; otherwise shows the express container and hides
        // the native one.
        int adSwitch = MyApplication.getApplication().getAdSwitch();
        if (adSwitch == 0) {
            return;
        }
        mExpressContainer.setVisibility(View.VISIBLE);
        rl_native_ad.setVisibility(View.GONE);
    }

    /**
     * With the ad switch at 0 it hides both containers instead. Otherwise it shows the native
     * container and hides the express one, checking each field for null first.
     */
    private void showNativeAd() {
        int adSwitch = MyApplication.getApplication().getAdSwitch();
        if (adSwitch == 0) {
            hideAds();
            return;
        }
        if (rl_native_ad != null) {
            rl_native_ad.setVisibility(View.VISIBLE);
        }
        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume only when a GDT ad was loaded.
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whichever ad objects were loaded; either may be null if its SDK was not chosen
        // or returned nothing.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }
}
