package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** The user row outlives the test (the database session is process-wide): sign out. */
    @After
    public void signOut() {
        UserQuery.deleteAll();
    }

    @Test
    public void sharingAnArticlePaysOnceAndShowsInTheRecords() {
        Accounts.signIn("13600000001");
        Users.User user = TestServer.get().users.user("13600000001");
        PrizeShareActivity screen = Robolectric.buildActivity(PrizeShareActivity.class).setup().get();
        RecyclerView articles = screen.findViewById(R.id.recyclerView1);
        TestServer.idleUntil(() -> articles.getAdapter().getItemCount() == 3);
        articles.measure(0, 0);
        articles.layout(0, 0, 1080, 1920);

        articles.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_share).performClick();
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.gold);

        screen.findViewById(R.id.tv_share_record).performClick();
        RecyclerView records = screen.findViewById(R.id.recyclerView2);
        TestServer.idleUntil(() -> records.getAdapter().getItemCount() == 1);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        TextView title = records.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title);
        assertEquals("冷空气南下 多地气温下降", title.getText().toString());
    }
}
