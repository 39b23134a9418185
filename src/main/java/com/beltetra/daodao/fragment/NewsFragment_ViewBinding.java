/*
 * Connects the two bound view fields of NewsFragment to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.beltetra.daodao.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beltetra.daodao.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment fragment;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if no view has this id or the view is of another type, naming the field in the
    // message.
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    fragment.vp_fragments = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment fragment = this.fragment;
    // A second unbind fails here, because the first call set the fragment reference to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tabLayout = null;
    fragment.vp_fragments = null;
  }
}
