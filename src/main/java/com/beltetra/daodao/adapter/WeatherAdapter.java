/*
 * Lays out one item_weather_curve column per MyWeatherData entry, each holding a WeatherView sized
 * itemWidth by twice that. The temperature bounds are given once to the adapter and passed
 * unchanged to every column, so all columns draw against the same scale.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MyWeatherData;
import com.beltetra.daodao.view.WeatherView;

import java.util.List;

/**
 * 天气曲线. One column per item: type 0 labels it with the date and the day's weather, type 1 with
 * the hour and its weather. Like WeatherDayAdapter, every column's WeatherView gets the whole list
 * and its own index.
 */
public class WeatherAdapter extends SingleLayoutAdapter<MyWeatherData> {
    private int maxDegree = 0;
    private int minDegree = 0;
    private int itemWidth;
    /**
     * 0 labels columns with date and wea_day, any other value with hour and weather.
     */
    private int type;

    public WeatherAdapter(Context context, List<MyWeatherData> items, int maxDegree, int minDegree, int itemWidth, int type) {
        super(context, items, R.layout.item_weather_curve);
        this.maxDegree = maxDegree;
        this.minDegree = minDegree;
        this.itemWidth = itemWidth;
        this.type = type;
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, MyWeatherData bean, final int pos) {
        WeatherView view = holder.findView(R.id.weatherView);
        // Height is twice the width: itemWidth 60 gives a 60 by 120 view.
        view.setSize(itemWidth, itemWidth * 2);
        view.setData(items, maxDegree, minDegree, pos);
        if (type == 0) {
            holder.setText(R.id.tv_time, bean.date);
            holder.setText(R.id.tv_wea, bean.wea_day);
        } else {
            holder.setText(R.id.tv_time, bean.hour);
            holder.setText(R.id.tv_wea, bean.weather);
        }
    }
}
