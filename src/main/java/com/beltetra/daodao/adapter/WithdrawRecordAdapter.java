/*
 * Lists past withdrawals, one WithDrawRecordBean per row in item_withdraw_record. bindHolder
 * writes a title with the amount, the creation time and the gold spent. An empty or missing field
 * leaves its TextView blank.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.WithDrawRecordBean;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WithDrawRecordBean> recordList;

    public WithdrawRecordAdapter(Context context, List<WithDrawRecordBean> recordBeans) {
        this.context = context;
        this.recordList = recordBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder.
        bindHolder((RecordViewHolder) holder, position);
    }

    public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdraw_record, parent, false));
    }

    /**
     * Each field has its own TextUtils.isEmpty check, which treats null and "" alike. The empty
     * case's setText("") clears text left from a previous bind. For money "10" the title is
     * "提现到微信10元", and for gold "300" the gold text reads "-300金币".
     */
    public void bindHolder(RecordViewHolder holder, int position) {
        if (!TextUtils.isEmpty(recordList.get(position).money)) {
            holder.titleText.setText("提现到微信" + recordList.get(position).money+"元");
        }else {
            holder.titleText.setText("");
        }

        if (!TextUtils.isEmpty(recordList.get(position).created_at)) {
            holder.timeText.setText(recordList.get(position).created_at);
        }else {
            holder.timeText.setText("");
        }

        if (!TextUtils.isEmpty(recordList.get(position).gold)) {
            holder.goldText.setText("-" + recordList.get(position).gold + "金币");
        }else {
            holder.goldText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per record. The list is held by reference, so later changes to it
        // appear once the adapter is notified.
        return recordList.size();
    }

    /**
     * Caches the title, time and gold views, each found once when the row is created.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView goldText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            goldText = itemView.findViewById(R.id.tv_gold);
        }
    }
}
