/*
 * Drives the weather home screen. initData builds ad slot 7 and registers on EventBus. start()
 * runs only once the privacy agreement flag is saved, and it launches ad config, tourist
 * activation, the city list, news tabs, box config, the new-user red packet and the version check.
 * currentCity is the shared cursor: the city pager, requestWeather, showWeather and the seven-day
 * link all read it, and answers for any other city are dropped. Gold, box and red-packet flows go
 * out to other screens and come back as EventBus events handled by the onEvent methods.
 */
package com.beltetra.daodao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.CityManagerActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.SearchCityActivity;
import com.beltetra.daodao.activity.ServiceProtocolActivity;
import com.beltetra.daodao.activity.SevenDaysActivity;
import com.beltetra.daodao.activity.WeatherDetailActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.adapter.LifeIndexAdapter;
import com.beltetra.daodao.adapter.ViewPagerAdapter;
import com.beltetra.daodao.adapter.WeatherDayAdapter;
import com.beltetra.daodao.adapter.WeatherHourAdapter;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.bean.ActivateBean;
import com.beltetra.daodao.base.BaseBindFragment;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.AdConfigUtils;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.bean.BoxConfigBean;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.CityRefreshEvent;
import com.beltetra.daodao.bean.DownTimeEvent;
import com.beltetra.daodao.bean.EventBean;
import com.beltetra.daodao.bean.LargeGoldEvent;
import com.beltetra.daodao.bean.MyWeatherData;
import com.beltetra.daodao.bean.NewVersionBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.SuspendGoldBean;
import com.beltetra.daodao.bean.SuspendGoldEvent;
import com.beltetra.daodao.bean.WeatherHourInfo;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.bean.WeatherRefreshEvent;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.bean.TodayWeather;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.TodayWeatherQuery;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.utils.SpUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.TimerUtils;
import com.beltetra.daodao.utils.device.DeviceInfo;
import com.beltetra.daodao.utils.notify.WeatherNotification;
import com.beltetra.daodao.view.IndicatorView;
import com.beltetra.daodao.view.FragmentAdSlot;
import com.beltetra.daodao.view.LargeGoldDialog;
import com.beltetra.daodao.view.LocationDialog;
import com.beltetra.daodao.view.MyViewPage;
import com.beltetra.daodao.view.NewRedDialog;
import com.beltetra.daodao.view.NewVersionDialog;
import com.beltetra.daodao.view.UserAgreementDialog;
import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.AppUtils;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.solbelix.framelibrary.util.SystemInfoUtils;
import com.solbelix.framelibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页天气: the selected city's weather (now, today and tomorrow, hours, days, life indices), the
 * city pager, the floating gold and treasure box, and the start-up dialogs.
 */
public class MainFragment extends BaseBindFragment implements View.OnClickListener {

    public static final String TAG = "MainFragment";

