/*
 * Drives the calendar tab of MainActivity against the TestServer stub, or with the stub stopped.
 * openCalendar clears the cached forecast and launches on the home tab. When the server is up, it
 * waits until the forecast, ad switch and ad configuration are stored, then switches tabs and
 * keeps the CalendarFragment's view as root. Tests check the header for a picked day and for
 * today, the news page's rows, ads, paging and article link, the failure view and its retry, the
 * ad-switch event, the adapter's row notifications, and a reused row's picture. tearDown ends the
 * activity after each test.
 */
package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.CalendarDetailsActivity;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.activity.NewsDetailActivity;
import com.beltetra.daodao.adapter.NewsAdapter;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.bean.NewsListAdBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.tools.Screens;
import com.beltetra.daodao.tools.TestServer;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The calendar tab and its news pages, in MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarNewsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private View root;

    @After
    public void tearDown() {
        // The controller is null if a test failed before launching; the lifecycle calls run in
        // their normal order so the screen's work ends with the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Starts on the home tab, which keeps the default city's forecast and the ad settings when the server is up, then opens the calendar tab. */
    private void openCalendar(boolean serverUp) {
        // Clearing the cached forecast makes the wait below depend on a fresh answer, not on one
        // left by an earlier test.
        WeatherInfoSingle.getInstance().setWeatherInfoBean(null);
        // The stub is brought up before the launch, so the activity's first requests reach it.
        if (serverUp) TestServer.get();
        // The shared launch helper is given R.id.ll_express.
        controller = WelfareFragmentTest.launch(R.id.ll_express);
        host = controller.get();
        // All three values come from the home tab; opening the calendar earlier would show it
        // without forecast or ad settings.
        if (serverUp) TestServer.idleUntil(() -> WeatherInfoSingle.getInstance().getWeatherInfoBean() != null
                && MyApplication.getApplication().getAdSwitch() == 1 && AdConfigSingle.getInstance().getAdConfigBean() != null);
        host.findViewById(R.id.ll_calendar).performClick();
        // Running the main looper applies the tab switch's fragment transaction, so the fragment
        // and its view exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        root = host.getSupportFragmentManager().findFragmentByTag("CalendarFragment").getView();
    }

    /**
     * Reads a TextView inside the calendar fragment; it fails if the id is missing there or is not
     * a TextView.
     */
    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerFollowsThePickedDayAndTodayWithItsWeatherAndOpensTheAlmanac() {
        openCalendar(true);
        WeatherInfoBean weather = WeatherInfoSingle.getInstance().getWeatherInfoBean();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: in January MONTH is 0 and the header reads
        // "1月".
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(R.id.tv_calendar_text));
        // The header's city comes from the cached forecast.
        assertEquals(weather.city, text(R.id.tv_calendar_t3));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_weather_icon).getVisibility());

        root.findViewById(R.id.ll_select_calendar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick(); // Gregorian wheels
        ViewGroup wheels = dialog.findViewById(R.id.calendar_view);
        // The three wheel columns are set to 2020, 5 and 23; the intent checked below confirms
        // them as year, month and day.
        Screens.pick(wheels, 0, 2020);
        Screens.pick(wheels, 1, 5);
        Screens.pick(wheels, 2, 23);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The four header lines are joined into one string, so a mismatch shows every part at
        // once.
        assertEquals("2020年5月 闰四月初一 第二十一周 星期六 宜忌 庚子年 辛巳月 丙寅日[属鼠]", text(R.id.tv_calendar_text) + " "
                + text(R.id.tv_calendar_date) + " " + text(R.id.tv_calendar_date2) + " " + text(R.id.tv_calendar_date3));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_weather_default).getVisibility()); // no forecast that day

        root.findViewById(R.id.rl_go_details).performClick();
        Intent almanac = shadowOf(host).getNextStartedActivity();
        assertEquals(CalendarDetailsActivity.class.getName(), almanac.getComponent().getClassName());
        Calendar day = (Calendar) almanac.getSerializableExtra("calendar");
        // The extra holds a Calendar, whose months count from 0, so the picked May appears as 4:
        // "2020-4-23".
        assertEquals("2020-4-23", day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.DATE));

        // Back to today: the header shows the current month again and the forecast icon returns in
        // place of the default one.
        root.findViewById(R.id.iv_to_today).performClick();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(R.id.tv_calendar_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_weather_icon).getVisibility());
    }

    @Test
    public void newsPageLoadsWithAdsPagesOnAndOpensAnArticle() {
        MyApplication app = MyApplication.getApplication();
        openCalendar(true);
        // the home tab set the ad switch and configuration from the server
        TestServer.idleUntil(() -> app.getAdSwitch() == 1 && AdConfigSingle.getInstance().getAdConfigBean() != null);
        TestServer.idleUntil(() -> root.findViewById(R.id.rv_news) != null); // the pager adds its pages
        RecyclerView list = root.findViewById(R.id.rv_news);
        // the first tab's first page, with ads in rows 1, 5 and 9, and the articles' domain
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getAdapter().getItemViewType(9) == 4
                && app.getDomain() != null);
        // A view holder exists only once the row has been laid out, so the test waits for it.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, list.findViewHolderForAdapterPosition(1).getItemViewType()); // the row shows the ad

        list.scrollToPosition(9);
        // The list must be at its bottom before the pull-up, or the drag would scroll the list
        // instead of asking for the next page.
        TestServer.idleUntil(() -> !list.canScrollVertically(1));
        swipeUp(root.findViewById(R.id.srl_news));
        // The next page's answer adds two rows, taking the count from 10 to 12.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is an article, since ads sit only at rows 1, 5 and 9.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article's link joins the stub's base URL with its page path and the article id.
        assertEquals(TestServer.get().url() + "/news/page?id=1601", article.getStringExtra("url"));
    }

    /**
     * Synthesises an upward drag: DOWN at y 600, MOVE events every 40 px from 560 down to 120
     * (twelve moves), then UP at 100. All events share downTime t. Event times rise as y falls
     * (t+40 at 560, t+480 at 120, t+600 at UP), so the gesture reads as one steady move.
     */
    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int y = 560; y >= 100; y -= 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void withTheServerDownANewsPageShowsTheFailureAndItsRetryLoads() {
        // The stub is stopped before the launch, and openCalendar(false) neither restarts it nor
        // waits for home-tab data.
        TestServer.stop();
        openCalendar(false);
        // The failure view is inflated with the news page, so the wait checks that it exists
        // before reading its visibility.
        TestServer.idleUntil(() -> root.findViewById(R.id.ll_empty) != null && root.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        TestServer.get();
        // Retry runs only after the stub is back, so its request can succeed.
        root.findViewById(R.id.tv_reLoading).performClick();
        RecyclerView list = root.findViewById(R.id.rv_news);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Once rows have loaded, the failure view is hidden again.
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void turningAdsOffHidesTheShownNativeAd() {
        MyApplication app = MyApplication.getApplication();
        openCalendar(true);
        View nativeAd = root.findViewById(R.id.rl_native_ad);
        TestServer.idleUntil(() -> nativeAd.getVisibility() == View.VISIBLE); // the slot's first SDK, gdt
        // The finally puts the switch back to 1 even when the assertion fails.
        try {
            app.setAdSwitch(0);
            EventBus.getDefault().post(new AdSwitchEvent());
            // Checked straight after the post, so the ad must be hidden before post returns.
            assertEquals(View.GONE, nativeAd.getVisibility());
        } finally {
            app.setAdSwitch(1);
        }
    }

    @Test
    public void anAdAddedToAPageOfTwoArticlesIsNotifiedAsAnInsertedRow() {
        openCalendar(true);
        TestServer.idleUntil(() -> root.findViewById(R.id.rv_news) != null);
        RecyclerView list = root.findViewById(R.id.rv_news);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getAdapter().getItemViewType(9) == 4);
        NewsChildFragment page = null;
        // Among the calendar fragment's child pages, the one whose view holds this list is the
        // page whose showNewsList feeds it.
        for (Fragment f : host.getSupportFragmentManager().findFragmentByTag("CalendarFragment").getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rv_news) == list) page = (NewsChildFragment) f;
        }
        // A one-element array, so the anonymous observer can update the count.
        int[] notified = {0};
        // The observer keeps a running row count. A full change resets it to the adapter's count,
        // insertions and removals adjust it, and item-changed notices are ignored. It therefore
        // reaches 3 only if each row added after the last full change was reported as an
        // insertion.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notified[0] = list.getAdapter().getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { notified[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { notified[0] -= count; }
        });
        // a first page of two articles, as the presenter hands a category's answer to the page
        page.showNewsList(Arrays.asList(article("1"), article("2")));
        // Two articles plus one ad between them make three rows.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Running the main looper delivers any notifications still posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, notified[0]); // the ad row was notified as inserted, not as changed
        assertEquals(4, list.getAdapter().getItemViewType(1)); // between the two articles
    }

    @Test
    public void aRecycledNewsRowWithoutAThumbnailShowsTheDefaultPicture() {
        openCalendar(true);
        List<NewsListAdBean> rows = new ArrayList<>();
        // The second article's JSON has only an id and a title, so it has no thumbnail, unlike
        // article("1").
        for (NewsListBean news : new NewsListBean[]{article("1"), new Gson().fromJson("{\"id\":\"2\",\"title\":\"无图\"}", NewsListBean.class)}) {
            NewsListAdBean row = new NewsListAdBean();
            row.setNewsListBean(news);
            rows.add(row);
        }
        // The click listener does nothing; only binding is under test.
        NewsAdapter adapter = new NewsAdapter(host, rows, (position, view) -> { });
        // One holder is made for row 0's view type and then bound to both rows in turn.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) root, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        TestServer.idleUntil(() -> true);
        adapter.bindViewHolder(holder, 1); // the same row reused for the article without a thumbnail
        TestServer.idleUntil(() -> true);
        ImageView picture = holder.itemView.findViewById(R.id.iv_news_one);
        // getCreatedFromResId names the resource the drawable came from: the reused row must show
        // news_thumb, not the first article's picture.
        assertEquals(R.drawable.news_thumb, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds an article through Gson from the server's JSON field names, with a thumbnail URL on
     * the stub carrying id 1601.
     */
    private static NewsListBean article(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"标题\",\"author_name\":\"作者\",\"thumbnail_pic_s\":\""
                + TestServer.get().url() + "/news/pic.png?id=1601&n=1\"}", NewsListBean.class);
    }
}
