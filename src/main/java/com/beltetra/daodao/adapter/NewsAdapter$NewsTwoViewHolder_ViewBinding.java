/*
 * Attaches the title, the author, two picture views and the ll_two container of a two-picture news
 * row to a NewsTwoViewHolder; unbind reverses this.
 */
package com.beltetra.daodao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

public class NewsAdapter$NewsTwoViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsTwoViewHolder target;

  @UiThread
  public NewsAdapter$NewsTwoViewHolder_ViewBinding(NewsAdapter.NewsTwoViewHolder target,
      View source) {
    this.target = target;

    // Every id is looked up under source, so the inflated row must contain all five views with
    // these types or construction fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_two_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_news_two_author, "field 'tvAuthor'", TextView.class);
    target.ivNewsOne = Utils.findRequiredViewAsType(source, R.id.iv_news_two_one, "field 'ivNewsOne'", ImageView.class);
    target.ivNewsTwo = Utils.findRequiredViewAsType(source, R.id.iv_news_two_two, "field 'ivNewsTwo'", ImageView.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsTwoViewHolder target = this.target;
    // Clearing target first turns any repeated unbind into an IllegalStateException instead of a
    // silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivNewsOne = null;
    target.ivNewsTwo = null;
    target.ll_two = null;
  }
}
