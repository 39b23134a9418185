/*
 * Attaches the title, the author, three picture views and the click container of a three-picture
 * news row to a NewsThreeViewHolder, and clears them again on unbind.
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

public class NewsAdapter$NewsThreeViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsThreeViewHolder target;

  @UiThread
  public NewsAdapter$NewsThreeViewHolder_ViewBinding(NewsAdapter.NewsThreeViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_three_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_three_author, "field 'tvAuthor'", TextView.class);
    // The first picture is read from iv_one but stored in the field ivNewsOne, matching the
    // holder's @BindView ids rather than the one-picture row's iv_news_one.
    target.ivNewsOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivNewsOne'", ImageView.class);
    target.ivNewsTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivNewsTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsThreeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivNewsOne = null;
    target.ivNewsTwo = null;
    target.ivThree = null;
    target.ll_three = null;
  }
}
