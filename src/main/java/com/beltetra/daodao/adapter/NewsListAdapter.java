/*
 * Adapts NewsListBean articles to item_news_list rows, filling title and author and loading the
 * thumbnail through Glide. The whole row and its share view run one click handler, which reports
 * the holder's current position and the tapped view to the OnItemClickListener. The listener tells
 * a share tap from a row tap only by that view. The list is held by reference, not copied.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.utils.OnItemClickListener;

import java.util.List;

/**
 * Articles to share: thumbnail, title and author. A tap on the row or its share button hands the
 * position to the listener.
 */
public class NewsListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NewsListBean> newsList;
    private OnItemClickListener listener;

    public NewsListAdapter(Context context, List<NewsListBean> newsList, OnItemClickListener listener) {
        this.context = context;
        this.newsList = newsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsListBean bean = newsList.get(position);
        // Null or empty title and author become "", so a recycled row never keeps the previous
        // article's text.
        viewHolder.tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        viewHolder.tvAuthor.setText(TextUtils.isEmpty(bean.getAuthor_name()) ? "" : bean.getAuthor_name());
        // Glide loads into ivThumb only when the article has a thumbnail URL; otherwise the image
        // view is left as it is.
        if (!TextUtils.isEmpty(bean.getThumbnail_pic_s())) {
            Glide.with(context).load(bean.getThumbnail_pic_s()).into(viewHolder.ivThumb);
        }
        // The position is read at tap time through getAdapterPosition, not captured at bind, so it
        // follows moved items; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.itemClick(viewHolder.getAdapterPosition(), v);
            }
        };
        viewHolder.itemView.setOnClickListener(click);
        viewHolder.tvShare.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvShare;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvShare = itemView.findViewById(R.id.tv_share);
        }
    }
}
