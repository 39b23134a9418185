/*
 * Binds the single FrameLayout that hosts an ad in a news list row to a ShowAdViewHolder, and
 * nulls it on unbind.
 */
package com.beltetra.daodao.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

public class NewsAdapter$ShowAdViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ShowAdViewHolder target;

  @UiThread
  public NewsAdapter$ShowAdViewHolder_ViewBinding(NewsAdapter.ShowAdViewHolder target,
      View source) {
    this.target = target;

    // NewsAdapter empties and refills this container on every bind, so it must be the FrameLayout
    // found at rl_news.
    target.llNews = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'llNews'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ShowAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNews = null;
  }
}
