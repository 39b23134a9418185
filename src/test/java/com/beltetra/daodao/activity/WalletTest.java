/*
 * Checks the wallet screen, the withdrawal screen and the withdrawal record against accounts on
 * the server from TestServer, with taps through SettingsTest.click. Gold is put on an account
 * either by Accounts.post calls (sign-in, task completion) or directly with Users.User.earn, and
 * the screens are opened afterwards so their first requests see it. userInfo() parses the same
 * userInfo answer the mine tab reads, so a withdrawal screen can be opened with a balance read at
 * a chosen moment, which is how the refused case is built. Stored users are deleted after each
 * test.
 */
package com.beltetra.daodao.activity;

import static com.beltetra.daodao.activity.SettingsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.view.WithdrawSuccessDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

/** The wallet, a withdrawal and its record against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void signOut() {
        // Leaves no stored user, which the first, unsigned check of theWalletShowsTheGoldAndItsLog
        // relies on.
        UserQuery.deleteAll();
    }

    /** The texts of row i of a list, once laid out. */
    private static String row(RecyclerView list, int i, int id) {
        // Measured and laid out at a fixed 720 by 1280 so the rows exist as children;
        // getChildAt(i) counts visible children, which matches adapter position i only while the
        // list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsTheGoldAndItsLog() {
        // no user stored yet: the request goes out unsigned and is refused, the page stays empty
        MyWalletActivity empty = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Idles so the refused request has been answered before the still-empty gold text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", empty.tv_gold.getText().toString());

        UserBean user = Accounts.signIn("13909000011");
        // Sign-in and task 2 happen before the wallet opens: together with the new-user reward
        // that is three log rows and the new-user gold plus 110.
        Accounts.post("api/user/signin", Accounts.auth(user));
        Accounts.post("api/task/completed", Accounts.auth(user), "task_type", "2");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestServer.idleUntil(() -> wallet.rv_record.getAdapter().getItemCount() == 3);
        assertEquals(String.valueOf(Users.NEW_USER_GOLD + 110), wallet.tv_gold.getText().toString());
        assertEquals("0.06", wallet.tv_money.getText().toString());
        // Rows come newest first: the task's 60 on top, the sign-in second, the new-user reward
        // last, so the sign-in gave 110 - 60 = 50.
        assertEquals("开宝箱", row(wallet.rv_record, 0, R.id.tv_title));
        assertEquals("+60金币", row(wallet.rv_record, 0, R.id.tv_gold));
        assertEquals("签到第1天", row(wallet.rv_record, 1, R.id.tv_title));
        assertEquals("新人红包", row(wallet.rv_record, 2, R.id.tv_title)); // the new phone's reward
    }

    /** The user's info as the mine tab reads it and hands it to the withdrawal screen. */
    private static MineInfoBean.UserInfo userInfo(UserBean user) {
        JsonObject answer = Accounts.post("api/user/userInfo", Accounts.auth(user));
        // Only data.userinfo is kept; it is the object put into the withdrawal intent.
        return new Gson().fromJson(answer.get("data"), MineInfoBean.class).userinfo;
    }

    private static WithDrawActivity withdraw(MineInfoBean.UserInfo info) {
        return Robolectric.buildActivity(WithDrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class)
                .putExtra("user_info", info)).setup().get();
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndIsRecordedAndOneBeyondTheBalanceIsRefused() {
        UserBean user = Accounts.signIn("13909000012");
        Users.User account = TestServer.get().users.user("13909000012");
        // Raises the balance to exactly 12000 whatever the new-user reward is, so the screen shows
        // 12000 against the 10000 needed and one withdrawal leaves 2000.
        account.earn(12000 - Users.NEW_USER_GOLD, "活动奖励");
        WithDrawActivity screen = withdraw(userInfo(user));
        assertEquals("12000", screen.tv_current_goldNum.getText().toString());
        assertEquals("10000", screen.tv_need_goldNum.getText().toString());

        // WeChat not bound yet: the bind dialog, then the WeChat stand-in and api/user/bind
        click(screen.tv_withDraw);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_bind));
        TestServer.idleUntil(() -> "已绑定".equals(screen.tv_bind_weixin.getText().toString()));
        // Read after binding but before withdrawing, so it still says 12000; it is reused at the
        // end to open a screen with an outdated balance.
        MineInfoBean.UserInfo before = userInfo(user);

        click(screen.tv_withDraw);
        // Confirming sends the withdrawal; the success dialog shows only after the reply, and by
        // then the account holds 12000 - 10000 = 2000 and cash_status is 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WithdrawSuccessDialog);
        assertEquals(2000, account.gold);
        assertEquals(1, userInfo(user).cash_status);
        click(screen.tv_withDraw_history);
        // The history intent is taken before the success dialog is confirmed, and that
        // confirmation finishes the withdrawal screen.
        Intent history = shadowOf(screen).getNextStartedActivity();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(screen.isFinishing());

        // The captured intent is replayed so the record screen opens as the app opens it.
        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class, history).setup().get();
        TestServer.idleUntil(() -> records.rv_record.getAdapter().getItemCount() == 1);
        assertEquals("提现到微信1元", row(records.rv_record, 0, R.id.tv_title));
        assertEquals("-10000金币", row(records.rv_record, 0, R.id.tv_gold));

        // a screen opened with the balance read before: the server refuses with its reason
        WithDrawActivity again = withdraw(before);
        click(again.tv_withDraw);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The server checks its own balance of 2000 against 10000 and returns the reason, shown as
        // a toast; the gold stays 2000 and the screen stays open.
        TestServer.idleUntil(() -> "金币余额不足，当前2000金币，需要10000金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2000, account.gold);
        assertFalse(again.isFinishing());
    }
}
