/*
 * Shows one row per MyWeatherData in the beta_weather layout as a daily forecast. Each row's
 * WeatherView gets the full item list, the shared temperature range and its own position. convert
 * also fills the day and night weather text, the wind, a day label and two icons, which
 * loadWeatherIcon picks from the day and night text. The divider below a row is hidden only on the
 * last row.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MyWeatherData;
import com.beltetra.daodao.view.WeatherView;

import java.util.List;

/**
 * 天气
 */
public class WeatherDayAdapter extends SingleLayoutAdapter<MyWeatherData> {
    /**
     * The temperature range and the item width are handed unchanged to every row's WeatherView.
     */
    private int maxDegree = 0;
    private int minDegree = 0;
    private int itemWidth;

    /**
     * The max and min degrees are used as given; convert never recomputes them from items.
     */
    public WeatherDayAdapter(Context context, List<MyWeatherData> items, int maxDegree, int minDegree, int itemWidth) {
        super(context, items, R.layout.beta_weather);
        this.maxDegree = maxDegree;
        this.minDegree = minDegree;
        this.itemWidth = itemWidth;
    }


    @Override
    protected void convert(Context context, CommonViewHolder holder, MyWeatherData bean, final int pos) {
        WeatherView view = holder.findView(R.id.weatherView);
        // The second value is always double the first, e.g. itemWidth 12 gives 12 and 24.
        view.setSize(itemWidth, itemWidth * 2);
        // The view receives the whole list with this row's index, not just bean, and every row
        // gets the same range.
        view.setData(items, maxDegree, minDegree, pos);
        holder.setText(R.id.date2, bean.date);
        // Position 0 reads "今天" and position 1 reads "明天"; from position 2 on, the label is
        // bean.weekday as supplied.
        if (pos == 0) {
            holder.setText(R.id.week, "今天");
        } else if (pos == 1) {
            holder.setText(R.id.week, "明天");
        } else {
            holder.setText(R.id.week, bean.weekday);
        }
        holder.setText(R.id.tv_wea, bean.wea_day);
        holder.setText(R.id.tv_weather_2, bean.wea_night);

        holder.setText(R.id.tv_win, bean.wind);
        holder.setText(R.id.tv_win_leave, bean.windLeave);

        // Only the last row hides v_line, and every other row sets it visible, so the divider
        // state never carries over from an earlier bind.
        if (pos == items.size() - 1) {
            holder.setVisibility(R.id.v_line, false);
        } else {
            holder.setVisibility(R.id.v_line, true);
        }

        ImageView ivBlow = holder.findView(R.id.iv_blow_bg);
        ImageView ivTop = holder.findView(R.id.iv_top_bg);
        //晚上天气
        loadWeatherIcon(1,bean,ivBlow);
        //白天天气
        loadWeatherIcon(0,bean,ivTop);

    }

    /*天气图标*/
    private void loadWeatherIcon(int type, MyWeatherData item, ImageView view) {
        // Type 0 picks the day text and any other value picks the night text. A null text throws
        // NullPointerException at the first contains call.
        final String icon;
        if (type == 0) {
            icon = item.wea_day;
        }else {
            icon = item.wea_night;
        }
        int rId = R.drawable.dayu;
        // The checks run top to bottom and the first substring match wins, so their order matters.
        // The haze phrases contain "雾" and must be tested before plain fog. "云" is tested before
        // rain, so "多云转小雨" gets the yun icon. Text that matches nothing also falls back to yun.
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

    /**
     * Maps 0 to "周日" and 1 through 6 to "周一" through "周六"; any other number returns an empty
     * string.
     */
    private String getWeekday(int num) {
        String chineseNum = "";
        switch (num) {
            case 0:
                chineseNum = "周日";
                break;
            case 1:
                chineseNum = "周一";
                break;
            case 2:
                chineseNum = "周二";
                break;
            case 3:
                chineseNum = "周三";
                break;
            case 4:
                chineseNum = "周四";
                break;
            case 5:
                chineseNum = "周五";
                break;
            case 6:
                chineseNum = "周六";
                break;
        }
        return chineseNum;
    }


}
