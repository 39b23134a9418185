package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.CalendarDetailsActivity;
import com.beltetra.daodao.activity.NewsDetailActivity;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.AdConfigUtils;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.tools.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

/** The calendar tab and the news pages, each in a bare host activity as MainActivity adds them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarNewsTest {

    public static class Host extends AppCompatActivity {
    }

    private static Host host(Fragment fragment) {
        TestServer.get();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static String text(Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void headerFollowsThePickedDayAndTodayWithItsWeatherAndOpensTheAlmanac() {
        // the home tab keeps the selected city's forecast (15 days from today) here
        WeatherInfoBean weather = ApiClient.getApi().getWeatherInfo(Collections.singletonMap("adcode", "110105")).blockingFirst().getData();
        WeatherInfoSingle.getInstance().setWeatherInfoBean(weather);
        Host host = host(new CalendarFragment());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(host, R.id.tv_calendar_text));
        assertEquals(weather.city, text(host, R.id.tv_calendar_t3));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_weather_icon).getVisibility());

        host.findViewById(R.id.ll_select_calendar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick(); // Gregorian wheels
        ViewGroup wheels = dialog.findViewById(R.id.calendar_view);
        pick(wheels, 0, 2020);
        pick(wheels, 1, 5);
        pick(wheels, 2, 23);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2020年5月 闰四月初一 第二十一周 星期六 宜忌 庚子年 辛巳月 丙寅日[属鼠]", text(host, R.id.tv_calendar_text) + " "
                + text(host, R.id.tv_calendar_date) + " " + text(host, R.id.tv_calendar_date2) + " " + text(host, R.id.tv_calendar_date3));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_weather_default).getVisibility()); // no forecast that day

        host.findViewById(R.id.rl_go_details).performClick();
        Intent almanac = shadowOf(host).getNextStartedActivity();
        assertEquals(CalendarDetailsActivity.class.getName(), almanac.getComponent().getClassName());
        Calendar day = (Calendar) almanac.getSerializableExtra("calendar");
        assertEquals("2020-4-23", day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.DATE));

        host.findViewById(R.id.iv_to_today).performClick();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(host, R.id.tv_calendar_text));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_weather_icon).getVisibility());
        WeatherInfoSingle.getInstance().setWeatherInfoBean(null);
    }

    /** Turns one wheel as a user would: its value moves, then its listener hears of it. */
    private static void pick(ViewGroup wheels, int wheel, int value) {
        NumberPicker picker = (NumberPicker) wheels.getChildAt(wheel);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void newsPageLoadsWithAdsPagesOnAndOpensAnArticle() {
        MyApplication app = MyApplication.getApplication();
        app.setDomain(null);
        app.setAdSwitch(-1);
        AdConfigSingle.getInstance().setAdConfigBean(null);
        TestServer.get();
        AdConfigUtils.loadAdConfig(app);
        TestServer.idleUntil(() -> app.getAdSwitch() == 1 && AdConfigSingle.getInstance().getAdConfigBean() != null);

        Host host = host(new NewsFragment());
        TestServer.idleUntil(() -> host.findViewById(R.id.rv_news) != null); // the pager adds its pages
        RecyclerView list = host.findViewById(R.id.rv_news);
        // the first tab's first page, with ads in rows 1, 5 and 9, and the articles' domain
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getAdapter().getItemViewType(9) == 4
                && app.getDomain() != null);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, list.findViewHolderForAdapterPosition(1).getItemViewType()); // the row shows the ad

        list.scrollToPosition(9);
        TestServer.idleUntil(() -> !list.canScrollVertically(1));
        swipeUp(host.findViewById(R.id.srl_news));
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(TestServer.get().url() + "/news/page?id=1601", article.getStringExtra("url"));
    }

    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int y = 560; y >= 100; y -= 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void aCategoryTheServerDoesNotKnowShowsTheFailureAndRetries() {
        Host host = host(NewsChildFragment.newInstance(5));
        TestServer.idleUntil(() -> host.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("没有该分类的新闻", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        host.findViewById(R.id.tv_reLoading).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_empty).getVisibility());
    }
}
