/*
 * Shows each AreaBean as one row of the item_select_city layout, writing the bean's name into
 * tv_search_city. SingleLayoutAdapter supplies the list handling and view reuse, and calls convert
 * for each row it binds.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends SingleLayoutAdapter<AreaBean> {
    public AreaAdapter(Context context, List<AreaBean> datas) {
        super(context, datas, R.layout.item_select_city);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, AreaBean bean, int position) {
        holder.setText(R.id.tv_search_city, bean.name);

    }
}
