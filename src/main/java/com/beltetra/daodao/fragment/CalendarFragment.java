/*
 * Shows a month calendar with a header for the chosen day, a tabbed pager of news pages, and one
 * ad slot. The header shows the Gregorian month, the lunar month and day, the week, the
 * stem-branch date, the zodiac and any matching weather entry. selectedDate is the shared state:
 * the calendar's change listener and the picker dialog both write it, and updateDateInfo reads it
 * to redraw the header. loadAd asks AdConfigSingle which ad source to use, passing the previously
 * saved choice, and stores the answer back in preferences. Each source's callbacks end in
 * showExpressAd, showNativeAd or showEmptyAd, and each of these makes its own container visible
 * and hides the other two. The global ad switch gates loading and showing, and an EventBus
 * subscription lets a switch event hide the ads while the fragment is alive.
 */
package com.beltetra.daodao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.necer.calendar.Miui10Calendar;
import com.necer.painter.InnerPainter;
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
import com.beltetra.daodao.activity.CalendarDetailsActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.base.BaseBindFragment;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.bean.AlmanacBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.contract.AlmanacNewsContract;
import com.beltetra.daodao.presenter.AlmanacNewsPresenterImpl;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.AnalyticsHelper;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.view.gregorianlunarcalendar.CalendarDialog;
import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历
 */
public class CalendarFragment extends BaseBindFragment implements View.OnClickListener, AlmanacNewsContract.AlmanacNewsView {

    /**
     * Used as the log tag for the error logs of the AdClient and NativeUnifiedAD callbacks.
     */
    public static final String TAG = "CalendarFragment";

	/**
	 * Gets one tab per adapter page when setupWithViewPager runs in getNewsTitleSuc.
	 */
	@BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;

    @BindView(R.id.ll_select_calendar)
    LinearLayout ll_select_calendar;  // 选择日期
    @BindView(R.id.iv_to_today)
    ImageView iv_to_today;            // 回到今天
    @BindView(R.id.rl_go_details)
    RelativeLayout rl_go_details;     // 进入详情页
    @BindView(R.id.tv_calendar_text)
    TextView tv_calendar_text;
    @BindView(R.id.tv_calendar_date)
    TextView tv_calendar_date;
    @BindView(R.id.tv_calendar_date2)
    TextView tv_calendar_date2;
    @BindView(R.id.tv_calendar_date3)
    TextView tv_calendar_date3;
    /**
     * Its change listener keeps selectedDate in step with the day the user picks; toToday and
     * jumpDate move it from code.
     */
    @BindView(R.id.calendar_view)
    Miui10Calendar calendar_view;
    @BindView(R.id.tv_calendar_t)
    TextView tv_calendar_t;
    @BindView(R.id.tv_calendar_t2)
    TextView tv_calendar_t2;
    @BindView(R.id.tv_calendar_t3)
    TextView tv_calendar_t3;
    @BindView(R.id.iv_weather_icon)
    ImageView ivWeather;
    @BindView(R.id.iv_weather_default)
    ImageView iv_weather_default;

