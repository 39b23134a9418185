package com.beltetra.daodao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.bean.CityChangeEvent;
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

import java.util.HashMap;
import java.util.Map;

/** The weather tab as MainActivity starts it: the privacy gate, the server's weather, cities, refresh, gold, dialogs, errors. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> host;
    private MainFragment home;

    @Before
    public void setUp() {
        TestServer.get();
        DatabaseManager.getInstance().resetTables();
        DatabaseManager.getInstance().getDaoSession().clear();
    }

    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
        UserQuery.deleteAll();
        System.clearProperty("ads.click");
    }

    private void open(boolean agreed) {
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, "agreement", agreed);
        host = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        home = (MainFragment) host.get().getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    private TextView text(int id) {
        return home.getView().findViewById(id);
    }

    private void waitForWeather() {
        TestServer.idleUntil(() -> text(R.id.tv_tem).length() > 0);
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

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
        gate.findViewById(R.id.tv_yes).performClick();
        waitForWeather();
        assertEquals("东城区", text(R.id.tv_city).getText().toString());
        assertEquals("110101", WeatherInfoSingle.getInstance().getWeatherInfoBean().cityid);
        assertEquals("东城区", TodayWeatherQuery.findByKey("110101").getArea());
        assertNotNull(LocalAreaQuery.loadAll().get(0).tem1);
        assertNotNull(shown(LocationDialog.class)); // no city saved: the location prompt
        assertTrue(((androidx.recyclerview.widget.RecyclerView) home.getView().findViewById(R.id.recyclerView2)).getAdapter().getItemCount() >= 2);
        androidx.viewpager.widget.ViewPager news = home.getView().findViewById(R.id.vp_fragments);
        TestServer.idleUntil(() -> news.getAdapter() != null); // the news categories below the weather
        assertEquals("推荐", news.getAdapter().getPageTitle(0).toString());

        // a new user: the red packet leads to the login with newRed; the newer release is offered
        Dialog red = shown(NewRedDialog.class);
        red.findViewById(R.id.iv_new_red).performClick();
        Intent login = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("newRed", false));
        TestServer.idleUntil(() -> shown(NewVersionDialog.class) != null);
    }

    @Test
    public void cityChangeAndRefreshAskTheServerAgain() {
        LocalAreaQuery.save(new LocalAreaBean("110101", "北京", "北京市", "东城区", null, null, null, "", "", "", false));
        LocalAreaQuery.save(new LocalAreaBean("310101", "上海", "上海市", "黄浦区", null, null, null, "", "", "", true));
        open(true);
        waitForWeather();
        assertEquals("东城区", text(R.id.tv_city).getText().toString());
        CityChangeEvent change = new CityChangeEvent();
        change.adcode = "310101";
        EventBus.getDefault().post(change);
        TestServer.idleUntil(() -> "黄浦区".equals(text(R.id.tv_city).getText().toString()));
        assertEquals("310101", WeatherInfoSingle.getInstance().getWeatherInfoBean().cityid);

        WeatherInfoSingle.getInstance().setWeatherInfoBean(null);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        TestServer.idleUntil(() -> WeatherInfoSingle.getInstance().getWeatherInfoBean() != null);
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_refresh).getVisibility());
    }

    @Test
    public void floatingGoldAndTheTreasureBoxPayThroughVideos() {
        logIn("13900000031");
        System.setProperty("ads.click", "true");
        open(true);
        TestServer.idleUntil(() -> home.getView().findViewById(R.id.ll_gold).getVisibility() == View.VISIBLE);
        TextView gold = text(R.id.tv_gold1);
        int amount = Integer.parseInt(gold.getText().toString());
        gold.performClick();
        Intent video = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(6, video.getIntExtra(FullScreenVideoActivity.INPUT, 0));
        ActivityController<FullScreenVideoActivity> screen = Robolectric.buildActivity(FullScreenVideoActivity.class, video).setup();
        TestServer.idleUntil(() -> screen.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gold.getVisibility());
        assertEquals(amount * 2, TestServer.get().users.user("13900000031").gold);

        // the treasure box: a video opens it, then it counts down to the next opening
        assertEquals("开宝箱", text(R.id.tv_open_time).getText().toString());
        home.getView().findViewById(R.id.iv_jewel).performClick();
        shown(LargeGoldDialog.class).findViewById(R.id.tv_video).performClick();
        Intent box = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(7, box.getIntExtra(FullScreenVideoActivity.INPUT, 0));
        ActivityController<FullScreenVideoActivity> boxVideo = Robolectric.buildActivity(FullScreenVideoActivity.class, box).setup();
        TestServer.idleUntil(() -> boxVideo.get().isFinishing() && text(R.id.tv_open_time).getText().toString().contains(":"));
        assertEquals(amount * 2 + 60, TestServer.get().users.user("13900000031").gold);
    }

    @Test
    public void serverDownShowsTheLoadingErrorAndItsRetryLoads() {
        TestServer.stop();
        open(true);
        TestServer.idleUntil(() -> home.getView().findViewById(R.id.ll_loading_error).getVisibility() == View.VISIBLE);
        TestServer.get();
        home.getView().findViewById(R.id.ll_loading_error).performClick();
        waitForWeather();
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_loading_error).getVisibility());
    }
}
