/*
 * Robolectric tests of the game hall SDK. HappyGameSdk opens the hall as an activity or as a
 * fragment. GameWebFragment downloads and unpacks a game bundle from the test server, then loads
 * its index.html into a WebView. JsBridge, registered as the page's appMethod interface, answers
 * the page's calls and reports events to the listener set in setUp. Downloads run through
 * FileDownloader, so tests wait by idling the main looper until a condition holds. Files under
 * HallPaths.rootDir stay between steps of a test, which lets a second open use the unpacked
 * bundle.
 */
package com.dalraria.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.hall.bridge.HallController;
import app.hall.bridge.HallPaths;
import app.hall.bridge.JsBridge;

import com.beltetra.daodao.tools.TestServer;
import com.dalraria.gamelibrary.activity.MyGameWebViewActivity;
import com.dalraria.gamelibrary.core.GameEventListener;
import com.dalraria.gamelibrary.event.GameCloseEvent;
import com.dalraria.gamelibrary.event.GameEvent;
import com.dalraria.gamelibrary.event.RewardEvent;
import com.dalraria.gamelibrary.event.ScoreEvent;
import com.dalraria.gamelibrary.web.GameWebFragment;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game hall against the replacement server's bundles (stubs/server/data/games). */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {
    /**
     * Static so the binder outlives each test instance, since JUnit creates a new GameHallTest for
     * every test.
     */
    private static IBinder downloadService;
    private Application app;
    /**
     * Every listener callback appends here in arrival order, so tests read events by position.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // FileDownloader reaches its download service through bindService: hand Robolectric its
        // binder. One service for all tests: FileDownloader stays bound to the first one.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class)
                    .create().get().onBind(new Intent());
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
        // free storage, which FileDownloader checks once the server's Content-Range gives the size
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // The listener is set through a static SDK method and cleared in tearDown, keeping one
        // test's events out of the next.
        HappyGameSdk.setGameListener(new GameEventListener() {
            public void onGameStart(GameEvent e) { events.add(e); }
            public void onGameOver(GameEvent e) { events.add(e); }
            public void onScore(ScoreEvent e) { events.add(e); }
            public void onReward(RewardEvent e) { events.add(e); }
            public void onVideoComplete(GameEvent e) { events.add(e); }
            public void onGameClose(GameCloseEvent e) { events.add(e); }
        });
    }

    @After
    public void tearDown() {
        HappyGameSdk.clearGameListener();
    }

    /** The game screen the intent names, started. */
    private static ActivityController<MyGameWebViewActivity> start(Intent intent) {
        // The intent must name the game screen; building that activity from it runs create, start
        // and resume.
        assertEquals(MyGameWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyGameWebViewActivity.class, intent).setup();
    }

    private static GameWebFragment page(FragmentActivity activity) {
        return (GameWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.game_web_container);
    }

    private static ShadowWebView web(GameWebFragment page) {
        // Its shadow records the loaded URLs, extra headers and JavaScript interfaces of the
        // fragment's webView.
        return shadowOf(page.webView);
    }

    private static JsBridge bridge(GameWebFragment page) {
        // The bridge is whatever object the fragment registered under the name appMethod.
        return (JsBridge) web(page).getJavascriptInterface("appMethod");
    }

    /** TestServer.idleUntil with the clock running: FileDownloader hands its results over with a short delay. */
    private static void waitFor(BooleanSupplier condition) {
        TestServer.idleUntil(() -> {
            // Each check moves the main looper clock on by 20 ms so delayed posts become due; a
            // plain idle would run only work already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the page has loaded an index.html (a download is unpacked first). */
    private static void waitForIndex(GameWebFragment page) {
        // String.valueOf turns a null URL into "null", so before the first load the check is false
        // rather than throwing.
        waitFor(() -> String.valueOf(web(page).getLastLoadedUrl()).endsWith("/index.html"));
    }

    private GameWebFragment openHall() {
        // openGame starts an activity from the application; start builds it from the intent the
        // shadow recorded.
        HappyGameSdk.openGame(app, false);
        GameWebFragment page = page(start(shadowOf(app).getNextStartedActivity()).get());
        waitForIndex(page);
        return page;
    }

    @Test
    public void hallOpensFullScreenFromItsDownloadedBundleThenFromTheUnpackedOne() {
        HappyGameSdk.openGame(app, false);
        MyGameWebViewActivity hall = start(shadowOf(app).getNextStartedActivity()).get();
        assertTrue((hall.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        GameWebFragment page = page(hall);
        waitForIndex(page);
        File index = new File(HallPaths.rootDir, "game_0/0/index.html");
        assertTrue(index.exists());
        assertTrue(new File(HallPaths.rootDir, "game_0/0/sound/bgm.wav").exists());
        assertEquals("file://" + index.getPath(), web(page).getLastLoadedUrl());
        assertEquals("WanZhu/1.0", web(page).getLastAdditionalHttpHeaders().get("fromapp"));
        // The loading overlay stays up until the page calls closeWaitting through the bridge.
        assertEquals(View.VISIBLE, page.loadingContent.getVisibility());

        // the page is ready: the overlay goes, the close button shows and closes the screen
        bridge(page).closeWaitting();
        // closeWaitting's effect reaches the views later, so the test waits for the overlay to
        // hide.
        TestServer.idleUntil(() -> page.loadingContent.getVisibility() == View.GONE);
        // Once the overlay goes, the fragment calls into the page with a javascript: URL naming
        // enter_hall.
        assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:natvieCallJs('enter_hall',"));
        assertEquals(View.VISIBLE, page.closeImage.getVisibility());
        page.closeImage.performClick();
        assertTrue(hall.isFinishing());

        // a second open loads the unpacked bundle straight away
        HappyGameSdk.openGame(app, false);
        GameWebFragment again = page(start(shadowOf(app).getNextStartedActivity()).get());
        // No waiting here: the index URL is loaded during setup, because the bundle from the first
        // open is already on disk.
        assertEquals("file://" + index.getPath(), web(again).getLastLoadedUrl());
    }

    @Test
    public void embeddedHallDownloadsItsBundleAndCannotCloseItsHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its download runs while the test waits for
        // the index page.
        Fragment fragment = HappyGameSdk.getGameFragment(host, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GameWebFragment page = (GameWebFragment) fragment;
        waitForIndex(page);
        assertTrue(new File(HallPaths.rootDir, "game_0/0/index.html").exists());

        bridge(page).closeWaitting();
        TestServer.idleUntil(() -> page.loadingContent.getVisibility() == View.GONE);
        // Embedded in a host, the close button stays hidden and closeHall leaves the host running.
        assertEquals(View.GONE, page.closeImage.getVisibility());
        bridge(page).closeHall();
        assertFalse(host.isFinishing());
        // The comparison is on the exact JSON text, so key order and spacing matter.
        assertEquals("{\"ios\":2,\"lh\":1}", bridge(page).phoneInfo());
    }

    @Test
    public void bridgeTellsWhoPlays() {
        JsBridge bridge = bridge(openHall());
        String uid = bridge.getUid();
        // The uid is 1_ followed by 32 lowercase hex digits, and a second call returns the same
        // value.
        assertTrue(uid, uid.matches("1_[0-9a-f]{32}"));
        assertEquals(uid, bridge.getUid());
        assertEquals(1, bridge.getPlatform());
        bridge.setUserGameID(42);
        assertEquals(42, bridge.getUserGameID());
    }

    @Test
    public void bridgeKeepsThePagesValues() throws Exception {
        JsBridge bridge = bridge(openHall());
        // getItem returns its default until setItem has stored a value under that key.
        assertEquals("0", bridge.getItem("coins", "0"));
        bridge.setItem("coins", "30");
        assertEquals("30", bridge.getItem("coins", "0"));
        bridge.setIntValue("level", 3);
        assertEquals(3, bridge.getIntValue("level", 0));
        bridge.setStringValue("theme", "dark");
        assertEquals("dark", bridge.getStringValue("theme", ""));
        bridge.setLayout(1, 2, 3, 4);
        // setLayout's fourth argument comes back as the token field of getLayout's JSON.
        assertEquals(4, new JSONObject(bridge.getLayout()).getInt("token"));
    }

    @Test
    public void scoresAreKeptPerGameAndANewRecordReachesTheListener() {
        JsBridge bridge = bridge(openHall());
        bridge.setGameScore(1, 50);
        // No waiting is needed: both ScoreEvents are recorded by the time the two setGameScore
        // calls return.
        bridge.setGameScore(1, 20);
        ScoreEvent record = (ScoreEvent) events.get(0), lower = (ScoreEvent) events.get(1);
        assertEquals(1, record.getGameId());
        assertEquals(50, record.getScore());
        assertEquals(1, record.getNewRecord());
        assertEquals(0, lower.getNewRecord());
        // Only the best score, 50, is kept under game_1_mark; the lower 20 reports newRecord 0 and
        // leaves it.
        assertEquals(50, bridge.getIntValue("game_1_mark", 0));
        // getMark still returns 0, so it does not read the per-game score just stored.
        assertEquals(0, bridge.getMark());
    }

    @Test
    public void rewardedVideosCallThePageBackWithTheReward() {
        GameWebFragment page = openHall();
        bridge(page).showVideo("hall-video", "0", 1, 0);
        // The test waits until a RewardEvent is recorded rather than asserting straight after
        // showVideo.
        TestServer.idleUntil(() -> events.stream().anyMatch(e -> e instanceof RewardEvent));
        assertEquals(0, ((RewardEvent) events.stream().filter(e -> e instanceof RewardEvent).findFirst().get()).getRewardCode());
        assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:natvieCallJs('reward',"));

        events.clear();
        bridge(page).showVideo("game-video", "0", 2, 0);
        TestServer.idleUntil(() -> events.stream().anyMatch(e -> e instanceof RewardEvent));
        assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:natvieCallJs('reward',"));
        // The callback URL carries the slot name passed to showVideo.
        assertTrue(web(page).getLastLoadedUrl().contains("game-video"));
    }

    @Test
    public void audioPlaysFromTheBundle() {
        GameWebFragment page = openHall();
        String path = page.getLocalPath() + "/sound/bgm.wav";
        // Robolectric's MediaPlayer prepares only sources it has media info for: here 1000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        HallController controller = page.jsBridge.getController();
        bridge(page).playMusic("sound/bgm.wav", 1);
        bridge(page).playSound("sound/bgm.wav", 0);
        // Idling runs the player's preparation, after which the music is both playing and looping.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.music.isPlaying());
        assertTrue(controller.music.isLooping());
        // The shadow SoundPool records the play once the path is reported as loaded.
        shadowOf(controller.soundPool).notifyPathLoaded(path, true);
        assertTrue(shadowOf(controller.soundPool).wasPathPlayed(path));
        bridge(page).stopMusic();
        shadowOf(Looper.getMainLooper()).idle();
        // After stopMusic and an idle, the controller's music field is null.
        assertNull(controller.music);
    }

    @Test
    public void showMessageToastsTheText() {
        bridge(openHall()).showMessage("得分 12");
        assertEquals("得分 12", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGameStartedByIdDownloadsItsZipAndReportsItsClose() {
        GameWebFragment hall = openHall();
        bridge(hall).setGameInfo(1, "", 1000, 0, 1);
        bridge(hall).starGame(1, 1000);
        // starGame starts the game screen from the hall's activity, so the intent is read from
        // that activity's shadow.
        ActivityController<MyGameWebViewActivity> screen = start(shadowOf(hall.getActivity()).getNextStartedActivity());
        GameWebFragment game = page(screen.get());
        waitForIndex(game);
        // The game's bundle unpacks to game_1/1000: the game id, then the second argument given to
        // starGame.
        assertEquals("file://" + HallPaths.rootDir + "/game_1/1000/index.html", web(game).getLastLoadedUrl());
        assertEquals(1, HappyGameSdk.getGameId());

        // Destroying the game screen sends the GameCloseEvent, which is the last event recorded.
        screen.pause().stop().destroy();
        GameCloseEvent closed = (GameCloseEvent) events.get(events.size() - 1);
        assertEquals(1, closed.getGameId());
    }

    @Test
    public void thePageReadsNoOtherFilesAndOtherSitesOpenOutsideTheHall() {
        GameWebFragment page = openHall();
        assertTrue(page.webView.getSettings().getAllowFileAccess());
        assertFalse(page.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        String own = HappyGameSdk.getCdnUrl() + "rules.html", other = "https://news.example/page";
        // Both URLs are intercepted: the CDN's own page is loaded into the WebView, while the
        // other site leaves the last URL unchanged and goes out as an ACTION_VIEW intent.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, own));
        assertEquals(own, web(page).getLastLoadedUrl());
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, other));
        assertEquals(own, web(page).getLastLoadedUrl());
        Intent browser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
    }

    @Test
    public void aGameClosedWhileItsZipDownloadsHearsNoMoreOfIt() {
        GameWebFragment hall = openHall();
        bridge(hall).starGame(99, 1);
        start(shadowOf(hall.getActivity()).getNextStartedActivity()).pause().stop().destroy();
        // The wait runs 1.5 s of wall time with the looper clock advancing, long enough for a late
        // download result to arrive if it were still delivered.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // Game 99 is unknown, as in anUnknownGameShowsNotFoundAndCloses, so without the close a
        // not-found toast would appear; here none does.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() {
        GameWebFragment hall = openHall();
        String cdn = HappyGameSdk.cdnUrl;
        // cdnUrl is restored right after starGame, so the bad address is read during that call and
        // later tests get the real one.
        HappyGameSdk.cdnUrl = "http://127.0.0.1:1/"; // nothing listens: the connection is refused
        try {
            bridge(hall).starGame(1, 1000);
        } finally {
            HappyGameSdk.cdnUrl = cdn;
        }
        MyGameWebViewActivity game = start(shadowOf(hall.getActivity()).getNextStartedActivity()).get();
        String tips = app.getString(R.string.xwz_loading_error_tips);
        waitFor(() -> tips.equals(ShadowToast.getTextOfLatestToast()));
        // The toast text comes from the string resource, so the check holds whatever it says; the
        // game screen then finishes itself.
        assertTrue(game.isFinishing());
    }

    @Test
    public void anUnknownGameShowsNotFoundAndCloses() {
        GameWebFragment hall = openHall();
        bridge(hall).starGame(99, 1);
        MyGameWebViewActivity game = start(shadowOf(hall.getActivity()).getNextStartedActivity()).get();
        String notFound = app.getString(R.string.xwz_resource_not_found);
        // Starting the unknown id 99 ends in the not-found toast and a finishing screen.
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(game.isFinishing());
    }
}
