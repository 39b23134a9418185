/*
 * Binds MainActivity's layout to its fields and click handler. The constructor looks up each view
 * by id under a root view, casts it to the field's type and assigns it. It also hooks the five tab
 * containers (express, calendar, challenge, news, mine) to target.onClick through debouncing
 * listeners. unbind() reverses this by nulling every field and detaching those listeners, and it
 * may run only once per instance.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

/**
 * Keeps the target and the five clickable views so unbind() can clear the fields and remove the
 * listeners it installed; the image and text views get no listener, so no reference to them is
 * kept here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewExpress;

  private View viewCalendar;

  private View viewChallenge;

  private View viewNews;

  private View viewMine;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs or the required lookups below fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type; the quoted description only feeds that error message.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // For clickable views the raw view is fetched once and then cast, so the same instance becomes
    // both the typed field and the view that holds the listener.
    view = Utils.findRequiredView(source, R.id.ll_express, "field 'll_express' and method 'onClick'");
    target.ll_express = Utils.castView(view, R.id.ll_express, "field 'll_express'", LinearLayout.class);
    viewExpress = view;
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so a fast double
    // tap on a tab reaches onClick once; all five tabs call the same target.onClick, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "field 'll_calendar' and method 'onClick'");
    target.ll_calendar = Utils.castView(view, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_challenge, "field 'll_challenge' and method 'onClick'");
    target.ll_challenge = Utils.castView(view, R.id.ll_challenge, "field 'll_challenge'", LinearLayout.class);
    viewChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "field 'll_news' and method 'onClick'");
    target.ll_news = Utils.castView(view, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'onClick'");
    // Unlike the other four tabs, the mine container is cast to RelativeLayout, so the layout must
    // declare it as that type or the cast throws.
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", RelativeLayout.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_express = Utils.findRequiredViewAsType(source, R.id.iv_express, "field 'iv_express'", ImageView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.iv_challenge = Utils.findRequiredViewAsType(source, R.id.iv_challenge, "field 'iv_challenge'", ImageView.class);
    target.iv_news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'iv_news'", ImageView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_express = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tv_express'", TextView.class);
    target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
    target.tv_challenge = Utils.findRequiredViewAsType(source, R.id.tv_challenge, "field 'tv_challenge'", TextView.class);
    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_mine_gold = Utils.findRequiredViewAsType(source, R.id.tv_mine_gold, "field 'tv_mine_gold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMain = null;
    target.fl_container = null;
    target.ll_bottom = null;
    target.ll_express = null;
    target.ll_calendar = null;
    target.ll_challenge = null;
    target.ll_news = null;
    target.ll_mine = null;
    target.iv_express = null;
    target.iv_calendar = null;
    target.iv_challenge = null;
    target.iv_news = null;
    target.iv_mine = null;
    target.tv_express = null;
    target.tv_calendar = null;
    target.tv_challenge = null;
    target.tv_news = null;
    target.tv_mine = null;
    target.tv_mine_gold = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so the
    // views no longer reach it through their click handlers.
    viewExpress.setOnClickListener(null);
    viewExpress = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewChallenge.setOnClickListener(null);
    viewChallenge = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
