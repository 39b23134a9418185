/*
 * Binds life-index entries to item_layout_life rows. The title and level go into two text views,
 * and the icon is picked by searching the title for known keywords.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.WeatherIndexInfo;

import java.util.List;

public class LifeIndexAdapter extends SingleLayoutAdapter<WeatherIndexInfo> {
    public LifeIndexAdapter(Context context, List<WeatherIndexInfo> datas) {
        super(context, datas, R.layout.item_layout_life);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, WeatherIndexInfo bean, int position) {
        holder.setText(R.id.tv_cloth, bean.title);
        holder.setText(R.id.tv_desc, bean.level);
        // The checks run in this order and the first keyword found wins, so a title holding both
        // 穿衣 and 空气 gets the clothing icon. A title with none of the keywords gets the smile icon.
        if (bean.title.contains("穿衣")) {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.cloth_white);
        } else if (bean.title.contains("紫外线")) {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.sun_white);
        } else if (bean.title.contains("血糖")) {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.icon_xuetang);
        } else if (bean.title.contains("洗车")) {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.car_white);
        } else if (bean.title.contains("空气")) {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.icon_air_life);
        } else {
            holder.setImageResource(R.id.iv_life_bg, R.drawable.smile);
        }
    }
}
