/*
 * Robolectric tests of the almanac screen against the test server: the day's entries, stepping
 * with the arrows, a late month answer, the date picker, the empty ad panel, a month without data,
 * and the FAQ list. Each almanac test waits for the server's answer before asserting, because the
 * entries fill in after launch.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.tools.Screens;
import com.beltetra.daodao.tools.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlmanacAndFaqTest {

    /** Opens the almanac as CalendarFragment does: the day in the "calendar" extra. */
    private static CalendarDetailsActivity almanac(int year, int month, int day) {
        // Called first, so the server exists before the activity sends its first request.
        TestServer.get();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the date set next matters; months are 0-based,
        // with JANUARY being 0.
        calendar.clear();
        calendar.set(year, month, day);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailsActivity.class)
                .putExtra("calendar", calendar);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup().get();
    }

    private static String day(CalendarDetailsActivity a) {
        // Three fields joined by spaces, the form that every expected day line below uses.
        return a.tv_calendar_text.getText() + " " + a.tv_date.getText() + " " + a.tv_td.getText();
    }

    @Test
    public void almanacShowsTheDaysEntriesAndStepsADayForwardAndBack() {
        // lunar new year's eve 2023: still the year of the tiger (a Gregorian-year zodiac says 兔)
        CalendarDetailsActivity a = almanac(2023, Calendar.JANUARY, 21);
        // Waits until the entries are filled, since they come from the server after launch.
        TestServer.idleUntil(() -> a.tv_yi.length() > 0);
        assertEquals("2023年1月 腊月三十 壬寅年 癸丑月 己卯日[属虎] 星期六", day(a));
        assertEquals("祭祀 祈福 开市 交易 立券", a.tv_yi.getText().toString());
        assertEquals("己不破券二比并亡\n卯不穿井水泉不香", a.tv_pengzu.getText().toString());
        assertEquals("天德 黄道吉日", a.tv_zhi.getText().toString());

        // Stepping forward must refresh both the day line and the entries.
        a.iv_calendar_right.performClick();
        assertEquals("2023年1月 正月初一 癸卯年 甲寅月 庚辰日[属兔] 星期日", day(a));
        assertEquals("祭祀 修饰垣墙 平治道涂", a.tv_yi.getText().toString());
        assertEquals("冲狗(戌)\n煞南", a.tv_chong.getText().toString());

        // Stepping back restores the earlier texts, so the earlier day's entries are shown again
        // rather than the later day's being kept.
        a.iv_calendar_left.performClick();
        assertEquals("2023年1月 腊月三十 壬寅年 癸丑月 己卯日[属虎] 星期六", day(a));
        assertEquals("祭祀 祈福 开市 交易 立券", a.tv_yi.getText().toString());
    }

    @Test
    public void aMonthsAnswerArrivingAfterTheDayStepsBackIsNotShown() {
        CalendarDetailsActivity a = almanac(2023, Calendar.JANUARY, 1);
        TestServer.idleUntil(() -> a.tv_yi.length() > 0);
        String newYearsDay = a.tv_yi.getText().toString();
        a.iv_calendar_left.performClick(); // 2022-12-31 asks for December
        a.iv_calendar_right.performClick(); // back on January 1st before December answers
        // Gives the December answer time to arrive; the asserts then check it was dropped, because
        // January 1st is shown again.
        TestServer.idleFor(1500);
        assertEquals("2023年1月 腊月初十 壬寅年 癸丑月 己未日[属虎] 星期日", day(a));
        assertEquals(newYearsDay, a.tv_yi.getText().toString());
    }

    @Test
    public void pickerJumpsToTheDatePicked() {
        CalendarDetailsActivity a = almanac(2023, Calendar.JANUARY, 21);
        TestServer.idleUntil(() -> a.tv_yi.length() > 0);
        a.ll_select_calendar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick(); // Gregorian wheels
        ViewGroup wheels = dialog.findViewById(R.id.calendar_view);
        // Wheel indexes 0, 1 and 2 are year, month and day; the month wheel takes 5 for the fifth
        // month, as the day line shows.
        Screens.pick(wheels, 0, 2020);
        Screens.pick(wheels, 1, 5);
        Screens.pick(wheels, 2, 23);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals("2020年5月 闰四月初一 庚子年 辛巳月 丙寅日[属鼠] 星期六", day(a));
        // The picked day's entries come from the server, so the test waits on one of them.
        TestServer.idleUntil(() -> a.tv_wuxing.getText().toString().equals("炉中火"));
    }

    @Test
    public void withoutAnAdTheRedPacketPanelOpensTheWebPage() {
        // Turns ad fill off through a JVM-wide property; clearing it in finally keeps later tests
        // from inheriting it.
        System.setProperty("ads.fill", "false");
        try {
            CalendarDetailsActivity a = almanac(2023, Calendar.JANUARY, 21);
            TestServer.idleUntil(() -> a.rl_empty_ad.getVisibility() == View.VISIBLE);
            a.rl_empty_ad.performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            // The panel opens WebActivity with a title and a url built on the test server's
            // address.
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("领红包", web.getStringExtra("title"));
            assertEquals(TestServer.get().url() + "/show.htm?app_key=YOUR_APP_KEY", web.getStringExtra("url"));
        } finally {
            System.clearProperty("ads.fill");
        }
    }

    @Test
    public void aMonthTheServerHasNoAlmanacForToastsItsMessage() {
        // For a month the server has no almanac for, a toast carries the server's message and the
        // entries stay empty.
        CalendarDetailsActivity a = almanac(2101, Calendar.JANUARY, 1);
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无该月黄历", ShadowToast.getTextOfLatestToast());
        assertEquals("", a.tv_yi.getText().toString());
    }

    @Test
    public void faqShowsItsQuestionsAndAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueListActivity.class);
        IssueListActivity activity = Robolectric.buildActivity(IssueListActivity.class, intent).setup().get();

        // Collects the shown texts of the whole window, so the check does not depend on which view
        // holds each string.
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts.contains(activity.getString(R.string.issue_q_gold)));
        assertTrue(texts.contains(activity.getString(R.string.issue_a_weather)));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when this view or an ancestor is not visible, so hidden texts are left
        // out; the order is depth-first.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
