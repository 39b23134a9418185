/*
 * Adapts gold log records to rows inflated from item_withdraw_record. Each row shows the record's
 * remark as title, created_at as time, and the amount signed by gold_type. The adapter keeps the
 * caller's list itself, not a copy, so changes show once the caller notifies it.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.GoldRecordBean;

import java.util.List;

/**
 * Lists the gold log: what the gold was for, when, and the gold gained (gold_type 1) or spent.
 */
public class GoldRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GoldRecordBean.GoldRecordListBean> recordList;

    public GoldRecordAdapter(Context context, List<GoldRecordBean.GoldRecordListBean> recordBeans) {
        this.context = context;
        this.recordList = recordBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdraw_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder recordHolder = (RecordViewHolder) holder;
        GoldRecordBean.GoldRecordListBean record = recordList.get(position);
        recordHolder.titleText.setText(record.remark);
        recordHolder.timeText.setText(record.created_at);
        // gold_type 1 prefixes "+", any other value "-": gold 50 with gold_type 1 reads "+50金币",
        // with gold_type 2 "-50金币".
        recordHolder.goldText.setText((record.gold_type == 1 ? "+" : "-") + record.gold + "金币");
    }

    @Override
    public int getItemCount() {
        // A null list throws here; callers must pass a list, even an empty one.
        return recordList.size();
    }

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
