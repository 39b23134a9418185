package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.WeatherAdapter;
import com.beltetra.daodao.adapter.WeatherDayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The weather screens: the curve screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherScreensTest {

    @Test
    public void curveScreenShowsItsListsAndDrawsWithoutAForecast() {
        WeatherViewActivity curves = Robolectric.buildActivity(WeatherViewActivity.class).setup().get();
        RecyclerView days = curves.findViewById(R.id.recyclerView2);
        assertTrue(days.getAdapter() instanceof WeatherDayAdapter);
        assertTrue(((RecyclerView) curves.findViewById(R.id.recyclerView)).getAdapter() instanceof WeatherAdapter);
        assertEquals(0, days.getAdapter().getItemCount());
        View root = curves.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, curves.findViewById(R.id.weatherView3).getVisibility());
    }
}
