/*
 * Robolectric tests of TaskDialog shown over a bare activity. One drives the filled-ad path: the
 * button callback, the reward text, the ad slot and the delayed close. The other turns ad fill off
 * through a system property and checks the empty-ad tile instead. Clicks and ad loads post work to
 * the main looper, so each step idles it before asserting.
 */
package com.beltetra.daodao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reward popup: its button reaches the callback with the task type, its ad slot fills, its close comes late. */
@RunWith(RobolectricTestRunner.class)
public class TaskDialogTest {
    /**
     * setup() takes the activity through create, start and resume, so the dialog has a live window
     * to show in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void click(TaskDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Click handlers may post to the main looper; idling runs that work before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonReportsTheTaskTypeAdFillsCloseAfterTheCountdown() {
        List<Integer> clicks = new ArrayList<>();
        TaskDialog dialog = new TaskDialog(activity).setListener(clicks::add);
        dialog.show();
        // The number given to applyTopStyle is what the button later hands the listener: 7 in, [7]
        // out.
        dialog.applyTopStyle(7);
        dialog.setRewardDesc(300);
        assertEquals("获得新人注册奖励300金币", ((TextView) dialog.findViewById(R.id.tv_task_desc)).getText().toString());
        click(dialog, R.id.tv_double_gold);
        assertEquals(Arrays.asList(7), clicks);

        AdConfigSingle.getInstance().setAdConfigBean(null); // no slot config: the express ad
        dialog.loadAd(TTAdSdk.getAdManager().createAdNative(activity), activity);
        shadowOf(Looper.getMainLooper()).idle();
        View adView = dialog.findViewById(R.id.fl_ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // One child in the ad frame means the loaded ad view was attached.
        assertEquals(1, ((android.view.ViewGroup) adView).getChildCount());

        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_cancel).getVisibility());
        // The close icon starts hidden; moving the looper clock on four seconds lets the countdown
        // finish and show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_dialog_cancel).getVisibility());
        click(dialog, R.id.iv_dialog_cancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAnAdTheRedPacketTileOpensItsPage() {
        // The property is cleared in finally, so later tests in the same JVM see the default ad
        // fill again.
        System.setProperty("ads.fill", "false");
        try {
            TaskDialog dialog = new TaskDialog(activity);
            dialog.show();
            AdConfigSingle.getInstance().setAdConfigBean(null);
            dialog.loadAd(TTAdSdk.getAdManager().createAdNative(activity), activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_empty_ad).getVisibility());
            click(dialog, R.id.rl_empty_ad);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(System.getProperty("server.url") + "/show.htm?app_key=YOUR_APP_KEY", page.getStringExtra("url"));
            assertEquals("领红包", page.getStringExtra("title"));
            click(dialog, R.id.iv_empty_ad_close);
            assertEquals(View.GONE, dialog.findViewById(R.id.rl_empty_ad).getVisibility());
            // Closing the empty tile hides only the tile; the dialog itself stays open.
            assertTrue(dialog.isShowing());
        } finally {
            System.clearProperty("ads.fill");
        }
    }
}
