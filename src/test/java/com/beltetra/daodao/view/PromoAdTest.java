/*
 * Loads promo ads through AdViewHelper from the replacement server's stub slots and checks two
 * sides: what the app shows and reports to its ViewLifecycleCallback, and which tracking events
 * the server records in Promo.events(). Each load starts a fresh activity, puts the ad view on it
 * in onAdShow, and waits until the first callback arrives. Events are awaited by content, not
 * position, because the list keeps entries from earlier tests. The fixed screen qualifier makes
 * pixel sizes predictable: 360dp at xhdpi's density of 2 is 720 px wide.
 */
package com.beltetra.daodao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.listener.ViewLifecycleCallback;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.utils.ClickFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.JZMediaManager;
import stubserver.Promo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromoAdTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private View ad;

    /** The click filter outlives a test, whose clock the next test starts again: each test starts with no clicks. */
    @Before
    public void forgetEarlierClicks() throws Exception {
        // lastClicks is private, so reflection reaches it; the map is cleared in place on the
        // singleton the filter keeps using.
        Field lastClicks = ClickFilter.class.getDeclaredField("lastClicks");
        lastClicks.setAccessible(true);
        ((SparseArray<?>) lastClicks.get(ClickFilter.getInstance())).clear();
    }

    /** Loads the slot's promo ad as a screen would and puts it on the screen. */
    private void load(String slot, int adType) {
        // The server must be running before AdViewHelper sends its request. calls is cleared
        // because a test may load several ads in turn.
        TestServer.get();
        calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", slot);
        AdViewHelper.getInstance().setContext(activity).setParams(params).setAdType(adType).loadAd(new ViewLifecycleCallback() {
            @Override
            public void onAdShow(View view) {
                ad = view;
                // Setting the ad as the content view lays it out at the configured screen size, so
                // it has real dimensions and can take taps.
                activity.setContentView(view);
                calls.add("attach");
            }

            @Override
            public void onNoAd() {
                calls.add("no ad");
            }

            @Override
            public void onAdClose() {
                calls.add("closed");
            }

            @Override
            public void onAdFinish() {
                calls.add("timed out");
            }
        });
        // Returns as soon as any callback has fired, whether "attach" or "no ad", so callers can
        // assert on calls at once.
        TestServer.idleUntil(() -> !calls.isEmpty());
    }

    private static void waitFor(String event) {
        TestServer.idleUntil(() -> Promo.events().contains(event));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. The coordinates are relative
        // to the view, and the server logs them with the view's size.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerInEachStyleShowsReportsAndCloses() {
        // Promo.events() accumulates across tests, so the count of earlier show reports is taken
        // as a baseline.
        long shows = Promo.events().stream().filter("show p-101"::equals).count();
        for (int style = 1; style <= 2; style++) {
            load("home_banner", style);
            assertEquals("[attach]", calls.toString());
            assertEquals("晴雨早知道", ((TextView) ad.findViewById(R.id.tv_native_ad_content)).getText().toString());
            assertEquals("每天早上推送当天天气", ((TextView) ad.findViewById(R.id.tv_native_ad_title)).getText().toString());
            ad.findViewById(R.id.iv_empty_ad_close).performClick();
            assertEquals("[attach, closed]", calls.toString());
        }
        // Show reports go out asynchronously, so the test waits until each of the two loads has
        // added one.
        TestServer.idleUntil(() -> Promo.events().stream().filter("show p-101"::equals).count() == shows + 2);

        load("home_banner", 0);
        View banner = ad.findViewById(R.id.banner_id);
        // 720 is the full width of the 360dp screen at xhdpi.
        assertEquals(720, banner.getLayoutParams().width);
        assertEquals(216, banner.getLayoutParams().height);
        assertEquals("查看详情", ((TextView) ad.findViewById(R.id.click_text)).getText().toString());
        tap(banner, 12, 30);
        waitFor("click p-101 at 12.0,30.0 (720x216)");
        // The shadow records the landing-page ACTION_VIEW intent instead of launching it.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertTrue(landing.getDataString().endsWith("/adfiles/landing.html"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is looper time: one second in, the countdown text is showing, and five more seconds
        // end it with onAdFinish ("timed out").
        assertTrue(((TextView) ad.findViewById(R.id.item_time)).getText().toString().endsWith("S后关闭"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[attach, timed out]", calls.toString());
    }

    @Test
    public void downloadAdAsksForItsAddressAndDownloadsTheApk() throws Exception {
        // clicks on one banner id within a second count as one; earlier tests may have clicked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        load("home_download", 1);
        ad.findViewById(R.id.ll_content).performClick();
        // The click first asks for the download address (dstlink), then reports the download's
        // start and its success, awaited in that order.
        waitFor("dstlink p-301");
        waitFor("dn_start p-301");
        waitFor("dn_succ p-301");
        File apk = new File(activity.getExternalCacheDir(), "download/apk/com.example.adapp.apk");
        // The APK lands in the external cache under download/apk, named after its package. Its
        // length must equal that of the stub file the server serves, read from the working
        // directory.
        assertEquals(Files.size(Paths.get("stubs/server/data/adfiles/adapp.apk")), apk.length());

        // another app installed first: the ad's own install is still reported
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp")));
        waitFor("inst_succ p-301");
    }

    @Test
    public void videoCardPlaysReportsItsProgressAndClosesAtTheEnd() {
        // a four-second video that starts rendering at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(4000, 0);
            info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        load("home_video", 0);
        assertTrue(ad instanceof NativeAdView);
        CustomVideoView video = ad.findViewById(R.id.jz_video);
        // 405 equals 720 × 9 / 16, the 16:9 height for the card's full 720 px width.
        assertEquals(405, video.getLayoutParams().height);
        waitFor("creativeView p-201");
        // the platform hands the player its surface once the texture view is drawn
        JZMediaManager.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
        // Each check idles 10 ms of looper time, so the shadow player reaches its rendering-start
        // info and the start report can be sent.
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return Promo.events().contains("start p-201");
        });
        // the player samples the position on a timer: let each half second play, then wait for its sample
        for (int at = 500; at <= 4000; at += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Expected progress in percent for a 4000 ms video: at 2000 ms, 2000 / 40 = 50. The
            // wait also ends if playback has already finished and the card has timed out.
            int percent = at / 40;
            TestServer.idleUntil(() -> video.progressBar.getProgress() >= percent || calls.contains("timed out"));
        }
        waitFor("firstQuartile p-201");
        waitFor("midPoint p-201");
        waitFor("thirdQuartile p-201");
        waitFor("complete p-201");
        // The end of the video fires onAdFinish, and nothing else reaches the callback.
        assertEquals("[attach, timed out]", calls.toString());

        // The finished card still takes taps, and the click report carries the tap point and the
        // card's 720x405 size.
        tap(video, 40, 50);
        waitFor("click p-201 at 40.0,50.0 (720x405)");
    }

    @Test
    public void adsWithoutReportUrlsShowAndTakeTheirClicks() {
        load("plain_banner", 0);
        assertEquals("[attach]", calls.toString());
        tap(ad.findViewById(R.id.banner_id), 12, 30);
        // The banner's tap still opens its landing page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/adfiles/landing.html"));

        load("plain_video", 0);
        assertEquals("[attach]", calls.toString());
        tap(ad.findViewById(R.id.jz_video), 40, 50);
        // The tap on the video adds no callback and does not close it.
        assertEquals("[attach]", calls.toString());
    }

    @Test
    public void noAdReachesTheCallersErrorCallback() {
        load("closed", 0);
        // The "closed" slot yields no ad, so load returns on onNoAd and no view is attached.
        assertEquals("[no ad]", calls.toString());
    }
}
