/*
 * Shows one forecast list six ways on one screen: three horizontal RecyclerViews (one
 * WeatherDayAdapter, two WeatherAdapters) and three WeatherView widgets. All six get one shared
 * ArrayList, which starts empty and is not filled here, and the same bounds 8 and -8. onCreate
 * also fills displayMetrics, which dip2px and sp2px read, and publishes the activity through the
 * static instance field.
 */
package com.beltetra.daodao.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.WeatherAdapter;
import com.beltetra.daodao.adapter.WeatherDayAdapter;
import com.beltetra.daodao.bean.MyWeatherData;
import com.beltetra.daodao.view.WeatherView;

import java.util.ArrayList;

public class WeatherViewActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so it is null until the first onCreate and afterwards points at the
     * most recently created screen.
     */
    public static WeatherViewActivity instance;
    private RecyclerView dayList;
    private RecyclerView dayCurveList;
    private RecyclerView hourCurveList;
    private WeatherView<MyWeatherData> weatherView1;
    private WeatherView<MyWeatherData> weatherView2;
    private WeatherView<MyWeatherData> weatherView3;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        instance = this;
        displayMetrics = new DisplayMetrics();
        // This must run before dip2px or sp2px is called, since both read displayMetrics.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each adapter gets width / 6 in pixels; on a 1080-pixel-wide display that is 180.
        int width = displayMetrics.widthPixels;
        ArrayList<MyWeatherData> forecast = new ArrayList<>();
        // The fields are named for the lists they hold, the view ids are not: dayList is
        // R.id.recyclerView2, dayCurveList R.id.recyclerView and hourCurveList R.id.recyclerView1.
        dayList = findViewById(R.id.recyclerView2);
        LinearLayoutManager dayLayoutManager = new LinearLayoutManager(this);
        dayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayList.setLayoutManager(dayLayoutManager);
        dayList.setAdapter(new WeatherDayAdapter(this, forecast, 8, -8, width / 6));

        dayCurveList = findViewById(R.id.recyclerView);
        LinearLayoutManager dayCurveLayoutManager = new LinearLayoutManager(this);
        dayCurveLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayCurveList.setLayoutManager(dayCurveLayoutManager);
        // The two WeatherAdapters differ only in their last argument, 0 here and 1 for
        // hourCurveList.
        dayCurveList.setAdapter(new WeatherAdapter(this, forecast, 8, -8, width / 6, 0));

        hourCurveList = findViewById(R.id.recyclerView1);
        LinearLayoutManager hourCurveLayoutManager = new LinearLayoutManager(this);
        hourCurveLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hourCurveList.setLayoutManager(hourCurveLayoutManager);
        hourCurveList.setAdapter(new WeatherAdapter(this, forecast, 8, -8, width / 6, 1));

        weatherView1 = findViewById(R.id.weatherView1);
        weatherView2 = findViewById(R.id.weatherView2);
        weatherView3 = findViewById(R.id.weatherView3);


        // The three WeatherViews get the same data and differ only in the last argument, 0, 1 and
        // 2.
        weatherView1.setData(forecast, 8, -8, 0);
        weatherView2.setData(forecast, 8, -8, 1);
        weatherView3.setData(forecast, 8, -8, 2);
    }

    /**
     * Adds 0.5 before the int cast so positive results round to nearest: 10 dp at density 2.75 is
     * 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dpValue) {
        return (int) (dpValue * this.displayMetrics.density + 0.5d);
    }
    /**
     * Same rounding, but with scaledDensity, which also carries the user's font-size setting.
     */
    public int sp2px(float spValue) {
        final float scale = displayMetrics.scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
