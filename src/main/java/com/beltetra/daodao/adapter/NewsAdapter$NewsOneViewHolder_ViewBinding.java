/*
 * Attaches the four views of a one-picture news row to a NewsOneViewHolder and later detaches
 * them. The constructor runs once per holder through ButterKnife.bind, and unbind may be called
 * once, leaving the holder's fields null.
 */
package com.beltetra.daodao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

public class NewsAdapter$NewsOneViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsOneViewHolder target;

  @UiThread
  public NewsAdapter$NewsOneViewHolder_ViewBinding(NewsAdapter.NewsOneViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type under source, or binding fails at once and
    // the quoted field name appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_news_author, "field 'tvAuthor'", TextView.class);
    target.ivNewsOne = Utils.findRequiredViewAsType(source, R.id.iv_news_one, "field 'ivNewsOne'", ImageView.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsOneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivNewsOne = null;
    target.rl_one = null;
  }
}
