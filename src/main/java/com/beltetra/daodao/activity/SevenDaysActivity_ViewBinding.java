/*
 * Looks up each view SevenDaysActivity marks with BindView in a root view and stores it in the
 * matching field, and wires the back icon's clicks to target.onClick. The base class bindings run
 * first through the super constructor. unbind reverses this, clearing the fields and the click
 * listener before handing off to the base class. Calling unbind a second time throws.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;
import com.beltetra.daodao.view.WeatherDetailView;

public class SevenDaysActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private SevenDaysActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public SevenDaysActivity_ViewBinding(SevenDaysActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenDaysActivity_ViewBinding(final SevenDaysActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field given in the message string when the id is
    // missing from the root or the view has a different type.
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'mRvDay'", RecyclerView.class);
    target.wea_du = Utils.findRequiredViewAsType(source, R.id.wea_du, "field 'wea_du'", WeatherDetailView.class);
    target.wea_win = Utils.findRequiredViewAsType(source, R.id.wea_win, "field 'wea_win'", WeatherDetailView.class);
    target.wea_see = Utils.findRequiredViewAsType(source, R.id.wea_see, "field 'wea_see'", WeatherDetailView.class);
    target.wea_zi = Utils.findRequiredViewAsType(source, R.id.wea_zi, "field 'wea_zi'", WeatherDetailView.class);
    target.wea_shi = Utils.findRequiredViewAsType(source, R.id.wea_shi, "field 'wea_shi'", WeatherDetailView.class);
    target.wea_qiya = Utils.findRequiredViewAsType(source, R.id.wea_qiya, "field 'wea_qiya'", WeatherDetailView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", TextView.class);
    target.tvWeatherWea = Utils.findRequiredViewAsType(source, R.id.tv_weather_wea, "field 'tvWeatherWea'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.tvSunRise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvSunRise'", TextView.class);
    target.tvSunSet = Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvSunSet'", TextView.class);
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_senven, "method 'onClick'");
    backView = view;
    // The debouncing listener passes a click to onClick only when no earlier click is still being
    // handled, so a fast double tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SevenDaysActivity target = this.target;
    // target is cleared first, so any later call to unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDay = null;
    target.wea_du = null;
    target.wea_win = null;
    target.wea_see = null;
    target.wea_zi = null;
    target.wea_shi = null;
    target.wea_qiya = null;
    target.rvLive = null;
    target.tvTem = null;
    target.tvWeatherWea = null;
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

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
