/*
 * Shows one day: a Gregorian month header, the lunar date, a ganzhi, zodiac and weekday line, and
 * almanac fields taken from a month-wide list, with a feed ad area below. initData takes the start
 * date from the intent, renders it, then starts the ad load and applies the ad switch. The arrows
 * move the shared calendar by one day and the picker replaces it. Each change goes through
 * updateDate, which reuses almanacList for the shown month or asks the presenter, whose reply
 * arrives in getAlmanacInfoSuccess. The ad loads, binds and renders asynchronously, then toggles
 * between the ad container and the fallback area.
 */
package com.beltetra.daodao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.solbelix.framelibrary.avtivity.BaseActivity;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AlmanacBean;
import com.beltetra.daodao.bean.AlmanacInfoBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.contract.AlmanacNewsContract;
import com.beltetra.daodao.presenter.AlmanacNewsPresenterImpl;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.view.gregorianlunarcalendar.CalendarDialog;
import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Acts both as the presenter's view and as the click listener for the selector, arrow and
 * fallback-ad views.
 */
public class CalendarDetailsActivity extends BaseManyActivity<AlmanacNewsContract.AlmanacNewsView,
        AlmanacNewsContract.AlmanacNewsPresenter<AlmanacNewsContract.AlmanacNewsView>>
        implements View.OnClickListener, AlmanacNewsContract.AlmanacNewsView {

    @BindView(R.id.tv_calendar_text)
    TextView tv_calendar_text;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_td)
    TextView tv_td;

    @BindView(R.id.iv_calendar_left)
    ImageView iv_calendar_left;
    @BindView(R.id.iv_calendar_right)
    ImageView iv_calendar_right;

    @BindView(R.id.tv_yi)
    TextView tv_yi;

    @BindView(R.id.tv_ji)
    TextView tv_ji;

    @BindView(R.id.tv_cai)
    TextView tv_cai;

    @BindView(R.id.tv_xi)
    TextView tv_xi;

    @BindView(R.id.tv_fu)
    TextView tv_fu;

    @BindView(R.id.tv_wuxing)
    TextView tv_wuxing;

    @BindView(R.id.tv_xingxiu)
    TextView tv_xingxiu;

    @BindView(R.id.tv_pengzu)
    TextView tv_pengzu;

    @BindView(R.id.tv_chong)
    TextView tv_chong;

    @BindView(R.id.tv_zhi)
    TextView tv_zhi;
    //穿插广告
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.rl_empty_ad)
    RelativeLayout rl_empty_ad;
    @BindView(R.id.iv_empty_ad_close)
    ImageView iv_empty_ad_close;

    @BindView(R.id.ll_select_calendar)
    LinearLayout ll_select_calendar;

    /**
     * Created once in initAd; loadExpressAd calls through it.
     */
    private TTAdNative adNative;
    /**
     * Holds the ad taken from the last successful load.
     */
    private TTNativeExpressAd expressAd;
    private CalendarDialog calendarDialog;
    /**
     * The displayed date, which starts as now. The arrows change it in place, and the intent extra
     * or the picker replace it. Every view update and every almanac key is derived from it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * One month of almanac entries, read by day of month minus one; the years value of the first
     * entry identifies the month.
     */
    private List<AlmanacBean> almanacList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_details;
    }

    @Override
    protected String getTitleText() {
        return "黄历";
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Wires the five views whose ids onClick handles.
        ll_select_calendar.setOnClickListener(this);
        iv_calendar_left.setOnClickListener(this);
        iv_calendar_right.setOnClickListener(this);
        rl_empty_ad.setOnClickListener(this);
        iv_empty_ad_close.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A Calendar passed as the serializable extra "calendar" overrides the default; without it
        // the current time stays.
        Calendar time = (Calendar) getIntent().getSerializableExtra("calendar");
        if (time != null) {
            calendar = time;
        }
        // Rendering runs before the ad load starts. The ad switch is applied afterwards, so both
        // ad areas start hidden when ads are off.
        updateDate();
        initAd();
        hideAdsWhenSwitchedOff();
    }

    private void hideAdsWhenSwitchedOff() {
        // A switch value of 0 means ads are off, and both the ad container and the fallback area
        // are hidden.
        if(MyApplication.getApplication().getAdSwitch() == 0){
            mExpressContainer.setVisibility(View.GONE);
            rl_empty_ad.setVisibility(View.GONE);
        }
    }

    private void showCalendarDialog() {
        // The dialog is built once and reused; a pick comes back through onCalendarPicked.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(mContext, this::onCalendarPicked);
        }
        // Tapping the selector while the dialog is open closes it instead of reopening it.
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarDialog.show();
            // The picker is seeded with the displayed date each time it opens, so it follows any
            // arrow moves made since it was last used.
            calendarDialog.setCalendar(calendar);
        }
    }

    private void onCalendarPicked(Calendar calendar) {
        // The field now holds the Calendar that the picker delivered, and later arrow taps add
        // days to that same object.
        this.calendar = calendar;
        updateDate();
    }

    @SuppressLint("SetTextI18n")
    private void updateDate() {
        // Nothing is drawn once ActivityStateUtils reports the activity invalid, or when no date
        // is set, for example after a null pick.
        if (ActivityStateUtils.isActivityInvalid(this) || calendar == null) {
            return;
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence month + 1 in the header and in every almanac key.
        int month = calendar.get(Calendar.MONTH);
        tv_calendar_text.setText(year + "年" + (month + 1) + "月");
        LunarCalendar lunar = new LunarCalendar(calendar);
        int lunarYear = lunar.get(LunarCalendar.LUNAR_YEAR);
        int lunarMonth = lunar.get(LunarCalendar.LUNAR_MONTH);
        String monthStr;
        // When the lunar month equals the year's leap month, the name comes from the leap-month
        // table at the absolute month index; otherwise the plain month name is used.
        if (LunarUtils.getLeapMonth(lunarYear) == lunarMonth) {
            monthStr = LunarUtils.getLeapMonthNames(lunarMonth)[Math.abs(lunarMonth)];
        } else {
            monthStr = LunarUtils.getMonthName(lunarMonth);
        }
        int lunarDay = lunar.get(LunarCalendar.LUNAR_DAY);
        // The day name also uses the absolute value of the lunar day.
        String dateStr = monthStr + "月" + LunarUtils.getDayName(Math.abs(lunarDay));
        tv_date.setText(dateStr);
        String zodiac = LunarUtils.getZodiac(lunarYear);
        String weekStr = LunarUtils.getWeekName(lunar.get(Calendar.DAY_OF_WEEK));
        // The line joins the ganzhi date, the zodiac in brackets and the week name taken from the
        // lunar object's DAY_OF_WEEK.
        String tdStr = LunarUtils.getGanZhiDate(calendar) + "[属" + zodiac + "] " + weekStr;
        tv_td.setText(tdStr);
        //黄历
        if (almanacList != null && almanacList.size() > 0) {
            // The key is the year plus a two-digit month: MONTH 8 gives the year followed by "09",
            // and MONTH 10 gives the year followed by "11". The key must equal the years value of
            // the cached first entry for the list to be reused.
            String monthKey = "" + year + (month + 1 > 9 ? "" : "0") + (month + 1);
            String years = almanacList.get(0).years + "";
            if (monthKey.equals(years)) {
                bindAlmanacInfo();
            } else {
                // A cached list for another month triggers a fresh request. The old entries stay
                // cached, and the almanac fields keep their text until a reply for the right month
                // arrives.
                requestAlmanac();
            }
        } else {
            // No list yet, or an empty one, also triggers a request.
            requestAlmanac();
        }
    }

    private void requestAlmanac() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Builds the same yyyyMM key as updateDate; the reply comes back through
        // getAlmanacInfoSuccess.
        getPresenter().getAlmanacInfo(year + "" + (month + 1 > 9 ? "" : "0") + (month + 1));
    }

    @Override
    public AlmanacNewsContract.AlmanacNewsPresenter<AlmanacNewsContract.AlmanacNewsView> createPresenter() {
        return new AlmanacNewsPresenterImpl(this);
    }

    /**
     * News titles are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void getNewsTitleSuc(List<NewsTitleBean> list) {
    }

    @Override
    public void getAlmanacInfoSuccess(List<AlmanacBean> list) {
        // Replaces the cached month wholesale, but only with the month on display: the answer for
        // a month the arrows or the picker have left meanwhile (a late one) is dropped.
        int month = calendar.get(Calendar.MONTH);
        String monthKey = "" + calendar.get(Calendar.YEAR) + (month + 1 > 9 ? "" : "0") + (month + 1);
        // A null or empty list passes this check and is stored. bindAlmanacInfo then leaves the
        // almanac fields as they were, and the next updateDate requests the month again.
        if (list != null && list.size() > 0 && !monthKey.equals(list.get(0).years + "")) {
            return;
        }
        almanacList = list;
        bindAlmanacInfo();
    }

    private void bindAlmanacInfo() {
        if (almanacList != null && almanacList.size() > 0) {
            // Entries are read by day of month, so day 15 reads index 14. The list is expected to
            // start at day 1 with one entry per day.
            int position = calendar.get(Calendar.DAY_OF_MONTH);
            AlmanacInfoBean infoBean = almanacList.get(position - 1).info;
            tv_yi.setText(infoBean.yi);
            tv_ji.setText(infoBean.ji);
            tv_cai.setText(infoBean.cai);
            tv_xi.setText(infoBean.xi);
            tv_fu.setText(infoBean.fu);
            tv_wuxing.setText(infoBean.wuxing);
            // Spaces in these three texts become line breaks, so each part appears on its own
            // line.
            tv_pengzu.setText(infoBean.pengzu.replaceAll(" ","\n"));
            tv_chong.setText(infoBean.chong.replaceAll(" ","\n"));
            tv_xingxiu.setText(infoBean.xingxiu.replaceAll(" ","\n"));
            tv_zhi.setText(infoBean.dao);
        }
    }

    private void initAd() {
        //创建TTAdNative对象
        adNative = AdSdkHelper.getAdManager().createAdNative(mContext);
        //加载信息流广告
        String codeId = "YOUR_AD_CODE_ID";
        loadExpressAd(codeId);
    }

    /**
     * 加载模板信息流广告
     */
    private void loadExpressAd(String codeId) {
        //不要忘记移除之前添加过的广告
        mExpressContainer.removeAllViews();
        // The requested ad width is the screen width from ScreenUtil; the height passed to the
        // slot is 0.
        float expectExpressWidth = ScreenUtil.getScreenWidth(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size
                .setExpressViewAcceptedSize(expectExpressWidth, 0)
                .build();
        //请求广告
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError("load error : ", code + ", " + message);
                // A failed load clears any earlier ad view and falls back to the empty-ad area.
                mExpressContainer.removeAllViews();
                showEmptyAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is treated like a failure.
                if (ads == null || ads.size() == 0) {
                    showEmptyAd();
                    return;
                }
                // Only the first ad is used. Its callbacks are bound before render, so they
                // receive the render success or failure.
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                expressAd.render();
            }
        });
    }

    //绑定数据和回调
    private void bindExpressAd(TTNativeExpressAd ad) {
        //设置交互监听
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                //渲染失败的回调
                LogUtils.logError("ExpressView", "render fail:" + code + msg);
                showEmptyAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功的回调
                LogUtils.logError("ExpressView", "render suc:");
                //展示广告
                if (BaseActivity.isDestroy(CalendarDetailsActivity.this)) {
                    return;
                }
                if(mExpressContainer == null){
                    return;
                }
                // Earlier content is removed so that the container holds only this ad view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                showExpressAd();
            }
        });
        //dislike设置
        setupDislike(ad, false);
        // Only download-type ads get a download listener, and all of its callbacks do nothing.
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
     * When customStyle is true, a custom dialog is built from the ad's filter words; with no words,
     * nothing is set. Otherwise the SDK dislike callback is bound to this activity.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            CustomDislikeDialog dialog = new CustomDislikeDialog(mContext, words);
            dialog.setOnDislikeItemClickListener(this::onFilterWordSelected);
            ad.setDislikeDialog(dialog);
            return;
        }
        // The SDK callback is tied to this activity. Choosing a reason hides the ad container but
        // leaves the fallback area unchanged.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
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
     * Counterpart of onSelected for the custom dialog: the chosen word is ignored and the ad area
     * is hidden.
     */
    private void onFilterWordSelected(FilterWord filterword) {
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.GONE);
    }

    private void showEmptyAd() {
        // Both ad-state switchers do nothing after destroy or while ads are off, so neither can
        // reveal an area that hideAdsWhenSwitchedOff hid.
        if (isDestroy(this)) {
            return;
        }
        if(MyApplication.getApplication().getAdSwitch() == 0){
            return;
        }
        // The fallback takes the place of the ad container, so after this call only one of the two
        // is visible.
        mExpressContainer.setVisibility(View.GONE);
        rl_empty_ad.setVisibility(View.VISIBLE);
    }

    private void showExpressAd() {
        if (isDestroy(this)) {
            return;
        }
        if(MyApplication.getApplication().getAdSwitch() == 0){
            return;
        }
        // Mirror of showEmptyAd: the ad container is shown and the fallback is hidden.
        mExpressContainer.setVisibility(View.VISIBLE);
        rl_empty_ad.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // These ids match the listeners set in initExtra.
        switch (v.getId()) {
            case R.id.iv_calendar_left:
                // Calendar.add rolls across month and year boundaries. A step back from day 1
                // lands on the last day of the previous month, and its new key makes updateDate
                // request that month's almanac.
                calendar.add(Calendar.DATE, -1);
                updateDate();
                break;
            case R.id.iv_calendar_right:
                calendar.add(Calendar.DATE, 1);
                updateDate();
                break;
            case R.id.ll_select_calendar:
                showCalendarDialog();
                break;
            case R.id.rl_empty_ad:
                // The fallback area opens WebActivity with url and title extras. The server base
                // comes from the server.url system property, with a built-in default.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
                intent.putExtra("title", "领红包");
                startActivity(intent);
                break;
            case R.id.iv_empty_ad_close:
                // Closing hides only the fallback; the ad container keeps the visibility that
                // showEmptyAd gave it.
                rl_empty_ad.setVisibility(View.GONE);
                break;
        }
    }
}
