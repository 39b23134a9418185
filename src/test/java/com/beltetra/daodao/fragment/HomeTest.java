/*
 * Drives MainActivity's weather tab (MainFragment) from the launcher intent against the TestServer
 * stub, with database tables reset before each test. open sets the agreement preference, builds
 * the activity and finds the fragment by tag. Small helpers read views, wait for the temperature,
 * find a dialog still showing, and log a user in straight through ApiClient. Tests cover the
 * agreement gate holding back requests, the default city and its stored weather, choosing a city
 * from the location prompt, login and logout toggling the floating gold, an added city keeping its
 * own weather, video rewards, and the error view's retry. tearDown ends the screens, deletes users
 * and clears the ads.click property.
 */
package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.CityManagerActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.SearchCityActivity;
import com.beltetra.daodao.activity.SettingActivity;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.CityRefreshEvent;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WeatherInfoSingle;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.TodayWeatherQuery;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.utils.SpUtils;
import com.beltetra.daodao.view.LargeGoldDialog;
import com.beltetra.daodao.view.LocationDialog;
import com.beltetra.daodao.view.NewRedDialog;
import com.beltetra.daodao.view.NewVersionDialog;
import com.beltetra.daodao.view.RecordingCanvas;
import com.beltetra.daodao.view.SimpleTextWatcher;
import com.beltetra.daodao.view.UserAgreementDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Users;

