/*
 * Renders a mixed news feed in a RecyclerView, where each NewsListAdBean wraps either a news item
 * or an ad view. getItemViewType picks a row kind from the wrapped NewsListBean, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the row by
 * checking the holder's class. Holders get their views through ButterKnife, and taps on news rows
 * are passed, with their position, to the OnItemClickListener given at construction.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.NewsListAdBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.utils.OnItemClickListener;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.image.GlideImageUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; the caller owns the list and must notify the adapter after changing it.
     */
    List<NewsListAdBean> newsList;
    Context context;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; they only need to be
     * distinct from one another.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeAd = 4;

    /**
     * Every news row click calls this without a null check, so it must be non-null by the time a
     * row is tapped.
     */
    OnItemClickListener listener;

    public NewsAdapter(Context context, List<NewsListAdBean> newsList, OnItemClickListener listener) {
        this.context = context;
        this.newsList = newsList;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad flag is checked first, so an ad entry becomes typeAd whatever thumbnails it has.
        // Otherwise the second and third thumbnails must both be non-empty for the three-picture
        // row; with s2 set and s3 empty, the entry falls back to typeOne.
        NewsListBean newsListBean = newsList.get(position).getNewsListBean();
        if (newsListBean.isShowAd()) {
            return typeAd;
        } else if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s2()) && StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s3())) {
            return typeThree;
        }
        return typeOne;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 1, 2 or 3 falls to the last branch, so typeAd (4) inflates the ad
        // row.
        if (viewType == typeOne) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_one, parent, false);
            return new NewsOneViewHolder(view);
        } else if (viewType == typeTwo) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_two, parent, false);
            return new NewsTwoViewHolder(view);
        } else if (viewType == typeThree) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_three, parent, false);
            return new NewsThreeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_news, parent, false);
            return new ShowAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by the holder's class, which follows from the view type, so each
        // holder only receives entries of its own kind.
        NewsListBean newsListBean = newsList.get(position).getNewsListBean();
        if (holder instanceof NewsOneViewHolder) {
            final NewsOneViewHolder newsOneViewHolder = (NewsOneViewHolder) holder;
            newsOneViewHolder.tvTitle.setText(newsListBean.getTitle());
            newsOneViewHolder.tvAuthor.setText(newsListBean.getAuthor_name());
            // An empty thumbnail URL cancels any load of a recycled row and shows the layout's
            // default picture.
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s(), newsOneViewHolder.ivNewsOne);
            } else {
                Glide.with(context).clear(newsOneViewHolder.ivNewsOne);
                newsOneViewHolder.ivNewsOne.setImageResource(R.drawable.news_thumb);
            }
            // The lambda captures the position at bind time, and the listener receives that value
            // along with the tapped view.
            newsOneViewHolder.rl_one.setOnClickListener(view -> onClickOne(position, view));
        } else if (holder instanceof NewsTwoViewHolder) {
            final NewsTwoViewHolder newsTwoViewHolder = (NewsTwoViewHolder) holder;
            newsTwoViewHolder.tvTitle.setText(newsListBean.getTitle());
            newsTwoViewHolder.tvAuthor.setText(newsListBean.getAuthor_name());
            // Only non-empty URLs are handed to GlideImageUtils.
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s(), newsTwoViewHolder.ivNewsOne);
            }
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s2())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s2(), newsTwoViewHolder.ivNewsTwo);
            }
            newsTwoViewHolder.ll_two.setOnClickListener(view -> onClickTwo(position, view));
        } else if (holder instanceof NewsThreeViewHolder) {
            final NewsThreeViewHolder newsThreeViewHolder = (NewsThreeViewHolder) holder;
            newsThreeViewHolder.tvTitle.setText(newsListBean.getTitle());
            newsThreeViewHolder.tvAuthor.setText(newsListBean.getAuthor_name());
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s(), newsThreeViewHolder.ivNewsOne);
            } else {
                Glide.with(context).clear(newsThreeViewHolder.ivNewsOne);
                newsThreeViewHolder.ivNewsOne.setImageResource(R.drawable.news_thumb);
            }
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s2())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s2(), newsThreeViewHolder.ivNewsTwo);
            }
            if (StringUtils.isNotEmpty(newsListBean.getThumbnail_pic_s3())) {
                GlideImageUtils.loadImage(context, newsListBean.getThumbnail_pic_s3(), newsThreeViewHolder.ivThree);
            }
            newsThreeViewHolder.ll_three.setOnClickListener(view -> onClickThree(position, view));
        } else {
            final ShowAdViewHolder showAdViewHolder = (ShowAdViewHolder) holder;
            // Clearing this container first drops the ad left from the row's previous binding, so
            // it holds at most one ad.
            showAdViewHolder.llNews.removeAllViews();
            // the ad view may still be attached to a recycled container
            ViewGroup parent = (ViewGroup) newsList.get(position).getAdView().getParent();
            // A View can have only one parent, and addView throws if it already has one, so the ad
            // is detached from wherever it sits before being added here.
            if (parent != null) {
                parent.removeView(newsList.get(position).getAdView());
            }
            showAdViewHolder.llNews.addView(newsList.get(position).getAdView());
        }
    }

    private void onClickOne(int position, View view) {
        // All three click handlers forward in the same way; the row kind is not passed on, only
        // the position and the view.
        listener.itemClick(position, view);
    }

    private void onClickTwo(int position, View view) {
        listener.itemClick(position, view);
    }

    private void onClickThree(int position, View view) {
        listener.itemClick(position, view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * Holds the container the ad view is placed in; its field is filled by
     * NewsAdapter$ShowAdViewHolder_ViewBinding when ButterKnife.bind runs.
     */
    class ShowAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_news)
        FrameLayout llNews;

        public ShowAdViewHolder(@NonNull View itemView) {
            super(itemView);
            // This must run in the constructor, because the @BindView fields stay null until it
            // returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    class NewsOneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        TextView tvTitle;

        @BindView(R.id.tv_news_author)
        TextView tvAuthor;

        @BindView(R.id.iv_news_one)
        ImageView ivNewsOne;
        @BindView(R.id.rl_one)
        RelativeLayout rl_one;

        public NewsOneViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NewsTwoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_two_title)
        TextView tvTitle;
        @BindView(R.id.tv_news_two_author)
        TextView tvAuthor;
        @BindView(R.id.iv_news_two_one)
        ImageView ivNewsOne;
        @BindView(R.id.iv_news_two_two)
        ImageView ivNewsTwo;
        @BindView(R.id.ll_two)
        LinearLayout ll_two;

        public NewsTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with three pictures, chosen by getItemViewType when the second and third thumbnails are
     * both present.
     */
    class NewsThreeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_three_title)
        TextView tvTitle;
        @BindView(R.id.tv_three_author)
        TextView tvAuthor;
        @BindView(R.id.iv_one)
        ImageView ivNewsOne;
        @BindView(R.id.iv_two)
        ImageView ivNewsTwo;
        @BindView(R.id.iv_three)
        ImageView ivThree;
        @BindView(R.id.ll_three)
        LinearLayout ll_three;

        public NewsThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
