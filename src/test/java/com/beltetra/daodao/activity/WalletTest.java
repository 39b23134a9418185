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
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet, a withdrawal and its record against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void signOut() {
        UserQuery.deleteAll();
    }

    /** The texts of row i of a list, once laid out. */
    private static String row(RecyclerView list, int i, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsTheGoldAndItsLog() {
        // no user stored yet: the request goes out unsigned and is refused, the page stays empty
        MyWalletActivity empty = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", empty.tv_gold.getText().toString());

        UserBean user = Accounts.signIn("13909000011");
        Accounts.post("api/user/signin", Accounts.auth(user));
        Accounts.post("api/task/completed", Accounts.auth(user), "task_type", "2");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestServer.idleUntil(() -> wallet.rv_record.getAdapter().getItemCount() == 2);
        assertEquals("110", wallet.tv_gold.getText().toString());
        assertEquals("0.01", wallet.tv_money.getText().toString());
        assertEquals("开宝箱", row(wallet.rv_record, 0, R.id.tv_title));
        assertEquals("+60金币", row(wallet.rv_record, 0, R.id.tv_gold));
        assertEquals("签到第1天", row(wallet.rv_record, 1, R.id.tv_title));
    }
}
