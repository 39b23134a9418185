/*
 * Binds each SearchCityBean's cityZh to tv_search_city of an item_select_city tile, the same tile
 * layout ProvinceAdapter uses; the list's order decides which tile comes first.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.SearchCityBean;

import java.util.List;

/**
 * 热门城市. Each tile shows the city's name; tile 0 is the located place.
 */
public class HotCityAdapter extends SingleLayoutAdapter<SearchCityBean> {
    public HotCityAdapter(Context context, List<SearchCityBean> datas) {
        super(context, datas, R.layout.item_select_city);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, SearchCityBean bean, int position) {
        holder.setText(R.id.tv_search_city, bean.cityZh);
    }
}
