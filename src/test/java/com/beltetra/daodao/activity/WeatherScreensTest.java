/*
 * Tests three weather activities with a fresh user logged in through the app's own API before each
 * test, reading the server's data with weather() for the expected values. The @Before step resets
 * the tables and clears the DAO session cache, so rows from earlier tests are neither stored nor
 * served from the cache. It then logs in with a number derived from System.nanoTime and registers
 * this object on EventBus, and @After undoes both. onRefresh keeps the last refresh event's bean
 * so the forecast test can see which city was refreshed. text() reads either a plain TextView or
 * the description inside a WeatherDetailView.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.WeatherAdapter;
import com.beltetra.daodao.adapter.WeatherDayAdapter;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherRefreshEvent;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.bean.TodayWeather;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.TodayWeatherQuery;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.view.WeatherDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.ReplacementServer;

/** The weather screens: current weather with its reward, the 15-day forecast, the curve screen. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {
    /**
     * Set only by the subscriber below; JUnit builds a new instance per test, so it is null until
     * a WeatherRefreshEvent arrives during the current test.
     */
    private WeatherInfoBean refreshed;

    @Subscribe
    public void onRefresh(WeatherRefreshEvent event) {
        refreshed = event.bean;
    }

    @Before
    public void logIn() {
        ReplacementServer server = TestServer.get();
        DatabaseManager.getInstance().resetTables();
        DatabaseManager.getInstance().getDaoSession().clear();
        // 139 followed by nanoTime modulo 10^8 padded to eight digits; for example nanoTime
        // 1234567890123 gives 13967890123, so each run most likely uses an unused number.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        ApiClient.getApi().sendVerificationCode(mobile).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        // The code the server recorded for this number is read back and used to log in, and the
        // returned user bean is saved as the app saves it.
        login.put("code", server.users.lastCode(mobile));
        UserQuery.save(ApiClient.getApi().login(login).blockingFirst().getData());
        EventBus.getDefault().register(this);
    }

    @After
    public void logOut() {
        // The default EventBus is shared, so a test object left registered would keep receiving
        // events in later tests.
        EventBus.getDefault().unregister(this);
        UserQuery.deleteAll();
    }

    private static WeatherInfoBean weather(String adcode) {
        Map<String, String> place = new HashMap<>();
        place.put("adcode", adcode);
        // blockingFirst makes the call synchronous, so the expected data is ready before any
        // screen opens.
        return ApiClient.getApi().getWeatherInfo(place).blockingFirst().getData();
    }

    private static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        // WeatherDetailView rows hold their value in tv_detail_desc; any other id is cast straight
        // to TextView.
        return v instanceof WeatherDetailView ? ((TextView) v.findViewById(R.id.tv_detail_desc)).getText().toString()
                : ((TextView) v).getText().toString();
    }

    @Test
    public void weatherDetailShowsTheStoredWeatherAndItsRewardOnce() {
        WeatherInfoBean.WeatherDayInfo today = weather("110105").data.get(0);
        // Today's weather for 110105 is stored with a fixed publish time of 08:30, which the time
        // text must report; the other fields come from the server's day 0.
        TodayWeatherQuery.save(new TodayWeather("110105", "朝阳区", "2025-01-06 08:30:00", today.getTem(), today.getWea(),
                today.win.get(0), today.win_speed, "弱", today.humidity, today.visibility, today.pressure, today.sunrise, today.sunset));
        // TASK_ID 7 makes the screen claim that task's reward: the first opening gets 40 gold, and
        // a second opening with the same intent gets the already-done toast.
        Intent intent = new Intent().putExtra(WeatherDetailActivity.TASK_ID, 7);
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        assertEquals("朝阳区", text(detail, R.id.tv_title_1));
        assertEquals("实时天气08:30发布", text(detail, R.id.tv_time));
        // The screen shows ℃ as °, so the expected value is swapped the same way.
        assertEquals(today.getTem().replace("℃", "°"), text(detail, R.id.tv_tem));
        assertEquals(today.win.get(0) + "  " + today.win_speed, text(detail, R.id.wea_win));
        assertEquals(today.pressure + "hpa", text(detail, R.id.wea_qiya));
        TestServer.idleUntil(() -> "您已多领金币40".equals(ShadowToast.getTextOfLatestToast()));

        Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup();
        TestServer.idleUntil(() -> "今日任务已完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fifteenDaysOfTheFirstSavedCityWithTheTaskReward() {
        LocalAreaQuery.save(new LocalAreaBean("220104", "吉林省", "长春市", "朝阳区", null, null, null, "", "", "", true));
        WeatherInfoBean expected = weather("220104");
        // POSITION 1 selects tomorrow, data[1]; for highs and lows of 5℃ and -3℃ the header reads
        // 5/-3°.
        Intent intent = new Intent().putExtra(SevenDaysActivity.TASK_ID, 6).putExtra(SevenDaysActivity.POSITION, 1);
        SevenDaysActivity days = Robolectric.buildActivity(SevenDaysActivity.class, intent).setup().get();
        RecyclerView strip = days.findViewById(R.id.rv_day);
        // The full 15-day strip and the refresh event arrive separately, so the wait needs both.
        TestServer.idleUntil(() -> strip.getAdapter().getItemCount() == 15 && refreshed != null);
        assertEquals("220104", refreshed.cityid);
        WeatherInfoBean.WeatherDayInfo tomorrow = expected.data.get(1);
        assertEquals((tomorrow.getTem1() + "/" + tomorrow.getTem2()).replace("℃", "") + "°", text(days, R.id.tv_tem));
        assertEquals(tomorrow.getWea(), text(days, R.id.tv_weather_wea));
        assertEquals(6, ((RecyclerView) days.findViewById(R.id.rv_live)).getAdapter().getItemCount());
        // The leading space is part of the expected toast text.
        TestServer.idleUntil(() -> " 您已完成此任务，成功领取金币40".equals(ShadowToast.getTextOfLatestToast()));

        // Position 14 has no holder until layout has bound it, so the test waits for one before
        // clicking; the click switches the details to the last day.
        TestServer.idleUntil(() -> strip.findViewHolderForAdapterPosition(14) != null);
        strip.findViewHolderForAdapterPosition(14).itemView.performClick();
        assertEquals(expected.data.get(14).getWea(), text(days, R.id.tv_weather_wea));
        assertEquals(expected.data.get(14).sunset, text(days, R.id.tv_sunset));
    }

    @Test
    public void curveScreenShowsItsListsAndDrawsWithoutAForecast() {
        WeatherViewActivity curves = Robolectric.buildActivity(WeatherViewActivity.class).setup().get();
        RecyclerView days = curves.findViewById(R.id.recyclerView2);
        assertTrue(days.getAdapter() instanceof WeatherDayAdapter);
        assertTrue(((RecyclerView) curves.findViewById(R.id.recyclerView)).getAdapter() instanceof WeatherAdapter);
        // The day adapter starts with no items on this screen.
        assertEquals(0, days.getAdapter().getItemCount());
        View root = curves.getWindow().getDecorView();
        // The whole window is drawn onto a bitmap of its own size to show the curve views draw
        // with no data; a zero width or height would make createBitmap throw, so the decor view
        // must have been laid out by setup().
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, curves.findViewById(R.id.weatherView3).getVisibility());
    }
}
