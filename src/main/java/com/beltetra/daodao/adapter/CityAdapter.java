/*
 * Uses the same row layout and text view as the area list, but binds CityBean: convert writes only
 * the city's name into tv_search_city, and SingleLayoutAdapter supplies the list and recycling.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.CityBean;

import java.util.List;

public class CityAdapter extends SingleLayoutAdapter<CityBean> {
    public CityAdapter(Context context, List<CityBean> datas) {
        super(context, datas, R.layout.item_select_city);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, CityBean bean, int position) {
        holder.setText(R.id.tv_search_city, bean.name);

    }
}
