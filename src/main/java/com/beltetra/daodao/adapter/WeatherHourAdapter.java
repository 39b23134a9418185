/*
 * Shows one row per MyWeatherData in the beta_weather_hour layout as an hourly forecast. Each
 * row's WeatherViewHour gets the full list, the shared temperature range and its position. convert
 * then sets an hour label, the weather text and an icon that loadWeatherIcon picks from that same
 * text.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MyWeatherData;
import com.beltetra.daodao.view.WeatherViewHour;

import java.util.List;

/**
 * 天气
 */
public class WeatherHourAdapter extends SingleLayoutAdapter<MyWeatherData> {
    /**
     * The temperature range and the item width are handed unchanged to every row's WeatherViewHour.
     */
    private int maxDegree = 0;
    private int minDegree = 0;
    private int itemWidth;

    public WeatherHourAdapter(Context context, List<MyWeatherData> items, int maxDegree, int minDegree, int itemWidth) {
        super(context, items, R.layout.beta_weather_hour);
        this.maxDegree = maxDegree;
        this.minDegree = minDegree;
        this.itemWidth = itemWidth;
    }


    @Override
    protected void convert(Context context, CommonViewHolder holder, MyWeatherData bean, final int pos) {
        WeatherViewHour view = holder.findView(R.id.weatherView);
        view.setSize(itemWidth, itemWidth * 2);
        // As in the daily list, each view sees the entire list plus this row's index rather than
        // only bean.
        view.setData(items, maxDegree, minDegree, pos);
        // Position 0 always reads "现在". Later rows show bean.hour, except that "00" is shown as
        // "明天" to mark the first hour of the next day; for example, hours "22", "23", "00" display
        // as 22, 23, 明天. A null hour throws NullPointerException at the equals call.
        if (pos == 0) {
            holder.setText(R.id.hour, "现在");
        } else {
            if(bean.hour.equals("00")){
                holder.setText(R.id.hour, "明天");
            }else {
                holder.setText(R.id.hour, bean.hour);
            }
        }
        holder.setText(R.id.tv_wea, bean.weather);
        //天气
        ImageView imageView = holder.findView(R.id.iv_top_hour);
        loadWeatherIcon(bean, imageView);
    }

    /*天气图标*/
    private void loadWeatherIcon(MyWeatherData item, ImageView view) {
        // Each row has only one weather text, so the same text feeds both the label and the icon.
        // The first matching substring wins: the haze phrases are tested before "雾", "云" before
        // any rain, and unmatched text gets yun.
        final String icon = item.weather;
        int rId = R.drawable.dayu;
        if (icon.contains("小雪")) {
            rId = R.drawable.xiaoxue;
        } else if (icon.contains("中雪")) {
            rId = R.drawable.xue;
        } else if (icon.contains("大雪")||icon.contains("暴雪")) {
            rId = R.drawable.daxue;
        } else if (icon.contains("沙尘")) {
            rId = R.drawable.shachen;
        } else if (icon.contains("浮尘")) {
            rId = R.drawable.fuchen;
        } else if (icon.contains("轻度雾霾")) {
            rId = R.drawable.qingduwumai;
        } else if (icon.contains("中度雾霾")) {
            rId = R.drawable.zhongduwumai;
        } else if (icon.contains("重度雾霾")) {
            rId = R.drawable.zhongduwumai2;
        } else if (icon.contains("雾")) {
            rId = R.drawable.wu;
        } else if (icon.contains("云")) {
            rId = R.drawable.yun;
        }  else if (icon.contains("小雨")) {
            rId = R.drawable.xiaoyu;
        } else if (icon.contains("中雨")) {
            rId = R.drawable.yu;
        } else if (icon.contains("大雨")||icon.contains("暴雨")) {
            rId = R.drawable.dayu;
        } else if (icon.contains("阴")) {
            rId = R.drawable.yin;
        } else if (icon.contains("晴")) {
            rId = R.drawable.qing;
        } else if (icon.contains("大风")) {
            rId = R.drawable.dafeng;
        } else {
            rId = R.drawable.yun;
        }
        view.setImageResource(rId);
    }

}
