/*
 * Tests the gold-earning screens against the stub server: the reading timer in NewGoldActivity,
 * article sharing in PrizeShareActivity, and the daily challenge in ChallengeActivity with its
 * records screen. The reading test swaps RxJava's computation scheduler for a TestScheduler and
 * moves time by hand through seconds. The challenge test sets the stub server's clock to tomorrow.
 * Each puts the real one back in a finally block, and the signed-in user row is deleted after
 * every test.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.tools.TestServer;
import com.google.gson.JsonArray;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** The user row outlives the test (the database session is process-wide): sign out. */
    @After
    public void signOut() {
        UserQuery.deleteAll();
    }

    @Test
    public void browsingPaysAtSixtySecondsAndLeavingBeforeAsksFirst() {
        TestScheduler clock = new TestScheduler();
        // Every timer on the computation scheduler now waits on clock, so seconds pass only when
        // the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Accounts.signIn("13600000002");
            Users.User user = TestServer.get().users.user("13600000002");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGoldActivity.class)
                    .putExtra("url", TestServer.get().url() + "/news/detail?id=1");
            NewGoldActivity screen = Robolectric.buildActivity(NewGoldActivity.class, intent).setup().get();
            // After 45 ticks with no touch, the counted time has stopped at 30, short of the 60
            // that pays.
            seconds(clock, 45);
            // untouched, the ring stops at 30; leaving now asks first, and staying keeps the page
            screen.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // tv_confirm keeps the page: the dialog closes and the screen stays open.
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(screen.isFinishing());

            View page = ((WebView) screen.findViewById(R.id.webView)).getView();
            // Four down and up pairs on the web view's inner view count as reading, so the timer
            // runs again.
            for (int i = 0; i < 4; i++) {
                page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            }
            // From 30, another 30 ticks reach 60. The server then credits 30 gold, and the toast
            // confirms it.
            seconds(clock, 30);
            TestServer.idleUntil(() -> "奖励已记录".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Users.NEW_USER_GOLD + 30, user.gold);
            screen.onBackPressed();
            // Once the reward is paid, back closes the page without asking.
            assertTrue(screen.isFinishing());

            // before 60 the dialog's leave button closes the page
            NewGoldActivity again = Robolectric.buildActivity(NewGoldActivity.class, intent).setup().get();
            again.onBackPressed();
            // tv_cancel is the leave button: before 60 seconds it finishes the screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertTrue(again.isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static void seconds(TestScheduler clock, int n) {
        // Advances one second at a time and idles the main looper after each, so main-thread work
        // posted by every tick runs before the next tick.
        for (int i = 0; i < n; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sharingAnArticlePaysOnceAndShowsInTheRecords() {
        String auth = Accounts.auth(Accounts.signIn("13600000001"));
        Users.User user = TestServer.get().users.user("13600000001");
        PrizeShareActivity screen = Robolectric.buildActivity(PrizeShareActivity.class).setup().get();
        RecyclerView articles = screen.findViewById(R.id.recyclerView1);
        TestServer.idleUntil(() -> articles.getAdapter().getItemCount() == 3);
        // Measuring and laying the list out at 1080 by 1920 gives it child views, which
        // findViewByPosition needs.
        articles.measure(0, 0);
        articles.layout(0, 0, 1080, 1920);

        articles.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_share).performClick();
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // One share pays 100 gold.
        assertEquals(Users.NEW_USER_GOLD + 100, user.gold);
        // the task centre's list holds every task its switch handles (1-15); the share makes task 13 ready to claim
        JsonArray tasks = Accounts.post("api/user/userInfo", auth).getAsJsonObject("data").getAsJsonArray("taskinfo");
        assertEquals(15, tasks.size());
        // Index 12 is task 13 in the 1-based numbering, and status 2 marks it ready to claim.
        assertEquals(2, tasks.get(12).getAsJsonObject().get("task_status").getAsInt());

        screen.findViewById(R.id.tv_share_record).performClick();
        RecyclerView records = screen.findViewById(R.id.recyclerView2);
        // The record tab lists the single article shared above, identified by its title.
        TestServer.idleUntil(() -> records.getAdapter().getItemCount() == 1);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        TextView title = records.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title);
        assertEquals("寒潮来袭，多地气温创入冬新低", title.getText().toString());
    }

    @Test
    public void theChallengeSignsUpByVideoPunchesNextMorningAndRecordsTheSplit() {
        Accounts.signIn("13600000003");
        Users users = TestServer.get().users;
        ChallengeActivity screen = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        TextView apply = screen.findViewById(R.id.tv_apply);
        TestServer.idleUntil(() -> "看视频报名".contentEquals(apply.getText()));
        // The period text is read before signing up. The success dialog shows the same text with
        // "第" replaced by "成功报名".
        String period = ((TextView) screen.findViewById(R.id.tv_phase)).getText().toString();

        apply.performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        // The video screen is started with INPUT 5. Building it from that intent lets it run until
        // it finishes and the button turns to punching.
        assertEquals(5, video.getIntExtra(FullScreenVideoActivity.INPUT, 0));
        FullScreenVideoActivity player = Robolectric.buildActivity(FullScreenVideoActivity.class, video).setup().get();
        TestServer.idleUntil(() -> player.isFinishing() && "立即打卡".contentEquals(apply.getText()));
        TextView signedUp = ShadowDialog.getLatestDialog().findViewById(R.id.tv_num);
        assertEquals(period.replace("第", "成功报名"), signedUp.getText().toString());
        // the period is tomorrow's: the server refuses a punch today
        apply.performClick();
        // Signing up joins tomorrow's period, so a punch on the same day gets the server's wait
        // message instead.
        TestServer.idleUntil(() -> "明天0点开始打卡，12:00前有效".equals(ShadowToast.getTextOfLatestToast()));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        try {
            // At 08:00 tomorrow, inside the window the toast named (0:00 to 12:00), the server
            // accepts the punch made from a fresh screen.
            users.clock = Clock.fixed(tomorrow.atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
            ChallengeActivity morning = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
            TextView punch = morning.findViewById(R.id.tv_apply);
            TestServer.idleUntil(() -> "立即打卡".contentEquals(punch.getText()));
            punch.performClick();
            TestServer.idleUntil(() -> "已打卡".contentEquals(punch.getText()));

            // at 12:00 the pool is split among those who punched
            users.clock = Clock.fixed(tomorrow.atTime(13, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
            // At 13:00 the split is over. The record screen is built from the intent that this
            // button starts.
            morning.findViewById(R.id.iv_rewards_record).performClick();
            Intent records = shadowOf(morning).getNextStartedActivity();
            RewardsRecordActivity list = Robolectric.buildActivity(RewardsRecordActivity.class, records).setup().get();
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            View row = rows.getLayoutManager().findViewByPosition(0);
            assertEquals("瓜分完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            // The row's amount must equal the user's whole gain over the new-user amount.
            assertEquals("+" + (users.user("13600000003").gold - Users.NEW_USER_GOLD) + "金币", ((TextView) row.findViewById(R.id.tv_gold)).getText().toString());
        } finally {
            // Restores the real clock even if an assertion fails, so later requests to the stub
            // server see real time again.
            users.clock = Clock.systemDefaultZone();
        }
    }
}
