/*
 * Finds the fragment's four annotated views by id in the inflated layout and assigns them to its
 * fields, then clears them again on unbind.
 */
package com.beltetra.daodao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltetra.daodao.R;

public class NewsChildFragment_ViewBinding implements Unbinder {
  private NewsChildFragment target;

  @UiThread
  public NewsChildFragment_ViewBinding(NewsChildFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is missing or its view has a different type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_reLoading = Utils.findRequiredViewAsType(source, R.id.tv_reLoading, "field 'tv_reLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsChildFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvNews = null;
    target.ll_empty = null;
    target.tv_reLoading = null;
  }
}
