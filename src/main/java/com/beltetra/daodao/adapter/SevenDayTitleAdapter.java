/*
 * Fills each row of the item_senven_title layout from one SevenDayBean. The day label shows "今天"
 * at position 0, "明天" at position 1 and the bean's week text after that. The date goes into a
 * second label, and the row background follows the bean's select flag.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.SevenDayBean;

import java.util.List;

/**
 * 天气七日数据
 */

public class SevenDayTitleAdapter extends SingleLayoutAdapter<SevenDayBean> {
    public SevenDayTitleAdapter(Context context, List<SevenDayBean> dataList) {
        super(context, dataList, R.layout.item_senven_title);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, SevenDayBean bean, int pos) {
        // The label comes from the position alone, so whichever bean is first in the list is shown
        // as "今天", whatever its date.
        if (pos == 0) {
            holder.setText(R.id.tv_day, "今天");
        } else if (pos == 1) {
            holder.setText(R.id.tv_day, "明天");
        } else {
            holder.setText(R.id.tv_day, bean.week);
        }

        holder.setText(R.id.tv_sunday, bean.date);

        LinearLayout selectLayout = holder.findView(R.id.ll_select);
        // Both branches set a background, so the result depends only on bean.select. Selected rows
        // become transparent and unselected rows take color_title_back.
        if (bean.select) {
            selectLayout.setBackground(ContextCompat.getDrawable(context,android.R.color.transparent));
        }else {
            selectLayout.setBackground(ContextCompat.getDrawable(context, R.color.color_title_back));
        }
    }
}
