/*
 * Binds MainFragment's header, tab, list, weather, ad and loading views by resource id into the
 * fragment's fields, and sends clicks on twelve of them to the fragment's single onClick(View).
 * For each clickable view, the constructor finds it, casts it into a fragment field when one
 * exists, keeps the uncast View in a private field here, and attaches a debouncing listener that
 * forwards the clicked view. unbind reverses both steps: it nulls every fragment field it set,
 * then detaches and forgets each view that carries a listener. The constructor runs on the UI
 * thread once per inflated layout, and unbind may follow it only once.
 */
package com.beltetra.daodao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;
import com.beltetra.daodao.view.IndicatorView;
import com.beltetra.daodao.view.MyViewPage;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null state marks the binding as already released.
   */
  private MainFragment target;

  /**
   * These twelve fields keep each view that received a click listener, so unbind can remove the
   * listener. For iv_add_city and rl_current_day they are the only references, since the fragment
   * has no fields for those two views.
   */
  private View settingView;
  private View tempView;
  private View redBagView;
  private View tomorrowDayView;
  private View emptyAdView;
  private View emptyAdCloseView;
  private View airLeaveView;
  private View interactRedView;
  private View returnWeaView;
  private View gameView;
  private View addCityView;
  private View currentDayView;

  /**
   * target is final because every anonymous listener below captures it. Lookups run in the order
   * written, so if an id is missing, the exception leaves the earlier fragment fields already
   * assigned and the later ones unset.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused as scratch for each click-bound lookup, so the uncast view can be both stored in a
    // field here and given a listener.
    View view;
    // findRequiredView returns the plain View, and castView checks the type in a separate step.
    // The description names both the field and the method, so a missing id reports every use it
    // has.
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_mine_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread message. Two taps that land before then, even on different views in
    // this binding, run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v, the view that was actually clicked, so one fragment method serves all twelve
        // bound views.
        target.onClick(v);
      }
    });
    // Views with no listener use findRequiredViewAsType, which finds and casts in one call and
    // keeps no extra reference here.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'headLayout'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vp_fragments = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The current-temperature text is also a tap target, wired exactly like the setting icon
    // above.
    view = Utils.findRequiredView(source, R.id.tv_tem, "field 'tvCurrentTem' and method 'onClick'");
    target.tvCurrentTem = Utils.castView(view, R.id.tv_tem, "field 'tvCurrentTem'", TextView.class);
    tempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWindLeave = Utils.findRequiredViewAsType(source, R.id.tv_wind_leave, "field 'tvWindLeave'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvSunLeave = Utils.findRequiredViewAsType(source, R.id.tv_sun_leave, "field 'tvSunLeave'", TextView.class);
    target.tvAirLeave = Utils.findRequiredViewAsType(source, R.id.tv_air_leave, "field 'tvAirLeave'", TextView.class);
    target.tvTodayTem = Utils.findRequiredViewAsType(source, R.id.tv_today_tem, "field 'tvTodayTem'", TextView.class);
    target.tvAirLeaveToday = Utils.findRequiredViewAsType(source, R.id.tv_air_leave_today, "field 'tvAirLeaveToday'", TextView.class);
    target.tvWeatherToday = Utils.findRequiredViewAsType(source, R.id.tv_weather_today, "field 'tvWeatherToday'", TextView.class);
    target.tvTomorrowTem = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_tem, "field 'tvTomorrowTem'", TextView.class);
    target.tvTomorrowAir = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_air, "field 'tvTomorrowAir'", TextView.class);
    target.tvTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_weather, "field 'tvTomorrowWeather'", TextView.class);
    target.tvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'tvWeatherCity'", TextView.class);
    // Same find, cast, store and listen sequence; redBagView keeps the reference that unbind must
    // detach.
    view = Utils.findRequiredView(source, R.id.iv_red_bag, "field 'ivRedBag' and method 'onClick'");
    target.ivRedBag = Utils.castView(view, R.id.iv_red_bag, "field 'ivRedBag'", ImageView.class);
    redBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCloth = Utils.findRequiredViewAsType(source, R.id.tv_cloth, "field 'tvCloth'", TextView.class);
    target.iv_today = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'iv_today'", ImageView.class);
    target.iv_tomorrow = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow, "field 'iv_tomorrow'", ImageView.class);
    target.ivJewel = Utils.findRequiredViewAsType(source, R.id.iv_jewel, "field 'ivJewel'", ImageView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    // Here the whole tomorrow row is the tap target and is cast to RelativeLayout, so the layout
    // must hold a RelativeLayout at rl_tomorrow_day.
    view = Utils.findRequiredView(source, R.id.rl_tomorrow_day, "field 'rlTomorrowDay' and method 'onClick'");
    target.rlTomorrowDay = Utils.castView(view, R.id.rl_tomorrow_day, "field 'rlTomorrowDay'", RelativeLayout.class);
    tomorrowDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coordLayout = Utils.findRequiredViewAsType(source, R.id.coordLayout, "field 'coordLayout'", CoordinatorLayout.class);
    target.rl_weather_center = Utils.findRequiredViewAsType(source, R.id.rl_weather_center, "field 'rl_weather_center'", RelativeLayout.class);
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
    // Cast to the app's own MyViewPage type, unlike vp_fragments above, which is a plain
    // ViewPager; the two ids must hold those respective classes.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_city, "field 'viewPager'", MyViewPage.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    // The empty-ad container and its close icon get separate listeners but both call the same
    // onClick, which receives whichever view was tapped.
    view = Utils.findRequiredView(source, R.id.rl_empty_ad, "field 'rl_empty_ad' and method 'onClick'");
    target.rl_empty_ad = Utils.castView(view, R.id.rl_empty_ad, "field 'rl_empty_ad'", RelativeLayout.class);
    emptyAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty_ad_close, "field 'iv_empty_ad_close' and method 'onClick'");
    target.iv_empty_ad_close = Utils.castView(view, R.id.iv_empty_ad_close, "field 'iv_empty_ad_close'", ImageView.class);
    emptyAdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_weather_bg = Utils.findRequiredViewAsType(source, R.id.rl_weather_bg, "field 'rl_weather_bg'", RelativeLayout.class);
    target.ll_weather_mid = Utils.findRequiredViewAsType(source, R.id.ll_weather_mid, "field 'll_weather_mid'", LinearLayout.class);
    // The air-level row is clickable, while tvAirLeave, tvAirLeaveToday and iv_air_leave are bound
    // only as display fields.
    view = Utils.findRequiredView(source, R.id.ll_air_leave, "field 'll_air_leave' and method 'onClick'");
    target.ll_air_leave = Utils.castView(view, R.id.ll_air_leave, "field 'll_air_leave'", LinearLayout.class);
    airLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_interact_red, "field 'iv_interact_red' and method 'onClick'");
    target.iv_interact_red = Utils.castView(view, R.id.iv_interact_red, "field 'iv_interact_red'", ImageView.class);
    interactRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_new_top = Utils.findRequiredViewAsType(source, R.id.rl_new_top, "field 'rl_new_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_return_wea, "field 'll_return_wea' and method 'onClick'");
    target.ll_return_wea = Utils.castView(view, R.id.ll_return_wea, "field 'll_return_wea'", LinearLayout.class);
    returnWeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.ll_loading_error = Utils.findRequiredViewAsType(source, R.id.ll_loading_error, "field 'll_loading_error'", LinearLayout.class);
    // Cast to RelativeLayout, so the view at ll_gold must be a RelativeLayout or a subclass of it,
    // whatever its prefix suggests.
    target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", RelativeLayout.class);
    target.tv_gold1 = Utils.findRequiredViewAsType(source, R.id.tv_gold1, "field 'tv_gold1'", TextView.class);
    target.tv_gold2 = Utils.findRequiredViewAsType(source, R.id.tv_gold2, "field 'tv_gold2'", TextView.class);
    target.tv_gold3 = Utils.findRequiredViewAsType(source, R.id.tv_gold3, "field 'tv_gold3'", TextView.class);
    target.tv_gold4 = Utils.findRequiredViewAsType(source, R.id.tv_gold4, "field 'tv_gold4'", TextView.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.ll_refresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    target.tv_astro = Utils.findRequiredViewAsType(source, R.id.tv_astro, "field 'tv_astro'", TextView.class);
    target.iv_air_leave = Utils.findRequiredViewAsType(source, R.id.iv_air_leave, "field 'iv_air_leave'", ImageView.class);
    target.tv_alert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tv_alert'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_lunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tv_lunar'", TextView.class);
    // ll_game is clickable, but ll_share just below it gets no listener from this binding.
    view = Utils.findRequiredView(source, R.id.ll_game, "field 'll_game' and method 'onClick'");
    target.ll_game = Utils.castView(view, R.id.ll_game, "field 'll_game'", LinearLayout.class);
    gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    // The description names only the method, and there is no castView and no fragment field, so
    // addCityView is the sole reference this binding keeps to the add-city view.
    view = Utils.findRequiredView(source, R.id.iv_add_city, "method 'onClick'");
    addCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only, like iv_add_city; currentDayView is the only place this view is held.
    view = Utils.findRequiredView(source, R.id.rl_current_day, "method 'onClick'");
    currentDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // The guard makes a second call throw IllegalStateException before it reaches settingView.
    // That field is already null by then, so without the guard the call would fail with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields stops the fragment from referencing views of the layout this
    // binding was built from.
    target.ivSetting = null;
    target.appBarLayout = null;
    target.headLayout = null;
    target.tabLayout = null;
    target.vp_fragments = null;
    target.tv_city = null;
    target.recyclerView2 = null;
    target.recyclerView = null;
    target.tvCurrentTem = null;
    target.tvWindLeave = null;
    target.tvHumidity = null;
    target.tvSunLeave = null;
    target.tvAirLeave = null;
    target.tvTodayTem = null;
    target.tvAirLeaveToday = null;
    target.tvWeatherToday = null;
    target.tvTomorrowTem = null;
    target.tvTomorrowAir = null;
    target.tvTomorrowWeather = null;
    target.tvWeatherCity = null;
    target.ivRedBag = null;
    target.tvCloth = null;
    target.iv_today = null;
    target.iv_tomorrow = null;
    target.ivJewel = null;
    target.tvOpenTime = null;
    target.rvLive = null;
    target.mExpressContainer = null;
    target.rlTomorrowDay = null;
    target.coordLayout = null;
    target.rl_weather_center = null;
    target.rl_native_ad = null;
    target.rl_sg_native_ad = null;
    target.iv_native_ad_img = null;
    target.tv_native_ad_title = null;
    target.tv_native_ad_content = null;
    target.viewPager = null;
    target.indicatorView = null;
    target.rl_empty_ad = null;
    target.iv_empty_ad_close = null;
    target.rl_weather_bg = null;
    target.ll_weather_mid = null;
    target.ll_air_leave = null;
    target.iv_interact_red = null;
    target.rl_new_top = null;
    target.ll_return_wea = null;
    target.iv_loading = null;
    target.ll_loading_error = null;
    target.ll_gold = null;
    target.tv_gold1 = null;
    target.tv_gold2 = null;
    target.tv_gold3 = null;
    target.tv_gold4 = null;
    target.tv_refresh = null;
    target.iv_refresh = null;
    target.ll_refresh = null;
    target.tv_astro = null;
    target.iv_air_leave = null;
    target.tv_alert = null;
    target.tv_day = null;
    target.tv_month = null;
    target.tv_week = null;
    target.tv_lunar = null;
    target.ll_game = null;
    target.ll_share = null;
    target.iv_game = null;

    // Each anonymous listener captures the fragment, so detaching it cuts the path from the view
    // to the fragment and stops clicks reaching onClick after unbind. Nulling the field then lets
    // this binding release the view.
    settingView.setOnClickListener(null);
    settingView = null;
    tempView.setOnClickListener(null);
    tempView = null;
    redBagView.setOnClickListener(null);
    redBagView = null;
    tomorrowDayView.setOnClickListener(null);
    tomorrowDayView = null;
    emptyAdView.setOnClickListener(null);
    emptyAdView = null;
    emptyAdCloseView.setOnClickListener(null);
    emptyAdCloseView = null;
    airLeaveView.setOnClickListener(null);
    airLeaveView = null;
    interactRedView.setOnClickListener(null);
    interactRedView = null;
    returnWeaView.setOnClickListener(null);
    returnWeaView = null;
    gameView.setOnClickListener(null);
    gameView = null;
    // These two are cleared only here, because the fragment never held fields for them.
    addCityView.setOnClickListener(null);
    addCityView = null;
    currentDayView.setOnClickListener(null);
    currentDayView = null;
  }
}
