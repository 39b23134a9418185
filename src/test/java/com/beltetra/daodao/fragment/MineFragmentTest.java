/*
 * Drives the mine tab of MainActivity under Robolectric against the replacement server, once
 * logged out and once with a user logged in through WelfareFragmentTest's shared helpers. Each
 * test opens the tab, reads labels by id and clicks entries, checking which activity each click
 * starts and which extras it carries. tearDown destroys the activity and deletes saved users, so
 * one test's login never reaches the next.
 */
package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.ChallengeActivity;
import com.beltetra.daodao.activity.FriendsListActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.activity.MyWalletActivity;
import com.beltetra.daodao.activity.PhotoActivity;
import com.beltetra.daodao.activity.SettingActivity;
import com.beltetra.daodao.activity.WithDrawActivity;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;
import stubserver.Users;

/** The mine tab in MainActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final ReplacementServer server = TestServer.get();
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private View root;

    private void open() {
        // Launch already drops the activities started during startup, so click() sees only what a
        // test's own clicks start; if no fragment had the tag MineFragment, findFragmentByTag
        // would return null and getView would throw.
        controller = WelfareFragmentTest.launch(R.id.ll_mine);
        host = controller.get();
        root = host.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view; the screen it started. */
    private Intent click(int id) {
        // Idling the main looper runs the work the click posted; getNextStartedActivity removes
        // the intent from Robolectric's record, so the next click() reads the next start, and a
        // click that starts nothing fails the assertion.
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @After
    public void tearDown() {
        // controller is still null when a test fails before open(), hence the check.
        if (controller != null) controller.pause().stop().destroy();
        UserQuery.deleteAll();
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        open();
        // Logged out, the gold label shows the placeholder and the name label the login prompt,
        // and every entry leads to LoginActivity.
        assertEquals("--", text(R.id.tv_goldNum));
        assertEquals("点击登录", text(R.id.tv_mine_name));
        assertEquals(LoginActivity.class.getName(), click(R.id.ll_withdraw).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(R.id.iv_mine_photo).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUserAndEachEntryOpensItsScreen() {
        Users.User user = WelfareFragmentTest.logIn(server, "13900000121");
        // earn adds the difference to the balance the new user started with, so the total is
        // exactly 12345 whatever NEW_USER_GOLD is.
        user.earn(12345 - Users.NEW_USER_GOLD, "test"); // 12345 with the new phone's reward
        open();
        // The user info arrives asynchronously, so the looper is idled until the label shows it;
        // the next assertion pins 12345 gold to the text ≈1.23元.
        TestServer.idleUntil(() -> text(R.id.tv_goldNum).equals("12345"));
        assertEquals("≈1.23元", text(R.id.tv_looseChange));
        assertEquals(user.nickname, text(R.id.tv_mine_name));
        assertEquals(View.GONE, root.findViewById(R.id.tv_bind_phone).getVisibility());
        // the challenge entry: the coming period, not entered yet
        TestServer.idleUntil(() -> text(R.id.tv_apply_txt1).equals("未报名"));
        // The period number itself is not pinned, only that it has eight digits.
        assertTrue(text(R.id.tv_phase).matches("第\\d{8}期挑战赛"));
        // the ad slot holds the stand-in's express ad
        assertEquals(View.VISIBLE, root.findViewById(R.id.express_container).getVisibility());

        assertEquals(MyWalletActivity.class.getName(), click(R.id.ll_gold).getComponent().getClassName());
        assertEquals(FriendsListActivity.class.getName(), click(R.id.ll_attention).getComponent().getClassName());
        assertEquals(ChallengeActivity.class.getName(), click(R.id.ll_apply).getComponent().getClassName());
        assertEquals(PhotoActivity.class.getName(), click(R.id.iv_mine_photo).getComponent().getClassName());
        Intent withdraw = click(R.id.ll_withdraw);
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the loaded user info as a serializable extra under
        // user_info, with the same 12345 gold.
        assertEquals(12345, ((MineInfoBean.UserInfo) withdraw.getSerializableExtra("user_info")).gold);
        Intent settings = click(R.id.iv_mine_setting);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(user.mobile, settings.getStringExtra("mMobile"));
    }
}
