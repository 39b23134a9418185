/*
 * Inflates its layout into this vertical, centred LinearLayout and sets the title once from the
 * styled attribute. Only the description view is kept, for later setDesc calls.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetra.daodao.R;

/**
 * One weather detail (temperature, wind, humidity …): its value over its title. The title comes
 * from the XML attribute wdvTitle, the value from setDesc.
 */
public class WeatherDetailView extends LinearLayout {
    private TextView descText;

    public WeatherDetailView(Context context) {
        this(context, null);
    }

    public WeatherDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout is attached to this view as its parent, so the findViewById calls below find
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_weather_detail, this);
        descText = findViewById(R.id.tv_detail_desc);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WeatherDetailView);
        TextView titleText = findViewById(R.id.tv_detail_title);
        titleText.setText(array.getString(R.styleable.WeatherDetailView_wdvTitle));
        // Recycled once the title string has been copied into the TextView.
        array.recycle();
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }
}
