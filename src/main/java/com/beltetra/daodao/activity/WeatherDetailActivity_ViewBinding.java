/*
 * Connects WeatherDetailActivity's annotated fields to views in its layout and routes the back
 * button to its onClick, in the ButterKnife binding style. The constructor runs the base binding
 * first and then fills each field by id and expected type with the required-view lookups. unbind
 * clears the same fields and the click listener, hands off to the base class, and may run only
 * once.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;
import com.beltetra.daodao.view.WeatherDetailView;

public class WeatherDetailActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private WeatherDetailActivity target;

  /**
   * Kept so unbind can detach the click listener it sets.
   */
  private View backView;

  @UiThread
  public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target) {
    // Without an explicit root, the window's decor view is used as the view tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherDetailActivity_ViewBinding(final WeatherDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tv_tem'", TextView.class);
    target.tv_weather_wea = Utils.findRequiredViewAsType(source, R.id.tv_weather_wea, "field 'tv_weather_wea'", TextView.class);
    target.wea_du = Utils.findRequiredViewAsType(source, R.id.wea_du, "field 'wea_du'", WeatherDetailView.class);
    target.wea_win = Utils.findRequiredViewAsType(source, R.id.wea_win, "field 'wea_win'", WeatherDetailView.class);
    target.wea_see = Utils.findRequiredViewAsType(source, R.id.wea_see, "field 'wea_see'", WeatherDetailView.class);
    target.wea_zi = Utils.findRequiredViewAsType(source, R.id.wea_zi, "field 'wea_zi'", WeatherDetailView.class);
    target.wea_shi = Utils.findRequiredViewAsType(source, R.id.wea_shi, "field 'wea_shi'", WeatherDetailView.class);
    target.wea_qiya = Utils.findRequiredViewAsType(source, R.id.wea_qiya, "field 'wea_qiya'", WeatherDetailView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.tvSunRise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvSunRise'", TextView.class);
    target.tvSunSet = Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvSunSet'", TextView.class);
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
    // The back button is wired through a debouncing listener, so rapid repeat taps do not call
    // onClick again at once.
    view = Utils.findRequiredView(source, R.id.iv_back_weather, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_tem = null;
    target.tv_weather_wea = null;
    target.wea_du = null;
    target.wea_win = null;
    target.wea_see = null;
    target.wea_zi = null;
    target.wea_shi = null;
    target.wea_qiya = null;
    target.tvTitle = null;
    target.mExpressContainer = null;
    target.tvSunRise = null;
    target.tvSunSet = null;
    target.rl_native_ad = null;
    target.rl_sg_native_ad = null;
    target.iv_native_ad_img = null;
    target.tv_native_ad_title = null;
    target.tv_native_ad_content = null;

    backView.setOnClickListener(null);
    backView = null;

    // The base bindings are cleared last, after this class's fields and listener.
    super.unbind();
  }
}
