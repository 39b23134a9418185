/*
 * Checks the lock screen end to end. A screen-off broadcast must start LockerActivity in a new
 * task. That activity is then built from the started intent to check its date lines, its news
 * list, the device report to the stub server, a news tap and the slide to unlock. swipe sends a
 * horizontal drag along the slider's middle height.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.tools.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.News;

/** The lock screen: opened on screen-off, its date, news with ads, the device report, unlocking. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Sends only three events: a down at from, one move to to after 50 ms, and an up at to after
     * 100 ms. All sit at half the view's height, so only the horizontal distance varies between
     * calls.
     */
    private static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void opensOnScreenOffWithNewsReportsTheDeviceAndUnlocksBySliding() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Fixing ANDROID_ID lets the report be found on the server by its "locker-test-device "
        // prefix.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "locker-test-device");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The condition is already true, so this only lets pending work from the broadcast run
        // before the started activity is read.
        TestServer.idleUntil(() -> true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class, started).setup().get();
        assertTrue(((TextView) locker.findViewById(R.id.tv_time)).getText().toString().contains("月"));
        assertTrue(((TextView) locker.findViewById(R.id.tv_time2)).getText().toString().startsWith("农历"));
        RecyclerView news = locker.findViewById(R.id.rv_news);
        // Waits for both ten items and view type 4 at position 5, so the list is not asserted
        // while it is still partly filled.
        TestServer.idleUntil(() -> news.getAdapter().getItemCount() == 10 && news.getAdapter().getItemViewType(5) == 4);
        TestServer.idleUntil(() -> News.reports().stream().anyMatch(r -> r.startsWith("locker-test-device ")));
        // After the report has reached the server, LockerActivity.isReport is expected to read
        // false.
        assertFalse(LockerActivity.isReport);

        TestServer.idleUntil(() -> news.findViewHolderForAdapterPosition(0) != null);
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(locker).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TestServer.get().url() + "/news/page?id=1601", detail.getStringExtra("url"));

        // Back must not close the lock screen; only the slider may.
        locker.onBackPressed();
        assertFalse(locker.isFinishing());
        View slider = locker.findViewById(R.id.slideLockView);
        // A drag over half the slider's width must leave the screen locked, while the full width
        // below finishes it.
        swipe(slider, 5, slider.getWidth() / 2f);
        assertFalse(locker.isFinishing());
        swipe(slider, 5, slider.getWidth());
        assertTrue(locker.isFinishing());
    }
}
