/*
 * Adapts SignUpListBean entries to item_sign_up_list rows with the challenge period, sign-up time,
 * status text and gold. Every field is a string, and each null or empty one shows as blank, so a
 * recycled row keeps nothing from an earlier entry. The list is held by reference, not copied.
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
import com.beltetra.daodao.bean.SignUpListBean;

import java.util.List;

/**
 * Challenge sign-ups: the period, the sign-up time, its state and the gold won.
 */
public class SignUpListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SignUpListBean> signUpList;

    public SignUpListAdapter(Context context, List<SignUpListBean> signUpList) {
        this.context = context;
        this.signUpList = signUpList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SignUpViewHolder viewHolder = (SignUpViewHolder) holder;
        SignUpListBean bean = signUpList.get(position);
        // Period "12" reads "第12期挑战赛"; an empty period blanks the title instead of reading
        // "第期挑战赛".
        viewHolder.tvTitle.setText(TextUtils.isEmpty(bean.period) ? "" : "第" + bean.period + "期挑战赛");
        viewHolder.tvTime.setText(TextUtils.isEmpty(bean.created_at) ? "" : bean.created_at);
        // status_zh is shown exactly as received; the adapter maps no status codes of its own.
        viewHolder.tvStatus.setText(TextUtils.isEmpty(bean.status_zh) ? "" : bean.status_zh);
        // Gold "30" reads "+30金币"; the sign is always "+", and an empty value leaves the field
        // blank.
        viewHolder.tvGold.setText(TextUtils.isEmpty(bean.gold) ? "" : "+" + bean.gold + "金币");
    }

    @Override
    public int getItemCount() {
        // A null list throws here; an empty one shows no rows.
        return signUpList.size();
    }

    class SignUpViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvStatus;
        private TextView tvGold;

        public SignUpViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvGold = itemView.findViewById(R.id.tv_gold);
        }
    }
}