    @BindView(R.id.iv_mine_setting)
    ImageView ivSetting;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_head)
    CollapsingToolbarLayout headLayout;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tem)
    TextView tvCurrentTem;
    @BindView(R.id.tv_wind_leave)
    TextView tvWindLeave;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_sun_leave)
    TextView tvSunLeave;
    @BindView(R.id.tv_air_leave)
    TextView tvAirLeave;
    @BindView(R.id.tv_today_tem)
    TextView tvTodayTem;
    @BindView(R.id.tv_air_leave_today)
    TextView tvAirLeaveToday;
    @BindView(R.id.tv_weather_today)
    TextView tvWeatherToday;
    @BindView(R.id.tv_tomorrow_tem)
    TextView tvTomorrowTem;
    @BindView(R.id.tv_tomorrow_air)
    TextView tvTomorrowAir;
    @BindView(R.id.tv_tomorrow_weather)
    TextView tvTomorrowWeather;
    @BindView(R.id.tv_weather_city)
    TextView tvWeatherCity;
    @BindView(R.id.iv_red_bag)
    ImageView ivRedBag;
    @BindView(R.id.tv_cloth)
    TextView tvCloth;
    @BindView(R.id.iv_today)
    ImageView iv_today;
    @BindView(R.id.iv_tomorrow)
    ImageView iv_tomorrow;
    @BindView(R.id.iv_jewel)
    ImageView ivJewel;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.rl_tomorrow_day)
    RelativeLayout rlTomorrowDay;
    @BindView(R.id.coordLayout)
    CoordinatorLayout coordLayout;
    @BindView(R.id.rl_weather_center)
    RelativeLayout rl_weather_center;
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
    @BindView(R.id.page_city)
    MyViewPage viewPager;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;
    @BindView(R.id.rl_empty_ad)
    RelativeLayout rl_empty_ad;
    @BindView(R.id.iv_empty_ad_close)
    ImageView iv_empty_ad_close;
    @BindView(R.id.rl_weather_bg)
    RelativeLayout rl_weather_bg;
    @BindView(R.id.ll_weather_mid)
    LinearLayout ll_weather_mid;
    @BindView(R.id.ll_air_leave)
    LinearLayout ll_air_leave;
    @BindView(R.id.iv_interact_red)
    ImageView iv_interact_red;
    @BindView(R.id.rl_new_top)
    RelativeLayout rl_new_top;
    @BindView(R.id.ll_return_wea)
    LinearLayout ll_return_wea;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.ll_loading_error)
    LinearLayout ll_loading_error;
    @BindView(R.id.ll_gold)
    RelativeLayout ll_gold;
    @BindView(R.id.tv_gold1)
    TextView tv_gold1;
    @BindView(R.id.tv_gold2)
    TextView tv_gold2;
    @BindView(R.id.tv_gold3)
    TextView tv_gold3;
    @BindView(R.id.tv_gold4)
    TextView tv_gold4;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    @BindView(R.id.tv_astro)
    TextView tv_astro;
    @BindView(R.id.iv_air_leave)
    ImageView iv_air_leave;
    @BindView(R.id.tv_alert)
    TextView tv_alert;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_lunar)
    TextView tv_lunar;
    @BindView(R.id.ll_game)
    LinearLayout ll_game;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.iv_game)
    ImageView iv_game;

    /**
     * Looked up inside rl_weather_bg rather than bound, so it is null until initView has run.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept in storage order and matched one-to-one with the pager pages, so page i always shows
     * cities.get(i).
     */
    private List<LocalAreaBean> cities = new ArrayList<>();
    /**
     * Must be one of the objects in cities, because the page listener compares by reference. After
     * every reload it is re-picked from the new list, which containsCity does.
     */
    private LocalAreaBean currentCity;
    /**
     * Null until the first weather is shown. It decides whether the full loading image and the
     * error view appear.
     */
    private WeatherInfoBean weatherInfo;
    /**
     * Null until a box config arrives. The gold taps read their amounts from it.
     */
    private SuspendGoldBean suspendGold;
    /**
     * Its time is counted down by the timer in showSuspendGold, and openBox refuses while it is
     * above 0.
     */
    private BoxConfigBean boxConfig;
    /** 24小时天气信息流广告位 (position 7) */
    private FragmentAdSlot adSlot;

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        refreshLayout = rl_weather_bg.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvLive.setLayoutManager(new LinearLayoutManager(context));
        indicatorView.setViewPager(viewPager);
        // The news tabs stay hidden until loadNews has categories to show.
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built before the agreement check, so onAdEvent and onDestroy always find a slot. Ads are
        // requested only when an AdSwitchEvent arrives with the switch on.
        adSlot = new FragmentAdSlot(this, 7, "main", AdConfigSingle.hours24_weather_information, 101,
                mExpressContainer, rl_empty_ad, rl_native_ad, rl_sg_native_ad, iv_native_ad_img,
                tv_native_ad_title, tv_native_ad_content);
        // Registered before start(), so events set off by the flows it launches are received.
        EventBus.getDefault().register(this);
        // 隐私协议: nothing else runs before the user agrees
        if (SpUtils.getBoolean(context, "agreement", false)) {
            start();
        } else {
            showAgreementDialog();
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(layout -> refreshWeather());
        ll_loading_error.setOnClickListener(v -> {
            ll_loading_error.setVisibility(View.GONE);
            requestWeather();
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Comparing by reference skips a second fetch when the pager re-selects the city
                // already shown, for example after setCurrentItem in loadCities.
                if (cities.get(position) != currentCity) {
                    currentCity = cities.get(position);
                    requestWeather();
                }
            }
        });
        // Each tap reads suspendGold. showSuspendGold fills suspendGold before it makes ll_gold
        // visible.
        tv_gold1.setOnClickListener(v -> openSuspendGold(1, suspendGold.gold1));
        tv_gold2.setOnClickListener(v -> openSuspendGold(2, suspendGold.gold2));
        tv_gold3.setOnClickListener(v -> openSuspendGold(3, suspendGold.gold3));
        tv_gold4.setOnClickListener(v -> openSuspendGold(4, suspendGold.gold4));
        ivJewel.setOnClickListener(v -> openBox());
        // Shows the back-to-weather button only when the app bar has scrolled its whole range
        // away: with a range of 600, offset -600 shows it and -599 hides it. The expanded state
        // (offset 0) always hides it.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) ->
                ll_return_wea.setVisibility(offset != 0 && -offset >= layout.getTotalScrollRange() ? View.VISIBLE : View.GONE));
    }

    private void showAgreementDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(context);
        dialog.setListener(new UserAgreementDialog.OnAgreementListener() {
            @Override
            public void onNo() {
                dialog.dismiss();
                // Declining closes the host activity, so nothing start() launches runs without
                // agreement.
                getActivity().finish();
            }

            @Override
            public void onYes() {
                // The flag is saved before start(), so later launches skip the dialog.
                SpUtils.putBoolean(context, "agreement", true);
                dialog.dismiss();
                start();
            }

            @Override
            public void onProtocol() {
                openProtocol(1, "/user/privacyPolicy");
            }

            @Override
            public void onPolicy() {
                openProtocol(2, "/user/privacy");
            }
        });
        dialog.show();
    }

    private void openProtocol(int type, String path) {
        Intent intent = new Intent(context, ServiceProtocolActivity.class);
        intent.putExtra("protocolType", type);
        // Protocol pages use the host from the server.url system property, or the built-in host
        // when it is unset.
        intent.putExtra("url", System.getProperty("server.url", "https://backend.example") + path);
        startActivity(intent);
    }

    /**
     * After the agreement: the ad switch and configuration, the cities and their weather, the gold,
     * the red packet and the update check.
     */
    private void start() {
        AdConfigUtils.loadAdConfig(context);
        activate();
        // Unlike the other calls here, this one reads storage and requests weather at once. The
        // others only send requests, whose answers arrive in any order.
        loadCities();
        loadNews();
        loadBoxConfig();
        showNewRed();
        checkVersion();
    }

    /** 激活: a device with no saved user becomes a tourist, whose UserBean (tourist = 1) is saved. */
    private void activate() {
        // Any saved user, tourist or not, skips activation, so it runs only while no user row
        // exists.
        if (MyApplication.getApplication().getUserInfo() != null) return;
        // The device id arrives through a callback, so the request is built and sent from inside
        // it.
        DeviceInfo.fetchDeviceId(context, deviceId -> {
            Map<String, String> map = new HashMap<>();
            map.put("imei", deviceId);
            map.put("android_id", DeviceInfo.getAndroidId(context));
            map.put("channel", SystemInfoUtils.getChannel(context));
            ApiClient.handleHttpResponse(ApiClient.getApi().activate(map)).subscribe(new HttpObserver<ActivateBean>() {
                @Override
                public void onSuccess(ActivateBean bean) {
                    // Saved only on success. After a failure no user exists, and the next start()
                    // tries again.
                    UserQuery.save(bean.token);
                }
            });
        });
    }

    /** The saved user unless a tourist: a tourist counts as not logged in. */
    private static UserBean loggedInUser() {
        UserBean user = MyApplication.getApplication().getUserInfo();
        // A missing user and a tourist (tourist 1) both give null, so callers hide logged-in
        // features alike.
        return user == null || user.tourist == 1 ? null : user;
    }

    /**
     * The saved cities in the pager; with none, the default city is saved and the location prompt
     * offers to locate the phone.
     */
    private void loadCities() {
        cities = LocalAreaQuery.loadAll();
        if (cities.isEmpty()) {
            // When storage holds no city, the default city is saved and the list is read back from
            // storage, so cities holds the stored objects before currentCity is picked.
            LocalAreaQuery.save(new LocalAreaBean("110101", "北京", "北京市", "东城区", null, null, null,
                    "116.418757", "39.917544", "", false));
            cities = LocalAreaQuery.loadAll();
            new LocationDialog(context).setListener(new LocationDialog.Callback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // startActivities stacks the city manager below the search screen, so leaving
                    // the search lands on the manager.
                    getActivity().startActivities(new Intent[]{new Intent(context, CityManagerActivity.class),
                            new Intent(context, SearchCityActivity.class)});
                }
            }).show();
        }
        // containsCity, as a side effect, points currentCity at the matching object of the new
        // list. If that city is gone, the first city takes over.
        if (currentCity == null || !containsCity(currentCity.adcode)) {
            currentCity = cities.get(0);
        }
        List<View> views = new ArrayList<>();
        for (LocalAreaBean city : cities) {
            TextView view = new TextView(context);
            view.setText(city.district);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setTextSize(18);
            view.setGravity(Gravity.CENTER);
            views.add(view);
        }
        // One label per city, in the same order as cities, so page indexes double as city indexes.
        viewPager.setAdapter(new ViewPagerAdapter(context, views));
        // currentCity is already the object at this index, so the page listener sees no change and
        // the requestWeather below is the only fetch.
        viewPager.setCurrentItem(cities.indexOf(currentCity), false);
        requestWeather();
    }

    /** 资讯: the news categories as pages below the weather. */
    private void loadNews() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsCategories()).subscribe(new HttpObserver<List<NewsTitleBean>>() {
            @Override
            public void onSuccess(List<NewsTitleBean> titles) {
                // The answer can arrive after the view is gone. The null check keeps setAdapter
                // off a destroyed layout.
                if (ActivityStateUtils.isActivityInvalid(getActivity()) || vp_fragments == null) return;
                // Pages are created on demand with their category id. With this behaviour, only
                // the visible news page is resumed.
                vp_fragments.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        return NewsChildFragment.newInstance(titles.get(position).id);
                    }

                    @Override
                    public int getCount() {
                        return titles.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position).name;
                    }
                });
                tabLayout.setupWithViewPager(vp_fragments);
                tabLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns whether adcode is in cities, and on a match also sets currentCity to that entry.
     * onEvent(CityChangeEvent) and loadCities rely on this side effect.
     */
    private boolean containsCity(String adcode) {
        for (LocalAreaBean city : cities) {
            if (city.adcode.equals(adcode)) {
                currentCity = city;
                return true;
            }
        }
        return false;
    }

    private void refreshWeather() {
        // Shows the refreshing banner. Both success and failure of the request hide it again.
        ll_refresh.setVisibility(View.VISIBLE);
        tv_refresh.setText(R.string.home_refreshing);
        requestWeather();
    }

    /**
     * 获取天气: the loading image until the first answer, the loading-error state when nothing can be
     * shown.
     */
    private void requestWeather() {
        // Only the very first load shows the full loading image. Later refreshes keep the old
        // weather on screen.
        if (weatherInfo == null) {
            iv_loading.setVisibility(View.VISIBLE);
        }
        Map<String, String> map = new HashMap<>();
        // Needs currentCity, which loadCities sets before any path reaches here.
        map.put("city", currentCity.district);
        map.put("adcode", currentCity.adcode);
        ApiClient.handleHttpResponse(ApiClient.getApi().getWeatherInfo(map)).subscribe(new HttpObserver<WeatherInfoBean>() {
            @Override
            public void onSuccess(WeatherInfoBean bean) {
                // An answer whose cityid is not the current adcode is dropped, for example when
                // the user swiped to another city while it ran, so one city's name never shows
                // with another's data.
                if (ActivityStateUtils.isActivityInvalid(getActivity()) || tv_city == null
                        || !currentCity.adcode.equals(bean.cityid)) return;
                iv_loading.setVisibility(View.GONE);
                ll_loading_error.setVisibility(View.GONE);
                tv_refresh.setText(R.string.home_refreshed);
                ll_refresh.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                showWeather(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                if (ActivityStateUtils.isActivityInvalid(getActivity()) || tv_city == null) return;
                iv_loading.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                ToastUtil.show(context, message);
                // The error view appears only when nothing was ever shown. A failed refresh keeps
                // the old weather and shows just the toast.
                if (weatherInfo == null) {
                    ll_loading_error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the weather and keeps it: WeatherInfoSingle, the TodayWeather row, the city's row and
     * the notification.
     */
    private void showWeather(WeatherInfoBean bean) {
        // Kept here and in WeatherInfoSingle, so requestWeather and other screens see the latest
        // answer.
        weatherInfo = bean;
        WeatherInfoSingle.getInstance().setWeatherInfoBean(bean);
        // The answer must hold at least two days: index 0 is today and 1 is tomorrow.
        WeatherInfoBean.WeatherDayInfo today = bean.data.get(0);
        WeatherInfoBean.WeatherDayInfo tomorrow = bean.data.get(1);
        // An empty wind list gives an empty direction instead of an index error.
        String win = today.win.isEmpty() ? "" : today.win.get(0);
        String sun = levelOf(today, "紫外线");
        TodayWeatherQuery.save(new TodayWeather(bean.cityid, bean.city, bean.update_time, today.getTem(), today.getWea(),
                win, today.win_speed, sun, today.humidity, today.visibility, today.pressure, today.sunrise, today.sunset));
        currentCity.weather = today.getWea();
        currentCity.tem1 = today.getTem1();
        currentCity.tem2 = today.getTem2();
        currentCity.update_time = bean.update_time;
        // The stored city row keeps a short summary: weather, high, low and update time.
        LocalAreaQuery.update(currentCity);

        tv_city.setText(bean.city);
        tvCurrentTem.setText(today.getTemDegree());
        tvWeatherCity.setText(today.getWea());
        tvAirLeave.setText(today.air + " " + today.air_level);
        tvWindLeave.setText(win + " " + StringUtils.formatWindLevel(today.win_speed));
        tvHumidity.setText("湿度 " + today.humidity);
        tvSunLeave.setText("紫外线 " + sun);
        tvCloth.setText("穿衣 " + levelOf(today, "穿衣"));
        if (today.alarm != null && StringUtils.isNotEmpty(today.alarm.alarm_type)) {
            tv_alert.setText(today.alarm.alarm_type + today.alarm.alarm_level + "预警");
            tv_alert.setVisibility(View.VISIBLE);
        } else {
            tv_alert.setVisibility(View.GONE);
        }
        tvTodayTem.setText(today.getTem2Degree() + "/" + today.getTem1Degree());
        tvWeatherToday.setText(today.getWea());
        tvAirLeaveToday.setText(today.air_level);
        iv_today.setImageResource(weatherIcon(today.getWea_img()));
        tvTomorrowTem.setText(tomorrow.getTem2Degree() + "/" + tomorrow.getTem1Degree());
        tvTomorrowWeather.setText(tomorrow.getWea());
        tvTomorrowAir.setText(tomorrow.air_level);
        iv_tomorrow.setImageResource(weatherIcon(tomorrow.getWea_img()));
        showDate();

        int width = ScreenUtil.getScreenWidth(getActivity());
        List<MyWeatherData> hours = new ArrayList<>();
        // The extremes start at MIN_VALUE and MAX_VALUE, so the first hour sets both. For example,
        // hours of 18, 22 and 20 give max 22 and min 18 for the adapter's scale. With no hours,
        // the extremes stay at their starting values.
        int hourMax = Integer.MIN_VALUE, hourMin = Integer.MAX_VALUE;
        for (WeatherHourInfo hour : today.hours) {
            int tem = StringUtils.formatTemp(hour.tem);
            hourMax = Math.max(hourMax, tem);
            hourMin = Math.min(hourMin, tem);
            // An hour entry uses its temperature as both high and low. The hour text loses its 时
            // suffix, so 14时 becomes 14.
            hours.add(new MyWeatherData(tem, tem, hour.win, hour.win_speed, "", hour.hours.replace("时", ""), hour.wea, hour.wea_img));
        }
        // width / 6 gives each item a sixth of the screen width, for example 180 px on a 1080 px
        // screen.
        recyclerView.setAdapter(new WeatherHourAdapter(context, hours, hourMax, hourMin, width / 6));
        List<MyWeatherData> days = new ArrayList<>();
        int dayMax = Integer.MIN_VALUE, dayMin = Integer.MAX_VALUE;
        for (WeatherInfoBean.WeatherDayInfo day : bean.data) {
            // tem1 is treated as the day's high and tem2 as its low, the same way the today and
            // tomorrow labels print tem2/tem1 as low/high.
            int high = StringUtils.formatTemp(day.getTem1()), low = StringUtils.formatTemp(day.getTem2());
            dayMax = Math.max(dayMax, high);
            dayMin = Math.min(dayMin, low);
            days.add(new MyWeatherData(high, low,
                    StringUtils.formatDate(day.date), StringUtils.formatWeek(day.week), day.getWea_day(), day.getWea_night(),
                    day.win.isEmpty() ? "" : day.win.get(0), day.win_speed, day.air_level, day.getWea_img(),
                    day.wea_day_img, day.wea_night_img));
        }
        recyclerView2.setAdapter(new WeatherDayAdapter(context, days, dayMax, dayMin, width / 6));
        rvLive.setAdapter(new LifeIndexAdapter(context, today.index));

        // The notification always reflects the weather shown last, including weather that arrives
        // through WeatherRefreshEvent.
        new WeatherNotification(context, bean).show();
    }

    /**
     * Returns the level of the first index whose title contains the given word. It returns an
     * empty string when no index matches or the index list is null.
     */
    private static String levelOf(WeatherInfoBean.WeatherDayInfo day, String title) {
        if (day.index != null) {
            for (int i = 0; i < day.index.size(); i++) {
                if (day.index.get(i).title.contains(title)) return day.index.get(i).level;
            }
        }
        return "";
    }

    /*天气图标*/
    private static int weatherIcon(String img) {
        // Matching is by substring, so order matters: a code containing yun also contains yu, so
        // yun must be tested before yu. Any unmatched code falls back to qing.
        if (img.contains("xue")) return R.drawable.xue;
        if (img.contains("shachen")) return R.drawable.shachen;
        if (img.contains("wu")) return R.drawable.wu;
        if (img.contains("yun")) return R.drawable.yun;
        if (img.contains("yu")) return R.drawable.yu;
        if (img.contains("yin")) return R.drawable.yin;
        return R.drawable.qing;
    }

    /** Today's date, weekday, lunar date and zodiac year. */
    private void showDate() {
        // Uses the phone's current date and time zone, not the city's or the answer's update time.
        Calendar calendar = Calendar.getInstance();
        LunarCalendar lunar = new LunarCalendar(calendar);
        tv_day.setText(calendar.get(Calendar.DAY_OF_MONTH) + "日");
        // Calendar.MONTH counts from 0, hence the +1.
        tv_month.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        tv_week.setText(LunarUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        tv_lunar.setText(LunarUtils.getMonthName(lunar.get(LunarCalendar.LUNAR_MONTH)) + LunarUtils.getDayName(lunar.get(LunarCalendar.LUNAR_DAY)));
        tv_astro.setText(LunarUtils.getZodiac(lunar.get(LunarCalendar.LUNAR_YEAR)) + "年");
    }

    /** 宝箱配置: the box's countdown and the floating gold still to be taken today (logged in only). */
    private void loadBoxConfig() {
        UserBean user = loggedInUser();
        // With no logged-in user, gold and box are hidden and no request is sent.
        if (user == null) {
            ll_gold.setVisibility(View.GONE);
            return;
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().getBoxConfig(authHeaders(user))).subscribe(new HttpObserver<BoxConfigBean>() {
            @Override
            public void onSuccess(BoxConfigBean bean) {
                if (ActivityStateUtils.isActivityInvalid(getActivity()) || ll_gold == null) return;
                // Kept so openBox can tell whether the countdown has ended.
                boxConfig = bean;
                showSuspendGold(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                if (ll_gold != null) ll_gold.setVisibility(View.GONE);
            }
        });
    }

    private void showSuspendGold(BoxConfigBean bean) {
        ll_gold.setVisibility(View.VISIBLE);
        suspendGold = new SuspendGoldBean();
        suspendGold.gold_times = bean.gold_times;
        suspendGold.gold_next_reward_time = bean.gold_next_reward_time;
        Random random = new Random();
        // nextInt(91) yields 0 to 90, so each amount is 10 to 100 inclusive. The amounts are made
        // here and later passed to the video screen as the gold to double.
        suspendGold.gold1 = 10 + random.nextInt(91);
        suspendGold.gold2 = 10 + random.nextInt(91);
        suspendGold.gold3 = 10 + random.nextInt(91);
        suspendGold.gold4 = 10 + random.nextInt(91);
        // the gold already taken today stays away
        suspendGold.isGold1 = bean.gold_times >= 4;
        suspendGold.isGold2 = bean.gold_times >= 3;
        suspendGold.isGold3 = bean.gold_times >= 2;
        suspendGold.isGold4 = bean.gold_times >= 1;
        showGold(tv_gold1, suspendGold.gold1, suspendGold.isGold1);
        showGold(tv_gold2, suspendGold.gold2, suspendGold.isGold2);
        showGold(tv_gold3, suspendGold.gold3, suspendGold.isGold3);
        showGold(tv_gold4, suspendGold.gold4, suspendGold.isGold4);
        showOpenTime(bean.time);
        // 倒计时: each second down to 开宝箱
        TimerUtils.cancelTimer();
        if (bean.time > 0) {
            int seconds = bean.time;
            // seconds + 1 is passed as the run length. Each tick writes seconds - n back into
            // bean.time, which is the same object as boxConfig, so openBox sees the remaining
            // time.
            TimerUtils.startPeriodicTask(seconds + 1, n -> showOpenTime(bean.time = seconds - (int) n), null);
        }
    }

    private void showOpenTime(int seconds) {
        if (tvOpenTime != null) {
            // For example, 125 seconds shows 02:05. Zero or less shows the open-box label instead.
            tvOpenTime.setText(seconds > 0 ? String.format("%02d:%02d", seconds / 60, seconds % 60) : "开宝箱");
        }
    }

    private static void showGold(TextView view, int gold, boolean taken) {
        view.setText(String.valueOf(gold));
        view.setVisibility(taken ? View.GONE : View.VISIBLE);
    }

    /** 浮金翻倍: a reward video doubles the tapped gold. */
    private int goldPosition;

    private void openSuspendGold(int position, int gold) {
        // Remembers which piece was tapped, for the SuspendGoldEvent that returns after the video.
        // Only the latest tap is remembered.
        goldPosition = position;
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        // Input 6 selects the floating-gold video. The tapped amount and the multiplier 2 go along
        // with it.
        intent.putExtra(FullScreenVideoActivity.INPUT, 6);
        intent.putExtra(FullScreenVideoActivity.GOLD, gold);
        intent.putExtra(FullScreenVideoActivity.TIMES, 2);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuspendGoldEvent event) {
        ToastUtil.show(context, "恭喜获得" + event.gold + "金币");
        // Marks only the remembered piece as taken, then redraws all four.
        if (goldPosition == 1) suspendGold.isGold1 = true;
        if (goldPosition == 2) suspendGold.isGold2 = true;
        if (goldPosition == 3) suspendGold.isGold3 = true;
        if (goldPosition == 4) suspendGold.isGold4 = true;
        showGold(tv_gold1, suspendGold.gold1, suspendGold.isGold1);
        showGold(tv_gold2, suspendGold.gold2, suspendGold.isGold2);
        showGold(tv_gold3, suspendGold.gold3, suspendGold.isGold3);
        showGold(tv_gold4, suspendGold.gold4, suspendGold.isGold4);
    }

    /** 大宝箱: once open, a video opens it (LargeGoldEvent). */
    private void openBox() {
        // With no config loaded yet, the box can still be opened. Only a running countdown blocks
        // it.
        if (boxConfig != null && boxConfig.time > 0) {
            ToastUtil.show(context, "宝箱还未到开启时间");
            return;
        }
        new LargeGoldDialog(context).setListener(new LargeGoldDialog.Callback() {
            @Override
            public void onVideo() {
                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra(FullScreenVideoActivity.INPUT, 7);
                startActivity(intent);
            }

            @Override
            public void onClose() {
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LargeGoldEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("task_type", "2");
        // task_type 2 is signed by SignUtils and sent with the saved user's token, whether or not
        // that user is a tourist.
        ApiClient.handleHttpResponse(ApiClient.getApi().markTaskCompleted(authHeaders(MyApplication.getApplication().getUserInfo()), SignUtils.sign(params)))
                .subscribe(new HttpObserver<SignGoldBean>() {
                    @Override
                    public void onSuccess(SignGoldBean bean) {
                        ToastUtil.show(context, "恭喜获得" + bean.gold + "金币");
                        // Reloading fetches the box's next time and restarts the countdown.
                        loadBoxConfig();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.show(context, message);
                    }
                });
    }

    private static Map<String, String> authHeaders(UserBean user) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is added only when both token parts are non-empty. A null user gets the
        // Accept header alone.
        if (user != null && !StringUtils.isEmpty(user.token_type) && !StringUtils.isEmpty(user.access_token)) {
            headers.put("Authorization", user.token_type + " " + user.access_token);
        }
        return headers;
    }

    /** 新人红包: once, to a user not logged in; it leads to the login. */
    private void showNewRed() {
        // The flag is written before the dialog shows, so it is offered only once even if the user
        // closes it.
        if (loggedInUser() != null || SpUtils.getBoolean(context, "new_red", false)) {
            return;
        }
        SpUtils.putBoolean(context, "new_red", true);
        NewRedDialog dialog = new NewRedDialog(context);
        dialog.setListener(() -> {
            dialog.dismiss();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("newRed", true);
            startActivity(intent);
        }).show();
    }

    /** 检查更新 */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        // Sends the installed version code as text. An answer whose num is 1 opens the update
        // dialog.
        map.put("version", AppUtils.getCode(context) + "");
        map.put("channel", SystemInfoUtils.getChannel(context));
        ApiClient.handleHttpResponse(ApiClient.getApi().getVersion(map)).subscribe(new HttpObserver<NewVersionBean>() {
            @Override
            public void onSuccess(NewVersionBean bean) {
                if (ActivityStateUtils.isActivityInvalid(getActivity())) return;
                if (bean.num == 1) {
                    new NewVersionDialog(getActivity(), bean).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_setting:
                EventBus.getDefault().post(new EventBean(true, 5));
                break;
            case R.id.tv_tem:
            case R.id.rl_current_day:
            case R.id.ll_air_leave:
                startActivity(new Intent(context, WeatherDetailActivity.class));
                break;
            case R.id.rl_tomorrow_day:
                Intent intent = new Intent(context, SevenDaysActivity.class);
                intent.putExtra(SevenDaysActivity.POSITION, 1);
                // Opens the seven-day screen at position 1, tomorrow, for the current city.
                intent.putExtra(SevenDaysActivity.CITY_NAME, currentCity.district);
                intent.putExtra(SevenDaysActivity.CITY_CODE, currentCity.adcode);
                startActivity(intent);
                break;
            case R.id.iv_red_bag:
            case R.id.iv_interact_red:
            case R.id.rl_empty_ad:
                Intent web = new Intent(context, WebActivity.class);
                // The red-packet link is read from the application at tap time, not when the
                // fragment is built.
                web.putExtra("url", MyApplication.getApplication().getIndex_red_packet_link());
                web.putExtra("title", "红包");
                startActivity(web);
                break;
            case R.id.iv_empty_ad_close:
                rl_empty_ad.setVisibility(View.GONE);
                break;
            case R.id.ll_return_wea:
                scrollToTop();
                break;
            case R.id.ll_game:
                EventBus.getDefault().post(new EventBean(true, 4));
                break;
            case R.id.iv_add_city:
                startActivity(new Intent(context, CityManagerActivity.class));
                break;
        }
    }

    /** 回到天气 */
    public void scrollToTop() {
        // Expands the app bar and hides the button at once, rather than waiting for the offset
        // listener.
        appBarLayout.setExpanded(true);
        ll_return_wea.setVisibility(View.GONE);
    }

    /** 切换城市 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityChangeEvent event) {
        // Reloading the list and then calling containsCity selects the chosen city, so loadCities
        // keeps it instead of falling back to the first city.
        cities = LocalAreaQuery.loadAll();
        containsCity(event.adcode);
        loadCities();
    }

    /** 城市列表变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityRefreshEvent event) {
        // Only isRefresh 1 rebuilds the pager, since the set or order of cities may have changed.
        if (event.isRefresh == 1) {
            loadCities();
        }
    }

    /** 其它页面取到的天气 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeatherRefreshEvent event) {
        // Weather fetched on other pages is shown only when it is for the current city.
        if (event.bean != null && currentCity != null && currentCity.adcode.equals(event.bean.cityid)) {
            showWeather(event.bean);
        }
    }

    /**
     * 登录 (type 1, with the new user's gold when it came from the red packet), 退出登录 (type 2, the
     * user already removed): loadBoxConfig shows the floating gold and box to a logged-in user and
     * hides them otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownTimeEvent event) {
        if (event.type == 1 && event.gold > 0) {
            ToastUtil.show(context, "恭喜获得" + event.gold + "金币");
        }
        loadBoxConfig();
    }

    /** 广告开关 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdSwitchEvent event) {
        // Switch value 1 loads the ad. Any other value hides the express, native and empty-ad
        // containers.
        if (MyApplication.getApplication().getAdSwitch() == 1) {
            adSlot.loadAdByConfig();
        } else {
            mExpressContainer.setVisibility(View.GONE);
            rl_native_ad.setVisibility(View.GONE);
            rl_empty_ad.setVisibility(View.GONE);
        }
        // The red-bag icon follows status_activity each time the switch event arrives.
        ivRedBag.setVisibility(MyApplication.getApplication().getStatus_activity() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back to this tab reloads the box config, so gold taken elsewhere is reflected. A
        // null currentCity means start() has not run yet, so nothing is reloaded.
        if (!hidden && currentCity != null) {
            loadBoxConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so events are still received while
        // only the view is torn down.
        EventBus.getDefault().unregister(this);
        adSlot.destroy();
        // Stops the shared countdown so it no longer updates the box label.
        TimerUtils.cancelTimer();
    }
}
