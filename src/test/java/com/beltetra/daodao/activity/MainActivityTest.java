/*
 * Starts MainActivity from the package's launch intent against the stub server and checks the tab
 * host. It covers which tab fragment is showing, the weather on the home tab and in its
 * notification, tab taps and EventBus jumps, the ad switch hiding tabs, and the shown tab
 * surviving recreation. start rebuilds the database and the FileDownloader binding before every
 * test and waits for the temperature to load; stop tears the activity down afterwards. tap and
 * post idle the main looper so that fragment transactions and handlers have run before each
 * assertion.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.bean.EventBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.utils.SpUtils;
import com.beltetra.daodao.utils.notify.WeatherNotification;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tab host as the launcher starts it: the home tab's weather, the tabs, jumps, the switch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static, so the download service is created only by the first test that runs; later tests
     * reuse its binder.
     */
    private static IBinder downloadService;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        TestServer.get();
        // Empty tables and an empty session cache, so no row or cached entity from another test
        // reaches the screens.
        DatabaseManager.getInstance().resetTables();
        DatabaseManager.getInstance().getDaoSession().clear();
        Context app = RuntimeEnvironment.getApplication();
        // the game tab's hall downloads through FileDownloader's service (as GameHallTest binds it)
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class)
                    .create().get().onBind(new Intent());
        }
        // Robolectric builds a fresh application for each test, so the binding is registered every
        // time even though the binder itself is reused.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
        // Both preferences are stored as true before the activity is built, so the launched screen
        // already reads them when it starts.
        SpUtils.putBoolean(app, "agreement", true);
        SpUtils.putBoolean(app, "new_red", true);
        // The launch intent comes from the manifest. Asserting its class fails the test if the
        // launcher entry no longer points at MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Setup returns before the weather request is answered. Waiting for tv_tem to hold text
        // means each test starts with the home tab's data loaded.
        TestServer.idleUntil(() -> ((TextView) controller.get().findViewById(R.id.tv_tem)).length() > 0);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static final String[] TABS = {"MainFragment", "CalendarFragment", "WelfareFragment", "GameFragment", "MineFragment"};

    /** The tab fragment shown; the others are hidden (Glide keeps a fragment of its own there too). */
    private Fragment shown() {
        // Only the five tab tags are looked up, so other fragments in the manager are ignored. The
        // assertion fails if two tabs are visible at once, and null comes back if none is.
        Fragment shown = null;
        for (String tag : TABS) {
            Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private void tap(int id) {
        controller.get().findViewById(id).performClick();
        // Idling runs the click's posted work, such as a fragment transaction, before the caller
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void post(Object event) {
        EventBus.getDefault().post(event);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnTheHomeTabWithTheWeatherInItsNotification() {
        assertEquals("MainFragment", shown().getTag());
        assertEquals("东城区", ((TextView) controller.get().findViewById(R.id.tv_city)).getText().toString());
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(WeatherNotification.NOTIFICATION_ID);
        Context app = RuntimeEnvironment.getApplication();
        // Inflates the notification's big view into a throwaway parent, so its texts can be read
        // and its click run as on an ordinary view.
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("东城区", ((TextView) big.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(((TextView) big.findViewById(R.id.tv_tem)).getText().toString().endsWith("°"));
        big.findViewById(R.id.ll_content).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachTabOpensItsFragmentAndEventsJump() {
        tap(R.id.ll_calendar);
        assertEquals("CalendarFragment", shown().getTag());
        tap(R.id.ll_challenge);
        assertEquals("WelfareFragment", shown().getTag());
        tap(R.id.ll_news);
        assertEquals("GameFragment", shown().getTag());
        tap(R.id.ll_mine);
        assertEquals("MineFragment", shown().getTag());
        tap(R.id.ll_express);
        assertEquals("MainFragment", shown().getTag());

        // An event with true and 3 moves to the welfare tab; one with false and 2 leaves the shown
        // tab unchanged.
        post(new EventBean(true, 3));
        assertEquals("WelfareFragment", shown().getTag());
        post(new EventBean(false, 2));
        assertEquals("WelfareFragment", shown().getTag());
        // iv_mine_setting belongs to the home tab's layout and is found through the activity,
        // although the welfare tab is the one shown at this point.
        tap(R.id.iv_mine_setting); // the home tab's own jump to the mine tab
        assertEquals("MineFragment", shown().getTag());
    }

    @Test
    public void theAdSwitchHidesTabs() {
        // Waits for the ad switch from the server to reach 1, the value under which mine and news
        // are gone while the challenge tab stays.
        TestServer.idleUntil(() -> MyApplication.getApplication().getAdSwitch() == 1);
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_mine).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_news).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_challenge).getVisibility());
        // With status_activity at 0, a fresh AdSwitchEvent also hides the challenge tab. The value
        // is set back to -1 at the end.
        MyApplication.getApplication().setStatus_activity(0);
        post(new AdSwitchEvent());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_challenge).getVisibility());
        MyApplication.getApplication().setStatus_activity(-1);
    }

    @Test
    public void theSavedTabComesBackAfterRecreation() {
        tap(R.id.ll_calendar);
        // Recreation goes through saved state, and the hidden and shown flags and the calendar
        // fragment must come back as they were.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals("CalendarFragment", shown().getTag());
        assertTrue(fragments.findFragmentByTag("MainFragment").isHidden());
        assertNotNull(fragments.findFragmentByTag("CalendarFragment"));
        assertFalse(fragments.findFragmentByTag("CalendarFragment").isHidden());
    }
}
