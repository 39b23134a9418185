/*
 * Drives the welfare tab of MainActivity under Robolectric against the replacement server: the
 * logged-out grid, the automatic sign-in and a claimed reward, the error state after a refused
 * token and its retry, and a tourist made from a device id who then binds a phone. The static
 * logIn and launch are shared with MineFragmentTest, and logIn must run before launch so the app
 * starts with the saved user. Rows of the two RecyclerViews are reached only after list() forces a
 * layout, and balances are checked on the server's user objects as well as on the screen.
 */
package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.BindPhoneActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.activity.SevenDaysActivity;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.utils.SpUtils;
import com.beltetra.daodao.view.TaskDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.ReplacementServer;
import stubserver.Users;

/** The welfare tab (task centre) in MainActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {
    private final ReplacementServer server = TestServer.get();
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private View root;

    /** A user logged in through the app's login call and saved as the app saves it. */
    static Users.User logIn(ReplacementServer server, String mobile) {
        // Asking for a code makes the server record one for the phone, which is then read back
        // from server.users instead of an SMS.
        ApiClient.getApi().sendVerificationCode(mobile).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("code", server.users.lastCode(mobile));
        UserBean bean = ApiClient.getApi().login(login).blockingFirst().getData();
        // Clearing first leaves exactly one saved row, so the app sees only this user even after
        // an earlier logIn in the same test.
        UserQuery.deleteAll();
        UserQuery.save(bean);
        // The server-side user is returned so tests can read and change its gold directly.
        return server.users.user(mobile);
    }

    /** MainActivity as the launcher starts it (privacy terms and red packet already seen), on a tab. */
    static ActivityController<MainActivity> launch(int tab) {
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, "agreement", true);
        SpUtils.putBoolean(app, "new_red", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Clicks the tab's entry and idles, so the tab's work posted to the main looper has run
        // before the caller looks the fragment up.
        controller.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever startup started is dropped, so tests see only the activities their own clicks
        // start.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private void open() {
        controller = launch(R.id.ll_challenge);
        host = controller.get();
        root = host.getSupportFragmentManager().findFragmentByTag("WelfareFragment").getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        RecyclerView list = root.findViewById(id);
        // A RecyclerView holds child rows only after a layout pass; measuring with zero specs and
        // laying out in a fixed 1080 by 4000 box binds the rows, the tall height leaving room for
        // many rows so getChildAt reaches them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row of the task list holding this task title. */
    private View task(String title) {
        RecyclerView tasks = list(R.id.lv_user_take);
        // Only rows laid out as children are searched; a title missing among them throws an
        // AssertionError naming it.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_task_title)).getText().toString())) return row;
        }
        throw new AssertionError("no task " + title);
    }

    /** The showing reward dialog's text. */
    private String dialogText() {
        // Robolectric keeps dismissed dialogs in this list, hence the isShowing check; the first
        // showing TaskDialog wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TaskDialog && dialog.isShowing()) {
                return ((TextView) dialog.findViewById(R.id.tv_task_desc)).getText().toString();
            }
        }
        throw new AssertionError("no reward dialog");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        UserQuery.deleteAll();
        // Clears the device id the tourist test sets, so later tests start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
    }

    @Test
    public void loggedOutShowsTheFixedGridAndEveryTaskOpensLogin() {
        open();
        assertEquals("金币余额: --", text(R.id.tvGoldNum));
        // Logged out, the sign grid still shows seven days while the task list stays hidden.
        assertEquals(7, list(R.id.rv_sign_gold).getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.lv_user_take).getVisibility());
        // Both the mtv_look_weather_hours entry and a grid day send a logged-out user to
        // LoginActivity.
        root.findViewById(R.id.mtv_look_weather_hours).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list(R.id.rv_sign_gold).getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signsInByItselfThenATaskActsAndAClaimPays() {
        Users.User user = logIn(server, "13900000111");
        open();
        // The tab signs in by itself: the wait ends only when the server's balance has grown by 50
        // and the label shows that same figure, which proves the screen reloaded after the reward.
        TestServer.idleUntil(() -> user.gold == Users.NEW_USER_GOLD + 50 && text(R.id.tvGoldNum).equals("金币余额: " + user.gold));
        assertEquals("恭喜完成任务 获得50金币", dialogText());
        RecyclerView grid = list(R.id.rv_sign_gold);
        // Day one now reads as signed and day two is next.
        assertEquals("已签", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals("第2天", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_sign_day)).getText().toString());

        // the 15-day forecast task opens its screen with its id
        task("查看15日天气").findViewById(R.id.tv_task_status).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SevenDaysActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("task_id", 0));

        // signed in today, the sign task is ready to claim: the claim pays and the dialog tells it
        TextView claim = task("每日签到").findViewById(R.id.tv_task_status);
        // Signed in today, so the sign task offers its claim.
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        // Claiming pays another 50, so the balance reaches NEW_USER_GOLD + 100, and the same
        // dialog text appears.
        TestServer.idleUntil(() -> user.gold == Users.NEW_USER_GOLD + 100 && text(R.id.tvGoldNum).equals("金币余额: " + user.gold));
        assertEquals("恭喜完成任务 获得50金币", dialogText());
        TextView done = task("每日签到").findViewById(R.id.tv_task_status);
        assertEquals("已完成", done.getText().toString());
        // Tapping a completed task only shows a toast and pays nothing: the balance stays at
        // NEW_USER_GOLD + 100.
        done.performClick();
        assertEquals("您已经完成过这个任务", ShadowToast.getTextOfLatestToast());
        assertEquals(Users.NEW_USER_GOLD + 100, user.gold);
    }

    @Test
    public void refusedInfoShowsTheErrorStateAndItsRetryLoadsAgain() {
        Users.User user = logIn(server, "13900000112");
        // Expired tokens make the tab's info request fail, so the error layout replaces the task
        // area.
        server.users.expireTokens(user.mobile);
        open();
        TestServer.idleUntil(() -> root.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_mine_task).getVisibility());
        // A fresh login saves a valid token before the retry is pressed, so the reload succeeds.
        logIn(server, user.mobile);
        root.findViewById(R.id.tv_reLoading).performClick();
        TestServer.idleUntil(() -> root.findViewById(R.id.ll_mine_task).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aFirstStartMakesATouristWhoseTaskLeadsToBindingAPhoneThatKeepsItsGold() {
        // With a device id set, the first start registers a tourist; tearDown removes the id
        // again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-tourist-1");
        open();
        // The tourist row is saved once the activation answers, with tourist set to 1.
        TestServer.idleUntil(() -> UserQuery.loadUser() != null);
        assertEquals(1, UserQuery.loadUser().tourist);
        // opened before the activation answered: back on the tab as a tourist, who signs in by
        // itself too (the tab loads once either way: two loads' answers may cross)
        if (root.findViewById(R.id.ll_userNoLogin).getVisibility() == View.VISIBLE) controller.pause().resume();
        TestServer.idleUntil(() -> text(R.id.tvGoldNum).equals("金币余额: 50"));
        task("绑定微信").findViewById(R.id.tv_task_status).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());

        // BindPhoneActivity is built from the very intent the task started, so it gets whatever
        // extras the task put in.
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((TextView) bind.findViewById(R.id.et_login_phone)).setText("13900000113");
        bind.findViewById(R.id.tv_login_verify).performClick();
        // Waits until the server has recorded a code for the new phone, then types that code.
        TestServer.idleUntil(() -> server.users.lastCode("13900000113") != null);
        ((TextView) bind.findViewById(R.id.et_login_verify)).setText(server.users.lastCode("13900000113"));
        bind.findViewById(R.id.tv_login_btn).performClick();
        // The activity finishes once the binding succeeds, and the saved row then stops being a
        // tourist.
        TestServer.idleUntil(bind::isFinishing);
        assertEquals(0, UserQuery.loadUser().tourist);
        // NEW_USER_GOLD + 50 is the new phone's reward plus the 50 the tourist earned, carried
        // over to the bound phone.
        assertEquals(Users.NEW_USER_GOLD + 50, server.users.user("13900000113").gold); // and the new phone's reward
    }
}
