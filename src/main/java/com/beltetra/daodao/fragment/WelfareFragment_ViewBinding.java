/*
 * Binds the views of a WelfareFragment layout to that fragment's fields and routes their clicks to
 * its single onClick method, using ButterKnife. The constructor looks up each view by id under a
 * given root, casts it to the field's type and stores it on the target. Eight clickable views also
 * get a debouncing listener, and their raw references are kept here. unbind reverses all of this:
 * it nulls the target's fields and detaches those listeners, and it may be called only once per
 * binding.
 */
package com.beltetra.daodao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.view.MineTaskView;

public class WelfareFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private WelfareFragment target;

  /**
   * Each raw view field keeps the clickable view itself, so unbind can still reach it to detach
   * its listener after the matching target field has been nulled.
   */
  private View mtvFinishSignView;

  private View mtvLookVideoView;

  private View mtvMainGoldBiView;

  private View mtvBindWeixinView;

  private View mtvFinishWithDrawView;

  private View mtvLookWeatherSenvenView;

  private View mtvLookWeatherHoursView;

  private View tvReLoadingView;

  /**
   * Must run on the main thread; source is the root view whose descendants are searched by id.
   */
  @UiThread
  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, which needs both a typed field on the target
    // and a raw reference here.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout that drops or retypes one of these ids fails at binding time.
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tvGoldNum, "field 'tvGoldNum'", TextView.class);
    target.tvLooseChange = Utils.findRequiredViewAsType(source, R.id.tvLooseChange, "field 'tvLooseChange'", TextView.class);
    target.rvSignGold = Utils.findRequiredViewAsType(source, R.id.rv_sign_gold, "field 'rvSignGold'", RecyclerView.class);
    // Clickable views are found untyped first and then cast, so one view object can be stored raw,
    // stored typed and given a listener.
    view = Utils.findRequiredView(source, R.id.mtv_finish_sign, "field 'mtvFinishSign' and method 'onClick'");
    target.mtvFinishSign = Utils.castView(view, R.id.mtv_finish_sign, "field 'mtvFinishSign'", MineTaskView.class);
    mtvFinishSignView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // a fast double tap reaches target.onClick once; every clickable view shares that onClick,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_look_video, "field 'mtvLookVideo' and method 'onClick'");
    target.mtvLookVideo = Utils.castView(view, R.id.mtv_look_video, "field 'mtvLookVideo'", MineTaskView.class);
    mtvLookVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_main_gold_bi, "field 'mtvMainGoldBi' and method 'onClick'");
    target.mtvMainGoldBi = Utils.castView(view, R.id.mtv_main_gold_bi, "field 'mtvMainGoldBi'", MineTaskView.class);
    mtvMainGoldBiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_bind_weixin, "field 'mtvBindWeixin' and method 'onClick'");
    target.mtvBindWeixin = Utils.castView(view, R.id.mtv_bind_weixin, "field 'mtvBindWeixin'", MineTaskView.class);
    mtvBindWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_finish_withdraw, "field 'mtvFinishWithDraw' and method 'onClick'");
    target.mtvFinishWithDraw = Utils.castView(view, R.id.mtv_finish_withdraw, "field 'mtvFinishWithDraw'", MineTaskView.class);
    mtvFinishWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id mtv_look_weather feeds both field mtvLookWeatherSeven and raw field
    // mtvLookWeatherSenvenView; keep these names in step when renaming any of them.
    view = Utils.findRequiredView(source, R.id.mtv_look_weather, "field 'mtvLookWeatherSeven' and method 'onClick'");
    target.mtvLookWeatherSeven = Utils.castView(view, R.id.mtv_look_weather, "field 'mtvLookWeatherSeven'", MineTaskView.class);
    mtvLookWeatherSenvenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_look_weather_hours, "field 'mtvLookWeatherHours' and method 'onClick'");
    target.mtvLookWeatherHours = Utils.castView(view, R.id.mtv_look_weather_hours, "field 'mtvLookWeatherHours'", MineTaskView.class);
    mtvLookWeatherHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields only and no listener, so unbind has nothing to detach for them.
    target.rvUserTake = Utils.findRequiredViewAsType(source, R.id.lv_user_take, "field 'rvUserTake'", RecyclerView.class);
    target.ll_userNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_userNoLogin, "field 'll_userNoLogin'", LinearLayout.class);
    target.ll_mine_task = Utils.findRequiredViewAsType(source, R.id.ll_mine_task, "field 'll_mine_task'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reLoading, "field 'tv_reLoading' and method 'onClick'");
    target.tv_reLoading = Utils.castView(view, R.id.tv_reLoading, "field 'tv_reLoading'", TextView.class);
    tvReLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The Switch is bound without a listener; no toggle handling is wired in this binding.
    target.sign_remind = Utils.findRequiredViewAsType(source, R.id.sign_remind, "field 'sign_remind'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareFragment target = this.target;
    // A second call finds target null and throws, because target is nulled just below, before any
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoldNum = null;
    target.tvLooseChange = null;
    target.rvSignGold = null;
    target.mtvFinishSign = null;
    target.mtvLookVideo = null;
    target.mtvMainGoldBi = null;
    target.mtvBindWeixin = null;
    target.mtvFinishWithDraw = null;
    target.mtvLookWeatherSeven = null;
    target.mtvLookWeatherHours = null;
    target.rvUserTake = null;
    target.ll_userNoLogin = null;
    target.ll_mine_task = null;
    target.ll_empty = null;
    target.tv_reLoading = null;
    target.sign_remind = null;

    // Detaching matters because each anonymous listener captures target, so a listener left in
    // place would keep the fragment reachable from its views.
    mtvFinishSignView.setOnClickListener(null);
    mtvFinishSignView = null;
    mtvLookVideoView.setOnClickListener(null);
    mtvLookVideoView = null;
    mtvMainGoldBiView.setOnClickListener(null);
    mtvMainGoldBiView = null;
    mtvBindWeixinView.setOnClickListener(null);
    mtvBindWeixinView = null;
    mtvFinishWithDrawView.setOnClickListener(null);
    mtvFinishWithDrawView = null;
    mtvLookWeatherSenvenView.setOnClickListener(null);
    mtvLookWeatherSenvenView = null;
    mtvLookWeatherHoursView.setOnClickListener(null);
    mtvLookWeatherHoursView = null;
    tvReLoadingView.setOnClickListener(null);
    tvReLoadingView = null;
  }
}