/** The weather tab as MainActivity starts it: the privacy gate, the server's weather, cities, refresh, gold, dialogs, errors. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> host;
    private ActivityController<LoginActivity> login;
    private MainFragment home;

    @Before
    public void setUp() {
        // The stub is up before every test; tests that need it down stop it themselves.
        TestServer.get();
        DatabaseManager.getInstance().resetTables();
        // Clearing the DAO session drops cached entities, so queries read the freshly reset tables
        // instead of objects from an earlier test.
        DatabaseManager.getInstance().getDaoSession().clear();
    }

    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
        if (login != null) login.pause().stop().destroy(); // stops its code countdown's ticks
        // Removes any saved user, so a logged-in state never carries into the next test.
        UserQuery.deleteAll();
        // Cleared here because one test sets it before launching.
        System.clearProperty("ads.click");
    }

    private void open(boolean agreed) {
        Context app = RuntimeEnvironment.getApplication();
        // The preference is written before the activity is built, so the start sees the chosen
        // gate state.
        SpUtils.putBoolean(app, "agreement", agreed);
        // The package's launch intent starts MainActivity as the launcher would; setup runs it
        // through to resumed.
        host = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        home = (MainFragment) host.get().getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    private TextView text(int id) {
        return home.getView().findViewById(id);
    }

    private void waitForWeather() {
        // The temperature field stays empty until a forecast has been shown, so non-empty text
        // marks the first answer as displayed.
        TestServer.idleUntil(() -> text(R.id.tv_tem).length() > 0);
    }

    /**
     * Returns the first dialog of that type that is still showing, or null; dialogs shown and then
     * dismissed are skipped.
     */
    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /**
     * Each call blocks for its answer. The code is read from the stub's user record, and the
     * returned user is saved locally, so a screen opened afterwards starts logged in.
     */
    private static String logIn(String mobile) {
        ApiClient.getApi().sendVerificationCode(mobile).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("code", TestServer.get().users.lastCode(mobile));
        UserQuery.save(ApiClient.getApi().login(login).blockingFirst().getData());
        return mobile;
    }

    @Test
    public void firstStartAsksAgreementThenShowsTheDefaultCitysWeather() {
        open(false);
        Dialog gate = shown(UserAgreementDialog.class);
        assertNotNull(gate);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, text(R.id.tv_tem).length()); // nothing asked before the agreement
        // Accepting the gate is what lets the first requests go out.
        gate.findViewById(R.id.tv_yes).performClick();
        waitForWeather();
        assertEquals("东城区", text(R.id.tv_city).getText().toString());
        // The forecast cached in the singleton is for the default city's code.
        assertEquals("110101", WeatherInfoSingle.getInstance().getWeatherInfoBean().cityid);
        assertEquals("东城区", TodayWeatherQuery.findByKey("110101").getArea());
        // The saved city row also got its temperature from the answer.
        assertNotNull(LocalAreaQuery.loadAll().get(0).tem1);
        assertNotNull(shown(LocationDialog.class)); // no city saved: the location prompt
        assertTrue(((androidx.recyclerview.widget.RecyclerView) home.getView().findViewById(R.id.recyclerView2)).getAdapter().getItemCount() >= 2);
        androidx.viewpager.widget.ViewPager news = home.getView().findViewById(R.id.vp_fragments);
        TestServer.idleUntil(() -> news.getAdapter() != null); // the news categories below the weather
        assertEquals("推荐", news.getAdapter().getPageTitle(0).toString());
        TestServer.idleUntil(() -> shown(NewVersionDialog.class) != null); // the newer release is offered
    }

    @Test
    public void theLocationPromptsPickReturnsToTheHomeTabWithTheCity() {
        CityManagerActivity.instance = null; // a first start: the city manager was never opened
        open(true);
        waitForWeather();
        shown(LocationDialog.class).findViewById(R.id.tv_confirm).performClick();
        // getNextStartedActivity hands out the newest intent first, so the search screen comes
        // before the city manager that started it.
        Intent top = shadowOf(host.get()).getNextStartedActivity(); // the newest first
        Intent manager = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CityManagerActivity.class.getName(), manager.getComponent().getClassName());
        // Built first, because the check below reads CityManagerActivity.instance.
        Robolectric.buildActivity(CityManagerActivity.class, manager).setup();
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, top).setup().get();
        EditText field = search.findViewById(R.id.et_search_city);
        field.setText("天河");
        // The search runs from the keyboard's search action, just as typing and pressing search
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search_city);
        TestServer.idleUntil(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a result must close both the search and the city manager.
        assertTrue(search.isFinishing() && CityManagerActivity.instance.isFinishing());
        TestServer.idleUntil(() -> "天河区".equals(text(R.id.tv_city).getText().toString()));
    }

    @Test
    public void aLoginFromTheRedPacketShowsTheFloatingGoldALogoutHidesIt() {
        open(true);
        waitForWeather();
        View gold = home.getView().findViewById(R.id.ll_gold);
        assertEquals(View.GONE, gold.getVisibility());
        shown(NewRedDialog.class).findViewById(R.id.iv_new_red).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // The red packet opens login with the newRed flag set.
        assertTrue(intent.getBooleanExtra("newRed", false));
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Activity screen = login.get();
        ((TextView) screen.findViewById(R.id.et_login_phone)).setText("13900000032");
        screen.findViewById(R.id.tv_login_verify).performClick();
        // The stub records the code it sent, so the test waits for that before typing it.
        TestServer.idleUntil(() -> TestServer.get().users.lastCode("13900000032") != null);
        ((TextView) screen.findViewById(R.id.et_login_verify)).setText(TestServer.get().users.lastCode("13900000032"));
        screen.findViewById(R.id.tv_login_btn).performClick();
        TestServer.idleUntil(() -> gold.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("恭喜获得" + Users.NEW_USER_GOLD + "金币")); // the new phone's reward

        // The settings screen is opened for the same phone number.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("mMobile", "13900000032")).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout asks for confirmation; its positive button completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        TestServer.idleUntil(() -> gold.getVisibility() == View.GONE);
    }

    @Test
    public void anAddedCityShowsAndKeepsItsOwnWeatherOnItsScaleAndRefreshAsksAgain() {
        LocalAreaQuery.save(new LocalAreaBean("110101", "北京", "北京市", "东城区", null, null, null, "", "", "", false));
        open(true);
        waitForWeather();
        // Beijing's stored temperature is kept, to show later that loading the second city left it
        // unchanged.
        String beijing = LocalAreaQuery.loadAll().get(0).tem1;
        // added as the city screens add it: saved, then the list refresh and the change to it
        LocalAreaQuery.save(new LocalAreaBean("440305", "深圳", "深圳市", "南山区", null, null, null, "", "", "", true));
        // Records every text set on the city field from now on, so a brief flash of another city
        // would show in the list.
        List<String> shown = new ArrayList<>();
        text(R.id.tv_city).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        EventBus.getDefault().post(new CityRefreshEvent(1));
        CityChangeEvent change = new CityChangeEvent();
        change.adcode = "440305";
        EventBus.getDefault().post(change);
        TestServer.idleFor(500); // both answers are in by then
        // Only one change is seen: the refresh and the city change end on Nanshan without showing
        // any other city.
        assertEquals(Collections.singletonList("南山区"), shown);
        WeatherInfoBean nanshan = WeatherInfoSingle.getInstance().getWeatherInfoBean();
        assertEquals("440305", nanshan.cityid);
        // The new city's stored row takes its first day's temperature from its own forecast, while
        // the first row keeps Beijing's.
        assertEquals(nanshan.data.get(0).getTem1(), LocalAreaQuery.loadAll().get(1).tem1);
        assertEquals(beijing, LocalAreaQuery.loadAll().get(0).tem1);
        // the 24-hour curve (16 to 23°) lies within its chart
        RecyclerView hours = home.getView().findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> hours.findViewHolderForAdapterPosition(0) != null);
        View chart = hours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weatherView);
        // RecordingCanvas keeps each drawn circle's coordinates; point[1] is the y value.
        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);
        assertFalse(canvas.circles.isEmpty());
        for (float[] point : canvas.circles) assertTrue(point[1] >= 0 && point[1] <= chart.getHeight());

        // Clearing the cache makes the wait below need a new answer from the refresh.
        WeatherInfoSingle.getInstance().setWeatherInfoBean(null);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        TestServer.idleUntil(() -> WeatherInfoSingle.getInstance().getWeatherInfoBean() != null);
        // After the refresh answer arrives, the refresh indicator is hidden.
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_refresh).getVisibility());
    }

    @Test
    public void floatingGoldAndTheTreasureBoxPayThroughVideos() {
        // Logged in before the launch, so the screen opens with a user and shows the floating
        // gold.
        logIn("13900000031");
        // Set before the launch and cleared in tearDown.
        System.setProperty("ads.click", "true");
        open(true);
        TestServer.idleUntil(() -> home.getView().findViewById(R.id.ll_gold).getVisibility() == View.VISIBLE);
        TextView gold = text(R.id.tv_gold1);
        int amount = Integer.parseInt(gold.getText().toString());
        gold.performClick();
        Intent video = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(6, video.getIntExtra(FullScreenVideoActivity.INPUT, 0));
        ActivityController<FullScreenVideoActivity> screen = Robolectric.buildActivity(FullScreenVideoActivity.class, video).setup();
        // The video screen finishes on its own; the test waits for that.
        TestServer.idleUntil(() -> screen.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gold.getVisibility());
        // The bubble's amount is paid twice over the new-user reward: if it showed 20, the balance
        // becomes NEW_USER_GOLD + 40.
        assertEquals(Users.NEW_USER_GOLD + amount * 2, TestServer.get().users.user("13900000031").gold);

        // the treasure box: a video opens it, then it counts down to the next opening
        assertEquals("开宝箱", text(R.id.tv_open_time).getText().toString());
        home.getView().findViewById(R.id.iv_jewel).performClick();
        shown(LargeGoldDialog.class).findViewById(R.id.tv_video).performClick();
        Intent box = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(7, box.getIntExtra(FullScreenVideoActivity.INPUT, 0));
        ActivityController<FullScreenVideoActivity> boxVideo = Robolectric.buildActivity(FullScreenVideoActivity.class, box).setup();
        // The box's label changes from its opening text to a countdown containing a colon.
        TestServer.idleUntil(() -> boxVideo.get().isFinishing() && text(R.id.tv_open_time).getText().toString().contains(":"));
        // Opening the box adds 60 to the balance reached above.
        assertEquals(Users.NEW_USER_GOLD + amount * 2 + 60, TestServer.get().users.user("13900000031").gold);
    }

    @Test
    public void serverDownShowsTheLoadingErrorAndItsRetryLoads() {
        // Stopped before the launch, so the first weather request fails.
        TestServer.stop();
        open(true);
        TestServer.idleUntil(() -> home.getView().findViewById(R.id.ll_loading_error).getVisibility() == View.VISIBLE);
        // Restarted before the retry click, so the retried request can succeed.
        TestServer.get();
        // The error view itself is the retry target.
        home.getView().findViewById(R.id.ll_loading_error).performClick();
        waitForWeather();
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_loading_error).getVisibility());
    }
}
