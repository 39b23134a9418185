/*
 * Binds MineInfoBean.TackInfo tasks to item_task rows: title, reward as "+N金币", status text and a
 * background chosen from task_status. The last-watched line appears only for a positive time.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MineInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The task list: title, reward gold, the last time (the video task) and the status button, whose
 * taps the page handles through addChildClickListener(R.id.tv_task_status).
 */
public class TaskAdapter extends SingleLayoutAdapter<MineInfoBean.TackInfo> {
    public TaskAdapter(Context context, List<MineInfoBean.TackInfo> datas) {
        super(context, datas, R.layout.item_task);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, MineInfoBean.TackInfo bean, int position) {
        holder.setText(R.id.tv_task_title, bean.title);
        holder.setText(R.id.tv_task_gold, "+" + bean.reward_gold + "金币");
        // Visibility is set on every bind, so a recycled row from a video task hides its time when
        // this task's time is 0.
        holder.setVisibility(R.id.tv_task_time, bean.time > 0);
        if (bean.time > 0) {
            // time is epoch milliseconds, formatted in the default time zone as hours and minutes,
            // for example "上次观看 14:05"; the date is dropped.
            holder.setText(R.id.tv_task_time, "上次观看 " + new SimpleDateFormat("HH:mm").format(new Date(bean.time)));
        }
        holder.setText(R.id.tv_task_status, bean.task_status_zh);
        // 3 done, 2 ready to claim, otherwise still to do.
        holder.setBackgroundResource(R.id.tv_task_status, bean.task_status == 3 ? R.drawable.bg_task_done
                : bean.task_status == 2 ? R.drawable.bg_task_claim : R.drawable.bg_task_todo);
    }
}
