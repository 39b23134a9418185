/*
 * Binds MineGoldSignBean days to item_sign_gold tiles: the gold as "+N", and either 已签 or 第N天 with
 * the matching background. Both flags come ready in the bean, so the adapter decides nothing
 * itself.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MineGoldSignBean;

import java.util.List;

/**
 * The seven-day sign grid: each day's gold and day number; a signed day is marked, and the day
 * whose extra gold a video can still bring shows the video badge.
 */
public class SignGoldAdapter extends SingleLayoutAdapter<MineGoldSignBean> {
    public SignGoldAdapter(Context context, List<MineGoldSignBean> datas) {
        super(context, datas, R.layout.item_sign_gold);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, MineGoldSignBean bean, int position) {
        holder.setText(R.id.tv_sign_gold, "+" + bean.gold);
        holder.setText(R.id.tv_sign_day, bean.isShowSigned ? "已签" : "第" + bean.day + "天");
        holder.setBackgroundResource(R.id.ll_sign_day, bean.isShowSigned ? R.drawable.bg_sign_day_signed : R.drawable.bg_sign_day);
        // The video badge follows isShowVideo alone, whatever the signed state.
        holder.setVisibility(R.id.tv_sign_video, bean.isShowVideo);
    }
}
