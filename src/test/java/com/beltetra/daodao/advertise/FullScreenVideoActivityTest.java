/*
 * Opens FullScreenVideoActivity for each INPUT value as its callers do, then checks the one event
 * it posts on EventBus and the gold the server credits. logIn() logs a user in through the app's
 * API and saves the bean. It also builds the Authorization header from token type and access
 * token, keeps the server's user record for reading gold and its log, registers on EventBus and
 * sets ads.click. tearDown undoes all of this and clears ads.fill too. claim() clears the events,
 * opens the screen with times 2 and returns the first event posted before it finished, or null.
 */
package com.beltetra.daodao.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltetra.daodao.bean.ApplySuccessEvent;
import com.beltetra.daodao.bean.GoldDoubleEvent;
import com.beltetra.daodao.bean.LargeGoldEvent;
import com.beltetra.daodao.bean.SuspendGoldEvent;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer;
import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {
    /**
     * onEvent subscribes to Object, so every posted event lands here; claim() returns only the
     * first.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Filled by logIn; the direct signIn and markTaskCompleted calls need it.
     */
    private final Map<String, String> headers = new HashMap<>();
    private ReplacementServer server;
    private Users.User user;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** A user logged in through the app's login call and saved as the app saves it. */
    private void logIn(String mobile) {
        server = TestServer.get();
        ApiClient.getApi().sendVerificationCode(mobile).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("code", server.users.lastCode(mobile));
        UserBean bean = ApiClient.getApi().login(login).blockingFirst().getData();
        UserQuery.save(bean);
        headers.put("Authorization", bean.getToken_type() + " " + bean.getAccess_token());
        user = server.users.user(mobile);
        EventBus.getDefault().register(this);
        // With ads.click set, the sign claim below reports isAdClick true.
        System.setProperty("ads.click", "true");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("ads.click");
        System.clearProperty("ads.fill");
        UserQuery.deleteAll();
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        // Parameters go through SignUtils.sign as the app's own requests do.
        return SignUtils.sign(params);
    }

    /** Opens the claim screen as its callers do and waits until it has closed; the event it posted. */
    private Object claim(int input, String key, int value) {
        events.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
                .putExtra(FullScreenVideoActivity.INPUT, input).putExtra(key, value).putExtra("times", 2);
        ActivityController<FullScreenVideoActivity> screen =
                Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
        TestServer.idleUntil(() -> screen.get().isFinishing());
        // Only the first event counts; null means the screen closed without posting.
        return events.isEmpty() ? null : events.get(0);
    }

    @Test
    public void eachInputClaimsItsRewardFromTheServer() {
        logIn("13900000021");
        // The direct sign-in with code 19 earns signGold, and the input 1 claim must report the
        // same amount.
        int signGold = ApiClient.getApi().signIn(headers, params("code", "19")).blockingFirst().getData().gold;
        GoldDoubleEvent sign = (GoldDoubleEvent) claim(1, "gold", 0);
        assertEquals(1, sign.input);
        assertEquals(signGold, sign.gold);
        assertTrue(sign.isAdClick);

        int boxGold = ApiClient.getApi().markTaskCompleted(headers, params("task_type", "2")).blockingFirst().getData().gold;
        assertEquals(boxGold, ((GoldDoubleEvent) claim(2, "gold", 0)).gold);
        // Input 3 with TASK_ID 2 claims 100 gold.
        GoldDoubleEvent task = (GoldDoubleEvent) claim(3, FullScreenVideoActivity.TASK_ID, 2);
        assertEquals(3, task.input);
        assertEquals(100, task.gold);

        // Input 6 with a GOLD extra of 20 yields 40, and input 4 then reports 40 as well.
        assertEquals(40, ((SuspendGoldEvent) claim(6, FullScreenVideoActivity.GOLD, 20)).gold);
        GoldDoubleEvent hangUp = (GoldDoubleEvent) claim(4, "gold", 0);
        assertEquals(4, hangUp.input);
        assertEquals(40, hangUp.gold);

        assertTrue(claim(5, "gold", 0) instanceof ApplySuccessEvent);
        assertTrue(claim(7, "gold", 0) instanceof LargeGoldEvent);
        // For example, with signGold 50 and boxGold 60 this is NEW_USER_GOLD + 100 + 120 + 100 +
        // 40 + 40.
        assertEquals(Users.NEW_USER_GOLD + 2 * signGold + 2 * boxGold + 100 + 40 + 40, user.gold);
        assertEquals(1 + 7, user.goldLog.size()); // the new phone's reward, then the claims
    }

    @Test
    public void refusedOrUnfilledClaimOnlyCloses() {
        logIn("13900000022");
        assertTrue(claim(5, "gold", 0) instanceof ApplySuccessEvent);
        // A second entry with input 5 is refused by the server: nothing is posted and the refusal
        // text is the latest toast.
        assertNull(claim(5, "gold", 0));
        assertEquals("您已报名本期挑战", ShadowToast.getTextOfLatestToast());

        // Input 1 without a prior sign-in is refused the same way.
        assertNull(claim(1, "gold", 0));
        assertEquals("今日还未签到", ShadowToast.getTextOfLatestToast());

        // With ads.fill false the task claim closes with nothing posted, and none of the refused
        // or unfilled claims added a gold log entry.
        System.setProperty("ads.fill", "false");
        assertNull(claim(3, FullScreenVideoActivity.TASK_ID, 2));
        assertEquals(1, user.goldLog.size()); // the new phone's reward alone
    }
}
