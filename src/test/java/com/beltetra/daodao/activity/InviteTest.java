/*
 * Drives the invite screens through Robolectric against the stub server from TestServer. The
 * invite screen shows the user's code, and its share dialog copies an invite text. A second screen
 * takes a friend's code, and the friends list pages its rows. Tests that sign in leave a user row
 * in the process-wide database, so signOut deletes it after each one. The pull helper feeds a drag
 * as a series of touch events so the refresh layout sees a whole gesture.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.tools.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** The user row outlives the test (the database session is process-wide): sign out. */
    @After
    public void signOut() {
        UserQuery.deleteAll();
    }

    @Test
    public void theInviteCodeIsShownAndTheDialogCopiesTheInviteText() {
        // Without an "InviteCode" extra the screen finishes during setup, so the code shown below
        // comes only from the intent.
        assertTrue(Robolectric.buildActivity(InviteFriendsActivity.class).setup().get().isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class).putExtra("InviteCode", "K3X9QZ");
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        assertEquals("我的邀请码：K3X9QZ", screen.tv_invite_code.getText().toString());

        screen.tv_invite.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping tv_go_wx both copies the invite text to the clipboard and closes the dialog.
        // Both are checked below, and the last toast shows the path taken when WeChat cannot be
        // opened.
        dialog.findViewById(R.id.tv_go_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("填我邀请码【K3X9QZ】"));
        assertFalse(dialog.isShowing());
        // no WeChat on this device
        assertEquals("请自行前往微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enteringAFriendsCodePaysTheFriendAndOnesOwnIsRefused() {
        Users users = TestServer.get().users;
        // The inviter only needs a server account and a code. The screen then runs as the user
        // signed in through Accounts.signIn, and inviter is the stub server's record whose gold is
        // read at the end.
        Accounts.token("13700000001");
        Users.User inviter = users.user("13700000001");
        Accounts.signIn("13700000002");
        String ownCode = users.user("13700000002").inviteCode;

        EditInviteCodeActivity screen = Robolectric.buildActivity(EditInviteCodeActivity.class).setup().get();
        // Own code first: the server refuses it with a toast, and the screen must stay open so
        // that a second code can be tried on it.
        screen.et_invite_code.setText(ownCode);
        screen.iv_open.performClick();
        TestServer.idleUntil(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        screen.et_invite_code.setText(inviter.inviteCode);
        screen.iv_open.performClick();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("填写邀请码成功", ShadowToast.getTextOfLatestToast());
        // Once a foreign code is accepted, the inviter's balance is the new-user amount plus 2000.
        assertEquals(Users.NEW_USER_GOLD + 2000, inviter.gold);
    }

    @Test
    public void theFriendsListPagesTwentyAtATime() {
        Accounts.signIn("13700000010");
        String code = TestServer.get().users.user("13700000010").inviteCode;
        for (int i = 0; i < 25; i++) {
            // Formats the numbers 13700000100 to 13700000124 for i from 0 to 24. Each is a fresh
            // account that then enters the signed-in user's code, giving 25 invited friends.
            UserBean friend = Accounts.token(String.format("137000001%02d", i));
            Accounts.post("api/user/inviteCode", Accounts.auth(friend), "code", code);
        }
        ActivityController<FriendsListActivity> controller = Robolectric.buildActivity(FriendsListActivity.class).setup();
        FriendsListActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_record);
        // Only the first page of 20 arrives, while tv_num carries the full count of 25.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("25", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());

        // scrolled to the end, a pull up loads the next page; a pull down starts again at page 0
        SmartRefreshLayout refresh = screen.findViewById(R.id.srl_record);
        // Scrolling to row 19 and letting the main looper run for 500 ms puts the list at its end,
        // the state in which a pull up loads more.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The finger moves from y 400 up to y 50, the upward drag that asks for the next page; its
        // five rows bring the count to 25.
        pull(refresh, 400, 50);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The reverse drag from y 50 to 400, made at the top of the list, reloads page 0, so the
        // count falls back to 20.
        pull(refresh, 50, 400);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    /** A finger dragged from one height to another over the view, in small steps. */
    static void pull(View view, float fromY, float toY) {
        // All events share this down time and x 100. The ten moves come 10 ms apart, and the up
        // follows at t+120, after the last move at t+100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i covers i tenths of the distance. For fromY 400 and toY 50 the moves land at
            // 365, 330 and so on, reaching exactly 50 at i = 10.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
