package com.beltetra.daodao.adapter;

import android.content.Context;
import android.view.View;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.utils.StringUtils;

import java.util.List;

/**
 * City manager list. showDelete applies to every row, while the location icon follows each entry's
 * own isDelete flag.
 */
public class LocalAreaAdapter extends SingleLayoutAdapter<LocalAreaBean> {

    private boolean showDelete;

    public LocalAreaAdapter(Context context, List<LocalAreaBean> datas) {
        super(context, datas, R.layout.item_city_manager);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, LocalAreaBean bean, int position) {
        holder.setText(R.id.tv_cityName, bean.district);

        if (StringUtils.isNotEmpty(bean.weather)) {
            // Example output: formatTemperature(tem1) + "/" + formatTemperature(tem2) + "°" +
            // weather. With an empty weather the text is cleared, so a reused row keeps no other
            // city's weather.
            holder.setText(R.id.tv_city_weather, StringUtils.formatTemperature(bean.tem1) + "/" + StringUtils.formatTemperature(bean.tem2) + "°" + bean.weather);
        } else {
            holder.setText(R.id.tv_city_weather, "");
        }

        // This must run before the weather-visibility line below, which reads the delete icon's
        // visibility.
        if (showDelete) {
            holder.setVisibility(R.id.iv_city_delete, true);
        } else {
            holder.setVisibility(R.id.iv_city_delete, false);
        }
        if (!bean.isDelete) {
            holder.setVisibility(R.id.iv_city_location, true);
        } else {
            holder.setVisibility(R.id.iv_city_location, false);
        }

        // weather text is hidden while the delete icon is shown
        holder.setVisibility(R.id.tv_city_weather, holder.findView(R.id.iv_city_delete).getVisibility() == View.VISIBLE ? false : true);

        holder.findView(R.id.iv_city_delete).setOnClickListener(view -> onDeleteClick(bean, position, view));
        holder.findView(R.id.item).setOnClickListener(view -> onRowClick(bean, position, view));
    }

    /**
     * Reached from the delete icon and forwards to listener.onDelete. Nothing happens without a
     * listener.
     */
    private void onDeleteClick(LocalAreaBean areaBean, int position, View view) {
        if (listener != null) {
            listener.onDelete(areaBean, position);
        }
    }

    /**
     * Reached from the row click and forwards to listener.onItemClick. Nothing happens without a
     * listener.
     */
    private void onRowClick(LocalAreaBean areaBean, int position, View view) {
        if (listener != null) {
            listener.onItemClick(areaBean, position);
        }
    }

    /**
     * Takes effect only when rows are bound again.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public OnCityClickListener listener;

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onItemClick(LocalAreaBean areaBean, int position);

        void onDelete(LocalAreaBean areaBean, int position);
    }
}
