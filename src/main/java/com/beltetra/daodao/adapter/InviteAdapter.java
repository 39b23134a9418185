/*
 * Lists invite records in a RecyclerView, one item_friends_list row per InviteListBean.
 * onCreateViewHolder inflates a row and looks up its three text views once. onBindViewHolder then
 * fills in the mobile number, time and gold from the list entry at that position.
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
import com.beltetra.daodao.bean.InviteBean;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show up once it notifies the
     * adapter.
     */
    private List<InviteBean.InviteListBean> inviteList;

    public InviteAdapter(Context context, List<InviteBean.InviteListBean> inviteList) {
        this.context = context;
        this.inviteList = inviteList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        // Each field is set on both branches, so a recycled row never keeps text from an earlier
        // entry when the new value is null or empty.
        if (!TextUtils.isEmpty(inviteList.get(position).fans_mobile)) {
            viewHolder.tvMobile.setText(inviteList.get(position).fans_mobile);
        } else {
            viewHolder.tvMobile.setText("");
        }
        if (!TextUtils.isEmpty(inviteList.get(position).created_at)) {
            viewHolder.tvTime.setText(inviteList.get(position).created_at);
        } else {
            viewHolder.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(inviteList.get(position).gold)) {
            // Example: a gold value of "20" shows as "+20金币".
            viewHolder.tvGold.setText("+" + inviteList.get(position).gold + "金币");
        } else {
            viewHolder.tvGold.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return inviteList.size();
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMobile;
        private TextView tvTime;
        private TextView tvGold;

        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            // The mobile number goes into the view with id tv_title.
            tvMobile = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGold = itemView.findViewById(R.id.tv_gold);
        }
    }
}
