/*
 * Adapts ShareListBean records to item_share_list rows showing the shared article's title, the
 * share time and the gold earned. Each null or empty field shows as blank text, so a recycled row
 * never keeps an older record's value. The list is held by reference.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.ShareListBean;

import java.util.List;

/**
 * Share records: the article, when it was shared and the gold it paid.
 */
public class ShareListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShareListBean> shareList;

    public ShareListAdapter(Context context, List<ShareListBean> shareList) {
        this.context = context;
        this.shareList = shareList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder viewHolder = (ShareViewHolder) holder;
        ShareListBean bean = shareList.get(position);
        viewHolder.tvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        viewHolder.tvTime.setText(TextUtils.isEmpty(bean.created_at) ? "" : bean.created_at);
        // gold is a string: "20" reads "+20金币", while a null or empty value leaves the field blank
        // rather than showing "+金币".
        viewHolder.tvGold.setText(TextUtils.isEmpty(bean.gold) ? "" : "+" + bean.gold + "金币");
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; an empty one shows no rows.
        return shareList.size();
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvGold;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGold = itemView.findViewById(R.id.tv_gold);
        }
    }
}