    /**
     * This container, rl_empty_ad and rl_native_ad share one slot: the show methods below switch
     * between them, and refreshAdVisibility hides all three.
     */
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.rl_empty_ad)
    RelativeLayout rl_empty_ad;
    @BindView(R.id.iv_empty_ad_close)
    ImageView iv_empty_ad_close;
    @BindView(R.id.rl_native_ad)
    NativeAdContainer rl_native_ad;
    @BindView(R.id.iv_native_ad_img)
    ImageView iv_native_ad_img;
    @BindView(R.id.tv_native_ad_title)
    TextView tv_native_ad_title;
    @BindView(R.id.tv_native_ad_content)
    TextView tv_native_ad_content;
    /**
     * Passed as the clickable view both when the self-rendered AdClient ad registers for
     * interaction and when the NativeUnifiedAD item is bound.
     */
    @BindView(R.id.rl_sg_native_ad)
    SGSelfRenderingContainer rl_sg_native_ad;

    /**
     * Created on the first loadAd that gets past the switch check, then reused for later express
     * requests.
     */
    private TTAdNative adNative;
    /**
     * Holds the last loaded express ad so that onDestroy can destroy it; each successful express
     * load replaces it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set again on every loadAd; holds the last ad source chosen, under the key
     * calendar_information.
     */
    private SharedPreferences prefs;
    /**
     * Kept after a native load so that onResume can resume it and onDestroy can destroy it.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    /**
     * Index i here and index i in newsFragments describe the same tab, because getPageTitle and
     * getItem look up the same position.
     */
    private List<NewsTitleBean> newsTitles = new ArrayList<>();
    private List<Fragment> newsFragments = new ArrayList<>();
    /**
     * Page that the pager selects right after its adapter is set.
     */
    private int currentTabIndex = 0;
    private CalendarDialog calendarDialog;
    /**
     * Starts at the current time. The change listener updates this instance in place, while
     * setSelectedDate swaps in the Calendar returned by the dialog.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Chooses between the two layouts and lets loadNewsTitles skip building the pager.
     */
    private boolean hasNoNews = false;

    @Override
    public Presenter createPresenter() {
        // The presenter comes from createAlmanacPresenter, which builds it with the fragment's
        // context.
        return createAlmanacPresenter();
    }

    /**
     * 监听到广告开关事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdSwitchEvent busEvent) {
        // Runs on the main thread. It only changes views when the switch is 0; ads come back only
        // on a later loadAd, for example when the fragment is shown again.
        refreshAdVisibility();
    }

    @Override
    public int getLayoutId() {
        // The flag is cleared before it is tested, so this returns R.layout.fragment_calendar and
        // loadNewsTitles goes on to build tabs.
        hasNoNews = false;
        int layoutId = R.layout.fragment_calendar;
        if (hasNoNews) {
            layoutId = R.layout.fragment_calendar_no_news;
        }
        return layoutId;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; EventBus rejects a second registration of
        // the same subscriber object.
        EventBus.getDefault().register(this);

        // 设置默认日期
        calendar_view.setDefaultCheckedFirstDate(true);
        // The cast requires the calendar's painter to be an InnerPainter; any other painter throws
        // ClassCastException here.
        InnerPainter calendarPainter = (InnerPainter) calendar_view.getCalendarPainter();
        // Keys are full year-month-day strings, so each label replaces the lunar text of that one
        // day only, not the same day in other years.
        Map<String, String> festivalMap = new HashMap<>();
        festivalMap.put("2020-05-23", "闰四月");
        festivalMap.put("2020-05-10", "母亲节");
        festivalMap.put("2020-06-21", "父亲节");
        festivalMap.put("2020-08-13", "火把节");
        festivalMap.put("2020-10-31", "万圣夜");
        festivalMap.put("2020-11-11", "光棍节");
        festivalMap.put("2020-11-26", "感恩节");
        festivalMap.put("2020-12-24", "平安夜");
        festivalMap.put("2020-12-25", "圣诞节");
        // Must be set before the calendar draws its cells, or the plain lunar text shows for these
        // days.
        calendarPainter.setReplaceLunarStrMap(festivalMap);

        // First header paint, using selectedDate, which still holds the current time here.
        updateDateInfo();

        // 加载广告
        loadAd();

        // 加载新闻标签
        loadNewsTitles();

        // 刷新广告显示
        refreshAdVisibility();
    }

	/**
	 * The four views share onClick, which tells them apart by view id.
	 */
	@Override
	protected void initListener() {
		super.initListener();
		ll_select_calendar.setOnClickListener(this);
		iv_to_today.setOnClickListener(this);
		rl_go_details.setOnClickListener(this);
		rl_empty_ad.setOnClickListener(this);
        // A null localDate leaves selectedDate unchanged, but the header is still redrawn.
        calendar_view.setOnCalendarChangedListener((baseCalendar, year, month, localDate, initiateChange) -> {
            if (localDate != null) {
                // setTime copies the new instant into the existing Calendar instead of replacing
                // the field.
                selectedDate.setTime(localDate.toDate());
            }
            updateDateInfo();
        });
	}

    /**
     * fragment显示与隐藏的监听
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, a new ad request starts from the source chosen
        // again in loadAd.
        if (!hidden) {// 显示
            loadAd();
        }
    }

    /**
     * 日历
     */
    public AlmanacNewsContract.AlmanacNewsPresenter<AlmanacNewsContract.AlmanacNewsView> createAlmanacPresenter() {
        // Built with the fragment's context; createPresenter returns this.
        return new AlmanacNewsPresenterImpl(context);
    }

	@Override
	public void getAlmanacInfoSuccess(List<AlmanacBean> list) {

	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.ll_select_calendar:
                // 点击选择日期
                showCalendarPicker();
                break;
            case R.id.iv_to_today:
                // 回到今日
                calendar_view.toToday();
                break;
            case R.id.rl_go_details:
                // The event is tracked before the details screen starts.
                AnalyticsHelper.trackEvent(context, "calendar_details");
                // 进入详情
                Intent intent = new Intent(getActivity(), CalendarDetailsActivity.class);
                // Calendar is Serializable, so it travels as a Serializable extra and the details
                // activity gets its own copy.
                intent.putExtra("calendar",selectedDate);
                startActivity(intent);
                break;
            case R.id.rl_empty_ad:
                Intent webIntent = new Intent(getActivity(), WebActivity.class);
                // The base URL comes from the server.url system property when it is set, or else
                // the fixed default, and the path and query are appended to it.
                webIntent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
                webIntent.putExtra("title", "领红包");
                startActivity(webIntent);
                break;
            default:
                break;
        }
	}

    /**
     * 刷新广告显示
     */
    private void refreshAdVisibility() {
        // This only hides. When the switch is on, nothing is made visible here, because the load
        // callbacks decide which container shows.
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            mExpressContainer.setVisibility(View.GONE);
            rl_empty_ad.setVisibility(View.GONE);
            rl_native_ad.setVisibility(View.GONE);
        }
    }

    /**
     * 显示日历选择弹窗
     */
    private void showCalendarPicker() {
        // Built once. Its date callback goes through setSelectedDate, so the header and the
        // calendar both follow the picked date.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(context, date -> {
                setSelectedDate(date);
            });
        }

        // A second tap while the dialog is open closes it instead of opening it again.
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);                     // 设置点击后有返回反馈
            calendarDialog.setCanceledOnTouchOutside(true);         // 设置点击区域外可取消
            calendarDialog.show();
            // The current date is handed over after show(), so the dialog opens on the day already
            // selected.
            calendarDialog.setCalendar(selectedDate);
        }
    }

    /**
     * 更换日期后更新界面
     */
    private void setSelectedDate(Calendar date) {
        // The field now points to the Calendar from the dialog.
        selectedDate = date;
        updateDateInfo();
        // Calendar.MONTH counts from 0 and jumpDate takes months counted from 1. For example, a
        // picked March has MONTH 2 and is passed as 3.
        calendar_view.jumpDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
    }

    /**
     * Guards updateDateInfo against being entered again: while one update runs, a nested call
     * returns at once.
     */
    private boolean updatingInfo;

    /**
     * 更新日期
     */
    @SuppressLint("SetTextI18n")
    private void updateDateInfo() {
        if (updatingInfo) return;
        updatingInfo = true;

        if (selectedDate != null) {
            int year = selectedDate.get(Calendar.YEAR);
            // Converted to a 1-based month for display. A MONTH value of 11 shows as 12, as in
            // "…年12月".
            int month = selectedDate.get(Calendar.MONTH) + 1;

            tv_calendar_text.setText(year + "年" + month + "月");

            // Lunar year, month and day all come from this object, which is built from the
            // selected Gregorian date.
            LunarCalendar lunarCalendar = new LunarCalendar(selectedDate);

            // 农历月份名，闰月时取闰月名称
            String monthName = "";
            // When the lunar month equals the leap month that LunarUtils reports for the lunar
            // year, the name comes from the leap-name table; otherwise the normal month name is
            // used.
            if (LunarUtils.getLeapMonth(lunarCalendar.get(LunarCalendar.LUNAR_YEAR)) == lunarCalendar.get(LunarCalendar.LUNAR_MONTH)) {
                monthName = LunarUtils.getLeapMonthNames(lunarCalendar.get(LunarCalendar.LUNAR_MONTH))[Math.abs(lunarCalendar.get(LunarCalendar.LUNAR_MONTH))];
            } else {
                monthName = LunarUtils.getMonthName(lunarCalendar.get(LunarCalendar.LUNAR_MONTH));
            }

            tv_calendar_date.setText(monthName + "月" + LunarUtils.getDayName(Math.abs(lunarCalendar.get(LunarCalendar.LUNAR_DAY))));
            // Week of year and day of week are read through the standard Calendar field constants
            // on lunarCalendar.
            tv_calendar_date2.setText("第" +
                    LunarUtils.getWeekNumberText(lunarCalendar.get(Calendar.WEEK_OF_YEAR))
                    + "周 " + LunarUtils.getWeekName(lunarCalendar.get(Calendar.DAY_OF_WEEK)) + " 宜忌");
            // The stem-branch text is computed from the Gregorian selectedDate, and the zodiac
            // from the lunar year.
            tv_calendar_date3.setText(LunarUtils.getGanZhiDate(selectedDate) + "[属" + LunarUtils.getZodiac(lunarCalendar.get(LunarCalendar.LUNAR_YEAR)) + "]");

            // 更新天气
            hideWeatherViews();
            // The weather views were hidden just before this, so a date with no matching forecast
            // falls back to the default weather image.
            WeatherInfoBean weatherInfoBean = WeatherInfoSingle.getInstance().getWeatherInfoBean();
            if (weatherInfoBean != null && weatherInfoBean.data != null && weatherInfoBean.data.size() > 0) {
                // Formats the date as zero-padded year-month-day, for example month 3 and day 7
                // give "-03-07" at the end, and compares it with each entry's date string as is.
                String dateStr = android.text.format.DateFormat.format("yyyy-MM-dd", selectedDate).toString();
                for (WeatherInfoBean.WeatherDayInfo weatherDayInfo : weatherInfoBean.data) {
                    // The loop does not stop at a match, so when several entries share a date, the
                    // last one fills the views.
                    if (dateStr.equals(weatherDayInfo.date)) {
                        showWeatherViews();

                        // With a current temperature, the large text shows it and the second line
                        // shows the condition plus the pair of temperatures; without one, the pair
                        // moves to the large text and the second line shows only the condition.
                        if ( !weatherDayInfo.getTemDegree().equals("")) {
                            tv_calendar_t.setText(weatherDayInfo.getTemDegree());
                            tv_calendar_t2.setText(weatherDayInfo.getWea() + " " + weatherDayInfo.getTem1Degree() + "/" + weatherDayInfo.getTem2Degree());
                        } else {
                            tv_calendar_t.setText(weatherDayInfo.getTem1Degree() + "/" + weatherDayInfo.getTem2Degree());
                            tv_calendar_t2.setText(weatherDayInfo.getWea());
                        }

                        // The city comes from the bean as a whole, not from the day entry.
                        tv_calendar_t3.setText(weatherInfoBean.city);

                        // 更新天气图标
                        updateWeatherIcon(weatherDayInfo);
                    }
                }
            }

        }

        updatingInfo = false;
    }

    /**
     * 更新天气图标
     */
    private void updateWeatherIcon(WeatherInfoBean.WeatherDayInfo weatherDayInfo) {
        int iconResId;
        // 是否为白天
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Day means the device's current hour is between 6 and 17. For example, 17:59 counts as
        // day and 18:00 as night. The selected date plays no part here.
        boolean day = hour >= 6 && hour < 18;
        // Only the yun and qing cases and the default pick different drawables for day and night.
        // Any other key gets the cloudy icon.
        switch (weatherDayInfo.getWea_img()) {
            case "yu":
                iconResId = day ? R.drawable.icon_yu_main : R.drawable.icon_yu_main;
                break;
            case "yun":
                iconResId = day ? R.drawable.icon_yun_day_main : R.drawable.icon_yun_night_main;
                break;
            case "bingbao":
                iconResId = day ? R.drawable.icon_bingbao_main : R.drawable.icon_bingbao_main;
                break;
            case "lei":
                iconResId = day ? R.drawable.icon_lei_main : R.drawable.icon_lei_main;
                break;
            case "shachen":
                iconResId = day ? R.drawable.icon_shachen_main : R.drawable.icon_shachen_main;
                break;
            case "wu":
                iconResId = day ? R.drawable.icon_wu_main : R.drawable.icon_wu_main;
                break;
            case "qing":
                iconResId = day ? R.drawable.icon_qing_day_main : R.drawable.icon_qing_night_main;
                break;
            case "yin":
                iconResId = day ? R.drawable.icon_yin_main : R.drawable.icon_yin_main;
                break;
            case "xue":
                iconResId = day ? R.drawable.icon_xue_main : R.drawable.icon_xue_main;
                break;
            default:
                iconResId = day ? R.drawable.icon_yun_day_main : R.drawable.icon_yun_night_main;
        }
        ivWeather.setImageResource(iconResId);
    }

    /**
     * 显示天气信息
     */
    private void showWeatherViews() {
        // Each call here and in hideWeatherViews flips all five views together, so the default
        // image shows exactly when the weather views are hidden.
        tv_calendar_t.setVisibility(View.VISIBLE);
        tv_calendar_t2.setVisibility(View.VISIBLE);
        tv_calendar_t3.setVisibility(View.VISIBLE);
        ivWeather.setVisibility(View.VISIBLE);
        iv_weather_default.setVisibility(View.GONE);
    }

    /**
     * 隐藏天气信息
     */
    private void hideWeatherViews() {
        tv_calendar_t.setVisibility(View.GONE);
        tv_calendar_t2.setVisibility(View.GONE);
        tv_calendar_t3.setVisibility(View.GONE);
        ivWeather.setVisibility(View.GONE);
        iv_weather_default.setVisibility(View.VISIBLE);
    }

    /**
     * 加载新闻标签
     */
    private void loadNewsTitles() {
        // With the no-news layout there is no pager to fill, so nothing is parsed.
        if (hasNoNews) return;

        // A fixed JSON array of categories. Gson maps each object's id, name and type onto
        // NewsTitleBean.
        String newsTitlesStr = "[{\"id\":16,\"name\":\"推荐\",\"type\":\"tuijian\"},{\"id\":15,\"name\":\"娱乐\",\"type\":\"yule\"},{\"id\":12,\"name\":\"笑话\",\"type\":\"xiaohua\"},{\"id\":11,\"name\":\"汽车\",\"type\":\"qiche\"},{\"id\":10,\"name\":\"游戏\",\"type\":\"youxi\"},{\"id\":9,\"name\":\"家具\",\"type\":\"jiaju\"},{\"id\":8,\"name\":\"财经\",\"type\":\"caijing\"},{\"id\":7,\"name\":\"星座\",\"type\":\"xingzuo\"},{\"id\":4,\"name\":\"时尚\",\"type\":\"shishang\"},{\"id\":3,\"name\":\"健康\",\"type\":\"jiankang\"},{\"id\":2,\"name\":\"体育\",\"type\":\"tiyu\"},{\"id\":1,\"name\":\"科技\",\"type\":\"keji\"}]";
        // Replaces the list, so getNewsTitleSuc finds it non-empty and builds fragments from it.
        newsTitles = new Gson().fromJson(newsTitlesStr, new TypeToken<List<NewsTitleBean>>() {}.getType());

        // 展示新闻标签
        getNewsTitleSuc(newsTitles);
    }

    @Override
    public void getNewsTitleSuc(List<NewsTitleBean> list) {
        // If titles are already present, as after loadNewsTitles, one fragment is built per stored
        // title; otherwise the given list is copied in first. Either way, each NewsChildFragment
        // is keyed by its title's id.
        if (newsTitles.size() > 0) {
            for (int i = 0; i < newsTitles.size(); i++) newsFragments.add(NewsChildFragment.newInstance((newsTitles.get(i).id)));
        } else {
            for (int i = 0; i < list.size(); i++) {
                newsTitles.add(list.get(i));
                newsFragments.add(NewsChildFragment.newInstance((list.get(i).id)));
            }
        }

        // 加载新闻碎片
        vp_fragments.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			// Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
			// getItem returns a pre-built instance, and FragmentPagerAdapter asks for it only when
			// the child manager has no fragment for that position.
			@Override
			public Fragment getItem(int position) {
				return newsFragments.get(position);
			}

			@Override
			public int getCount() {
				return newsFragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Supplies the tab text that setupWithViewPager reads.
				return newsTitles.get(position).name;
			}
		});

		// Must come after setAdapter, because the tabs are created from the adapter's titles.
		tabLayout.setupWithViewPager(vp_fragments);
		vp_fragments.setCurrentItem(currentTabIndex);
	}

    /**
     * 加载广告
     */
    private void loadAd() {
        // With the switch off, nothing is requested and the containers keep whatever visibility
        // they had.
        if (MyApplication.getApplication().getAdSwitch() == 0) return;

        if (adNative == null) adNative = AdSdkHelper.getAdManager().createAdNative(context);

        prefs = context.getSharedPreferences("calendar", Context.MODE_PRIVATE);
        // The last saved source and 10 are passed in, and the result is saved back below, so each
        // call sees the previous pick.
        String currentAd = AdConfigSingle.getInstance().getCurrentAdType(10, prefs.getString("calendar_information", ""));
        // "gdt" leads to the NativeUnifiedAD path and "sogou" to the AdClient self-rendering path;
        // any other value uses the express feed.
        switch (currentAd) {
            case "gdt"://广点通
                loadGdtAd();
                break;
            case "sogou"://搜狗
                loadSogouAd();
                break;
            default://穿山甲
                // 广告位id
                loadExpressAd("YOUR_PANGLE_CODE_ID");
                break;
        }

        // apply writes the preference in the background, so the next loadAd reads the updated
        // value from memory.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("calendar_information", currentAd);
        edit.apply();
    }

    /**
     * 搜狗广告
     */
    private void loadSogouAd() {
        // 创建sgClient实例
        AdClient adClient = AdClient.newClient(context)
                .pid("YOUR_SOGOU_PID")   // 广告位ID
                .mid("YOUR_SOGOU_MID")   // M码
                .addAdTemplate(101)     // 广告模板
                .debug(false)           // 是否为Debug模式
                .create();

        // 调用fetchSGSelfRenderingAd发起自渲染广告请求
        adClient.with(getActivity()).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
                    @Override
                    public void onSGSelfRenderingLoad(List<SGSelfRenderingData> dataList) {
                        // The callback can arrive after the activity is gone, and then no views
                        // are touched.
                        if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                            return;
                        }
                        // An empty result returns without showing the placeholder, so the slot
                        // keeps its earlier state.
                        if (dataList == null || dataList.size() == 0) {
                            return;
                        }
                        //展示广告
                        showNativeAd();
                        // Only the first item is used, and only the first image of its list.
                        Glide.with(context).load(dataList.get(0).getImgList()[0]).into(iv_native_ad_img);   // 广告图
                        tv_native_ad_title.setText(dataList.get(0).getTitle());             // 广告标题
                        tv_native_ad_content.setText(dataList.get(0).getClient());          // 广告文字
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(rl_sg_native_ad);                                // 需要有交互事件的地方
                        // rl_sg_native_ad is both the container and the only clickable view passed
                        // to the SDK.
                        dataList.get(0).registerViewForInteraction(rl_sg_native_ad, clickableViews, null, new SGSelfRenderingData.AdInteractionListener() {
                            @Override
                            public void onAdClick() {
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

                            @Override
                            public void onAdError(SGAdError adError) {
                                // Interaction errors are logged only; the ad stays shown.
                                LogUtils.logError(TAG, "errorCode:" + adError.getErrorCode() + "errorMessage:" + adError.getErrorMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(SGAdError sgAdError) {
                        // A failed request shows the placeholder, which opens the web page when
                        // tapped.
                        LogUtils.logError(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                        showEmptyAd();
                    }
                }, 1
        );
    }

    /**
     * 广点通广告
     */
    private void loadGdtAd() {
        // The listener fills the same title, text and image views as the AdClient path, so both
        // show through showNativeAd.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // 数据加载成功
                if (list != null && list.size() > 0) {
                    // 展示数据
                    if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                        return;
                    }
                    showNativeAd();
                    // Stored so that onResume and onDestroy can reach the bound ad.
                    nativeUnifiedAd = list.get(0);  // 数据
                    Glide.with(context).load(nativeUnifiedAd.getImgUrl()).into(iv_native_ad_img);   // 广告图
                    tv_native_ad_title.setText(nativeUnifiedAd.getTitle());         // 广告标题
                    tv_native_ad_content.setText(nativeUnifiedAd.getDesc());        // 广告文字
                    List<View> clickableViews = new ArrayList<>();                 // 需要有交互事件的地方
                    clickableViews.add(rl_sg_native_ad);
                    // Binding goes to rl_native_ad, the container shown by showNativeAd.
                    nativeUnifiedAd.bindAdToView(context, rl_native_ad, null, clickableViews);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // 数据加载失败
                LogUtils.logError(TAG, String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                // No fill or a failed request falls back to the placeholder.
                showEmptyAd();
            }
        });
        nativeUnifiedAD.loadData(1);    // 加载一条数据
    }

    /**
     * 加载feed广告
     */
    private void loadExpressAd(String code_id) {
        //feed广告请求类型参数
        float expressViewWidth = ScreenUtil.getScreenWidth(getActivity());
        // Width is the screen width from ScreenUtil, and height is passed as 0.
        float expressViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望View的大小，单位dp。
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logInfo("load error : " + code + ", " + message);
                // Clears any earlier express view before the placeholder takes over the slot.
                mExpressContainer.removeAllViews();

                showEmptyAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated the same as an error.
                if (ads == null || ads.size() == 0) {
                    showEmptyAd();
                    return;
                }
				//获取feed数据
				expressAd = ads.get(0);
				// The listener is bound before render() so that onRenderSuccess and onRenderFail
				// reach this fragment.
				bindExpressAd(expressAd);

                //获取原生广告成功之后，自动调用render渲染广告，调用成功之后会在回调onRenderSuccess方法中加载并展示
                expressAd.render();
            }
        });
    }

	/**
	 * 将TT广告绑定到view
	 */
	private void bindExpressAd(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.logInfo("ExpressView" + "render fail:" + (code) + msg);
                showEmptyAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogUtils.logInfo("ExpressView" + "render suc:");
                // Rendering can finish after the host activity is gone; then the view is not
                // attached.
                if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                if (mExpressContainer == null) {
                    return;
                }

                // Removes the previous express view so that only one is ever attached.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                showExpressAd();
            }
        });
        //处理不喜欢广告的点击事件
        setupDislike(ad, false);
        //该广告互动类型如果不是下载，则不需要处理监听下载状态
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            // Only download-type ads get a download listener.
            return;
        }
        //设置下载状态监听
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
     * With false, the SDK's dislike callback is used. With true, a CustomDislikeDialog is built
     * from the ad's filter words, and if there are none, no dialog is set. Both paths end by
     * clearing and hiding the express container.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean isCustomClose) {
        if (isCustomClose) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClickListener(filterWord -> onDislikeWordSelected(filterWord));
            ad.setDislikeDialog(dislikeDialog);

        } else {
            ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                    // Only the express container is hidden; the placeholder and the native
                    // container keep their current visibility.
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

    private void onDislikeWordSelected(FilterWord filterWord) {
        // Same effect as the SDK dislike callback: the express view is removed and its container
        // hidden.
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.GONE);
    }

    private void showEmptyAd() {
        // The switch is checked first, so a failure while ads are off shows nothing.
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        // A failure reported after the activity is gone leaves the views alone.
        if (ActivityStateUtils.isActivityInvalid(getActivity())) {
            return;
        }
        mExpressContainer.setVisibility(View.GONE);
        rl_empty_ad.setVisibility(View.VISIBLE);
        rl_native_ad.setVisibility(View.GONE);
    }

    private void showExpressAd() {
        // No activity check here; onRenderSuccess, its only caller, checks before calling.
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        mExpressContainer.setVisibility(View.VISIBLE);
        rl_empty_ad.setVisibility(View.GONE);
        rl_native_ad.setVisibility(View.GONE);
    }

    private void showNativeAd() {
        // The caller checks the activity before filling the views shown here.
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        rl_native_ad.setVisibility(View.VISIBLE);
        rl_empty_ad.setVisibility(View.GONE);
        mExpressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the NativeUnifiedAD path sets nativeUnifiedAd, so with the other sources this does
        // nothing.
        if (nativeUnifiedAd != null) nativeUnifiedAd.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever ads were loaded, then stops event delivery to match the register call
        // in initData.
        if (expressAd != null) expressAd.destroy();
        if (nativeUnifiedAd != null) nativeUnifiedAd.destroy();
        EventBus.getDefault().unregister(this);
    }
}
