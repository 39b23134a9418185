/*
 * Connects the views of a CalendarFragment layout to the fragment's fields and later releases
 * them. The constructor looks up each view by id under the given root view, checks it against the
 * field's type and stores it in the target. unbind drops the target reference and sets every bound
 * field back to null. The constructor must run before unbind, and unbind works only once.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.necer.calendar.Miui10Calendar;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private CalendarFragment target;

  /**
   * View lookups must run on the main thread.
   */
  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vp_fragments = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    target.ll_select_calendar = Utils.findRequiredViewAsType(source, R.id.ll_select_calendar, "field 'll_select_calendar'", LinearLayout.class);
    target.tv_calendar_text = Utils.findRequiredViewAsType(source, R.id.tv_calendar_text, "field 'tv_calendar_text'", TextView.class);
    target.calendar_view = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar_view'", Miui10Calendar.class);
    target.iv_to_today = Utils.findRequiredViewAsType(source, R.id.iv_to_today, "field 'iv_to_today'", ImageView.class);
    target.tv_calendar_date = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date, "field 'tv_calendar_date'", TextView.class);
    target.tv_calendar_date2 = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date2, "field 'tv_calendar_date2'", TextView.class);
    target.tv_calendar_date3 = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date3, "field 'tv_calendar_date3'", TextView.class);
    target.tv_calendar_t = Utils.findRequiredViewAsType(source, R.id.tv_calendar_t, "field 'tv_calendar_t'", TextView.class);
    target.tv_calendar_t2 = Utils.findRequiredViewAsType(source, R.id.tv_calendar_t2, "field 'tv_calendar_t2'", TextView.class);
    target.tv_calendar_t3 = Utils.findRequiredViewAsType(source, R.id.tv_calendar_t3, "field 'tv_calendar_t3'", TextView.class);
    target.iv_weather_default = Utils.findRequiredViewAsType(source, R.id.iv_weather_default, "field 'iv_weather_default'", ImageView.class);
    target.rl_go_details = Utils.findRequiredViewAsType(source, R.id.rl_go_details, "field 'rl_go_details'", RelativeLayout.class);
    // The id and the field name differ here (express_container becomes mExpressContainer), so the
    // error message carries the field name.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.rl_empty_ad = Utils.findRequiredViewAsType(source, R.id.rl_empty_ad, "field 'rl_empty_ad'", RelativeLayout.class);
    target.iv_empty_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_empty_ad_close, "field 'iv_empty_ad_close'", ImageView.class);
    // Again the id iv_weather_icon feeds a field with a different name, ivWeather.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeather'", ImageView.class);
    // The layout must declare this id as the ad SDK's container class, or the type check fails
    // when binding.
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    // Same rule as above: this id must be the SG self-rendering container class.
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
  }

  /**
   * Subclasses that override unbind must still call this one so the fields get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind call ends here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    // Nulling each field means the fragment no longer holds these views after unbinding, so they
    // can be freed even while the fragment object lives on.
    target.tabLayout = null;
    target.vp_fragments = null;
    target.ll_select_calendar = null;
    target.tv_calendar_text = null;
    target.calendar_view = null;
    target.iv_to_today = null;
    target.tv_calendar_date = null;
    target.tv_calendar_date2 = null;
    target.tv_calendar_date3 = null;
    target.tv_calendar_t = null;
    target.tv_calendar_t2 = null;
    target.tv_calendar_t3 = null;
    target.iv_weather_default = null;
    target.rl_go_details = null;
    target.mExpressContainer = null;
    target.rl_empty_ad = null;
    target.iv_empty_ad_close = null;
    target.ivWeather = null;
    target.rl_native_ad = null;
    target.rl_sg_native_ad = null;
    target.iv_native_ad_img = null;
    target.tv_native_ad_title = null;
    target.tv_native_ad_content = null;
  }
}
