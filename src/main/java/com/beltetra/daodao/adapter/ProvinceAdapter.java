/*
 * Binds each ProvinceBean's name to tv_search_city of an item_select_city tile, sharing that
 * layout with HotCityAdapter; districts are never read here, so binding triggers no database
 * query.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.ProvinceBean;

import java.util.List;

/**
 * 省份. Each tile shows the province's name.
 */
public class ProvinceAdapter extends SingleLayoutAdapter<ProvinceBean> {
    public ProvinceAdapter(Context context, List<ProvinceBean> datas) {
        super(context, datas, R.layout.item_select_city);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, ProvinceBean bean, int position) {
        holder.setText(R.id.tv_search_city, bean.name);
    }
}
