/*
 * Covers sign-in by SMS code against the stub server. It checks the button states while typing, a
 * successful login that stores the user and posts a DownTimeEvent, a wrong code, an expired token
 * on a later request, and the WeChat callback screen. fill requests a code and types back the one
 * the server recorded for that phone. The login controller is kept in a field so that signOut can
 * stop its countdown, and signOut also clears the saved user.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.DownTimeEvent;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * EventBus subscriber that records every DownTimeEvent it receives, in order, so the test can
     * read the first one after unregistering.
     */
    public static class Events {
        final List<DownTimeEvent> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(DownTimeEvent event) {
            seen.add(event);
        }
    }

    /** The login screen's code countdown ticks on another thread for 60 s; destroying the screen stops it. */
    private ActivityController<LoginActivity> login;

    @After
    public void signOut() {
        // The controller is null for tests that never open the login screen, and tearing it down
        // ends the countdown thread.
        if (login != null) login.pause().stop().destroy();
        UserQuery.deleteAll();
    }

    /** Types the phone, asks for a code, and types the code the server sent. */
    private static void fill(LoginActivity screen, String phone) {
        TestServer.get();
        screen.etLoginPhone.setText(phone);
        screen.tvLoginVerify.performClick();
        // Waits for the send toast before reading the code back, so lastCode is asked only after
        // the request has been answered.
        TestServer.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.etLoginVerify.setText(TestServer.get().users.lastCode(phone));
    }

    @Test
    public void loginWithTheCodeTheServerSentSavesTheUserAndTellsTheApp() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = login.get();
        // A code together with a ten-digit phone must still leave the login button disabled.
        screen.etLoginVerify.setText("1234");
        screen.etLoginPhone.setText("1350000000");
        assertFalse(screen.tvLoginBtn.isEnabled());

        fill(screen, "13500000001");
        assertTrue(screen.tvLoginBtn.isEnabled());
        // Once a code is sent, the send button is disabled and shows a retry countdown.
        assertFalse(screen.tvLoginVerify.isEnabled());
        assertTrue(screen.tvLoginVerify.getText().toString().startsWith("重新发送("));
        screen.tvLoginBtn.performClick();
        TestServer.idleUntil(screen::isFinishing);
        EventBus.getDefault().unregister(events);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Read from the local database, the saved user holds the server's token type.
        assertEquals("Bearer", UserQuery.loadUser().getToken_type());
        assertEquals(1, events.seen.get(0).type);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = login.get();
        fill(screen, "13500000002");
        // Picks a code sure to differ from the one sent: if the server sent "0000" the test types
        // "1111", otherwise "0000".
        screen.etLoginVerify.setText("0000".equals(screen.etLoginVerify.getText().toString()) ? "1111" : "0000");
        screen.tvLoginBtn.performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(UserQuery.loadUser());
    }

    @Test
    public void anExpiredTokenIsAnsweredByTheServer() {
        Accounts.signIn("13500000004");
        // All tokens for this phone are expired on the server, so the screen's first authenticated
        // request gets the expiry message back.
        TestServer.get().users.expireTokens("13500000004");
        EditInviteCodeActivity screen = Robolectric.buildActivity(EditInviteCodeActivity.class).setup().get();
        screen.et_invite_code.setText("ABCDEF");
        screen.iv_open.performClick();
        TestServer.idleUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theWeChatCallbackScreenClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
