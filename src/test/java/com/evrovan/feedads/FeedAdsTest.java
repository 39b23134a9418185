/*
 * Robolectric tests that drive each ad format through the SDK's public calls, from the fetch to
 * the events the server logs. A loader is built per request with loader(), and its callbacks land
 * in a Result, whose await idles the test until one value has arrived. Interaction callbacks are
 * collected in order by Events, and serverSaw waits until the server's event log holds the
 * expected entries. setUp gives every test a running TestServer and a fresh activity whose content
 * is a FrameLayout, which ad views are added to. Tests that stop the server or point the SDK
 * elsewhere restore it afterwards, and the LastWebView shadow captures WebView loads for the
 * download flows.
 */
package com.evrovan.feedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetra.daodao.tools.TestServer;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.activity.RewardVideoAdActivity;
import com.evrovan.feedads.api.opensdk.*;
import com.evrovan.feedads.api.view.*;
import com.evrovan.feedads.data.loader.AdLoader;
import com.evrovan.feedads.error.ErrorCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Ads;

/** The SDK's formats through its public calls, against the replacement ad server. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {
    /**
     * Fresh for each test from setUp; loaders bind to it, and tests read the activities it starts
     * back through its shadow.
     */
    private Activity activity;
    /**
     * The activity's content view, so ad views added to it sit in the activity's view hierarchy.
     */
    private FrameLayout screen;

    @Before
    public void setUp() {
        // Called before any loader is built; the tests that stop the server make this same call
        // again to bring it back.
        TestServer.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /**
     * Every loader shares the mid m-1, has debug off and is bound to this test's activity; only
     * the pid and the template vary, and they pick the reply, e.g. template 999 gets no ad.
     */
    private AdLoader loader(String pid, int template) {
        return AdClient.newClient(activity).pid(pid).mid("m-1").addAdTemplate(template).debug(false).create().with(activity);
    }

    /** Whatever a fetch, load or preload gives back: the ad(s), "loaded"/"cached", or the SGAdError. */
    static class Result implements SGAdNative.SGSelfRenderingADListener, SGAdNative.SGFeedAdListener,
            SGAdNative.SGBannerAdListener, SGAdNative.SGFloatAdListener, SGAdNative.SGInsertAdListener,
            SGAdNative.SGRewardVideoAdListener, SGAdNative.SGSplashAdListener,
            SGRewardVideoAd.LoadSGRewardVideoResourceListener, SGVideoPreloadListener {
        /**
         * Volatile because a callback may set it from a thread other than the one polling in
         * await. A Result keeps whatever arrived last, so tests use a new one per request.
         */
        volatile Object value;

        public void onSGSelfRenderingLoad(List<SGSelfRenderingData> list) { value = list; }
        public void onSGFeedLoad(List<SGFeedAd> list) { value = list; }
        public void onSGBannerLoad(SGBannerAd ad) { value = ad; }
        public void onSGFloatLoad(SGFloatAd ad) { value = ad; }
        public void onSGInsertLoad(SGInsertAd ad) { value = ad; }
        public void onSGRewardVideoLoad(SGRewardVideoAd ad) { value = ad; }
        public void onSGSplashLoad(SGSplashAd ad) { value = ad; }
        public void onSGRewardVideoResourceLoaded() { value = "loaded"; }
        public void onVideoCached() { value = "cached"; }
        public void onVideoCachedFailed() { value = "failed"; }
        public void onError(SGAdError error) { value = error; }

        @SuppressWarnings("unchecked")
        <T> T await() {
            TestServer.idleUntil(() -> value != null);
            return (T) value;
        }
    }

    /** The interaction events an ad reports, in order. */
    static class Events implements SGAdBase.AdInteractionListener {
        /**
         * An error entry carries its code after "error ", so a list comparison also checks which
         * error came.
         */
        final List<String> seen = new ArrayList<>();

        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdClose() { seen.add("close"); }
        public void onAdClickDownLoad() { seen.add("download"); }
        public void onAdError(SGAdError error) { seen.add("error " + error.getErrorCode()); }
    }

    /**
     * containsAll ignores order and count, so the entries may arrive in any order and an entry
     * logged twice still matches.
     */
    private static void serverSaw(String... events) {
        TestServer.idleUntil(() -> Ads.events().containsAll(Arrays.asList(events)));
    }

    @Test
    public void selfRenderedAdReportsShowClickAndClose() {
        Result result = new Result();
        // The last argument is the number of ads asked for; the three-ad fetch below checks that
        // it sets the list size.
        loader("YOUR_SOGOU_PID", 101).fetchSGSelfRenderingAd(result, 1);
        SGSelfRenderingData ad = result.<List<SGSelfRenderingData>>await().get(0);
        assertEquals("一键清理手机垃圾", ad.getTitle());
        assertTrue(ad.getImgList()[0].endsWith("/adfiles/ad.png"));

        SGSelfRenderingContainer container = new SGSelfRenderingContainer(activity);
        TextView close = new TextView(activity);
        container.addView(close);
        screen.addView(container);
        Events events = new Events();
        // The container is both the registered host and the only click view, and close is a
        // separate child whose click dismisses the ad.
        ad.registerViewForInteraction(container, List.of(container), close, events);
        container.performClick();
        close.performClick();
        assertEquals(List.of("show", "click", "close"), events.seen);
        assertEquals(View.GONE, container.getVisibility());
        // The server must log the same three events for this ad.
        serverSaw("show n-101", "click n-101", "close n-101");

        Result three = new Result();
        loader("YOUR_SOGOU_PID", 103).fetchSGSelfRenderingAd(three, 3);
        assertEquals(3, three.<List<?>>await().size());
    }

    @Test
    public void noAdAndAFailedRetryReachTheCallersOnError() {
        Result none = new Result();
        // Template 999 gets no ad, which arrives through onError with the no-ad code, not as an
        // empty list.
        loader("YOUR_SOGOU_PID", 999).fetchSGSelfRenderingAd(none, 1);
        assertEquals(ErrorCodes.NOADERROR.code, none.<SGAdError>await().getErrorCode());

        String url = System.getProperty("server.url");
        // The loader built next picks up this server.url, so its fetch fails; the finally block
        // puts back the old value for the tests that follow.
        System.setProperty("server.url", "http://127.0.0.1:9");
        try {
            Result failed = new Result();
            loader("banner-slot", 103).fetchSGBannerAd(failed);
            assertEquals(ErrorCodes.FETCHADERROR.code, failed.<SGAdError>await().getErrorCode());
        } finally {
            System.setProperty("server.url", url);
        }
    }

    @Test
    public void feedAdDrawsEachTemplateInItsView() {
        // Each row pairs a template id with the class getSGFeedView must return; 102 and 202 both
        // give FeedTextView.
        Object[][] views = {{101, FeedTemplateView.class}, {102, FeedTextView.class}, {202, FeedTextView.class},
                {103, InsertImageView.class}, {105, RewardVideoView.class}, {119, FeedImageView.class},
                {120, VideoFeedView.class}};
        for (Object[] view : views) {
            // A new Result each round: a reused one would already hold a value, and await would
            // return the previous round's ad at once.
            Result result = new Result();
            loader("feed-slot", (Integer) view[0]).fetchSGFeedAd(result);
            SGFeedAd ad = result.<List<SGFeedAd>>await().get(0);
            assertEquals(view[0], ad.getTemplateId());
            assertEquals(view[1], ad.getSGFeedView().getClass());
        }
    }

    @Test
    public void feedVideoIsPreloaded() {
        Result result = new Result();
        loader("feed-slot", 120).fetchSGFeedAd(result, 1);
        Result cached = new Result();
        // The preload answer goes to its own Result; a failure would store "failed" and show in
        // the assert.
        result.<List<SGFeedAd>>await().get(0).preloadSGVideo(cached);
        assertEquals("cached", cached.await());
    }

    @Test
    public void bannerShowsAndCloses() {
        Result result = new Result();
        loader("banner-slot", 103).fetchSGBannerAd(result);
        SGBannerAd banner = result.await();
        Events events = new Events();
        // The listener is set before the view is taken and attached, so no event reported on the
        // way is missed; the close button is found by sg_close inside the banner view.
        banner.setSGBannerInteractionListener(events);
        View view = banner.getSGBannerView();
        screen.addView(view);
        view.findViewById(R.id.sg_close).performClick();
        assertEquals(List.of("show", "close"), events.seen);
        serverSaw("show b-1", "close b-1");
    }

    @Test
    public void floatAdShowsAndOpensItsLandingPage() {
        Result result = new Result();
        loader("float-slot", 103).fetchSGFloatAd(result);
        SGFloatAd ad = result.await();
        Events events = new Events();
        ad.setSGFloatInteractionListener(events);
        screen.addView(ad.getSGFeedView());
        // Robolectric only records the started intent, which the next line reads back to check the
        // landing page.
        ad.getSGFeedView().performClick();
        assertEquals(List.of("show", "click"), events.seen);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/adfiles/landing.html"));
    }

    @Test
    public void interstitialShowsItsImageOrGifInADialog() {
        // Both templates must behave the same; each round fetches, shows and closes its own ad.
        for (int template : new int[]{103, 203}) {
            Result result = new Result();
            loader("insert-slot", template).fetchSGInsertAd(result);
            SGInsertAd ad = result.await();
            Events events = new Events();
            ad.setSGInsertInteractionListener(events);
            ad.showSGInsertView();
            // The dialog can appear only after the test has moved on, so it idles; requiring
            // isShowing keeps the first round's closed dialog from passing the second round's
            // check.
            TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.sg_close).performClick();
            // Idles the main looper so any work the close click queued there has run before
            // isShowing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!dialog.isShowing());
            assertEquals(List.of("show", "close"), events.seen);
        }
    }

    @Test
    public void interstitialWithoutListenerWhoseImageFailsShowsNothing() {
        for (int template : new int[]{103, 203}) {
            Result result = new Result();
            loader("insert-slot", template).fetchSGInsertAd(result);
            SGInsertAd ad = result.await();
            // Stopping the server after the fetch makes the image request made while showing fail;
            // no listener is set, so the failure has nowhere to be reported.
            TestServer.stop();
            try {
                ad.showSGInsertView();
                // A second of idling gives the failed request time to settle; the finally block
                // brings the server back even if showing throws.
                TestServer.idleFor(1000);
            } finally {
                TestServer.get();
            }
            // Robolectric starts each test with no latest dialog, so null means neither round
            // opened one.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void rewardVideoLoadsShowsAndCompletes() {
        Result result = new Result();
        loader("reward-slot", 105).fetchSGRewardVideoAd(result);
        SGRewardVideoAd ad = result.await();
        Result loaded = new Result();
        // The resource is loaded before showing; success stores "loaded" through
        // onSGRewardVideoResourceLoaded.
        ad.loadSGRewardVideoResource(loaded);
        assertEquals("loaded", loaded.await());
        Events events = new Events();
        ad.setSGRewardVideoInteractionListener(events);
        ad.showSGRewardVideoView();

        // Showing starts RewardVideoAdActivity by intent; Robolectric does not launch it, so the
        // test builds that activity from the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), intent.getComponent().getClassName());
        // Every media source reports a 3000 ms duration and no preparation delay, so playback ends
        // inside the 4 seconds idled below, and the close button turns visible only then.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity video = Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get();
        View close = video.findViewById(R.id.sg_close);
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(video.isFinishing());
        assertEquals(List.of("show", "close"), events.seen);
        // The server also logs completion between show and close, though the listener hears only
        // show and close.
        serverSaw("show r-105", "complete r-105", "close r-105");
    }

    @Test
    @Config(shadows = LastWebView.class)
    public void rewardVideoHandsTheDownloadListenerSetBeforeShowingToItsScreen() {
        // Lets this app request package installs, so the download path is not held up there.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        Result result = new Result();
        loader("reward-download", 105).fetchSGRewardVideoAd(result);
        SGRewardVideoAd ad = result.await();
        List<String> heard = new CopyOnWriteArrayList<>();
        // A dynamic proxy implements every SGAppDownloadListener method and just records the
        // method's name, so the test can wait for onError without naming the rest.
        ad.setSGAppDownloadListener((SGAppDownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SGAppDownloadListener.class}, (proxy, method, args) -> heard.add(method.getName())));
        ad.showSGRewardVideoView();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get();
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        String apk = LastWebView.last.getLastLoadedUrl();
        // The shadow never downloads, so the test calls the page's download listener itself, with
        // the loaded URL and the apk mime type and the other arguments empty or zero.
        LastWebView.last.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server has no gameapp.apk: the download fails, and the listener hears it
        TestServer.idleUntil(() -> heard.contains("onError"));
    }

    @Test
    public void rewardVideoWithoutVideoFailsToLoad() {
        Result result = new Result();
        // Template 103 gives a reward ad without a video, so loading its resource reports the
        // load-resource error instead of "loaded".
        loader("reward-slot", 103).fetchSGRewardVideoAd(result);
        Result loaded = new Result();
        result.<SGRewardVideoAd>await().loadSGRewardVideoResource(loaded);
        assertEquals(ErrorCodes.LOADRESOURCEERROR.code, loaded.<SGAdError>await().getErrorCode());
    }

    @Test
    public void splashArrivesWithinItsTimeoutOrTimesOut() {
        Result result = new Result();
        // 3000 is the timeout passed in, and the splash-slot reply comes within it.
        loader("splash-slot", 103).fetchSGSplashAd(result, 3000);
        assertTrue(result.await() instanceof SGSplashAd);

        Result late = new Result();
        // Without a timeout argument the default applies; the splash-slow reply misses it, and
        // onError carries the timeout code.
        loader("splash-slow", 103).fetchSGSplashAd(late);
        assertEquals(ErrorCodes.FETCHADTIMEOUTERROR.code, late.<SGAdError>await().getErrorCode());
    }

    /** The splash callbacks in order, each with whether it came on the main thread. */
    static class SplashCalls extends Result {
        /**
         * Copy-on-write because callbacks may add entries on another thread while the test thread
         * reads.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onSGSplashLoad(SGSplashAd ad) {
            calls.add("load");
            super.onSGSplashLoad(ad);
        }

        @Override
        public void onError(SGAdError error) {
            // Each entry is the error code plus where it ran, e.g. the timeout code followed by "
            // on main".
            calls.add(error.getErrorCode() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
            super.onError(error);
        }
    }

    @Test
    public void splashTimeoutComesOnceOnTheMainThreadAndNotAfterTheActivityIsDestroyed() {
        // the slow reply fails after the deadline (the server goes down): the timeout stays the only call
        SplashCalls late = new SplashCalls();
        loader("splash-slow", 103).fetchSGSplashAd(late);
        // await returns on the first callback, which here is the timeout.
        late.await();
        TestServer.stop();
        TestServer.idleFor(1500);
        TestServer.get();
        assertEquals(List.of(ErrorCodes.FETCHADTIMEOUTERROR.code + " on main"), late.calls);

        // the activity is destroyed before the deadline: its fetch is dropped, and the deadline with it
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception escaping on any thread lands in this list instead of ending the run, so a
        // deadline firing into the destroyed activity would show up here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
            SplashCalls gone = new SplashCalls();
            // Built by hand because loader() binds to the test's own activity; this loader is
            // bound to host, so destroying host is what drops the fetch.
            AdClient.newClient(host.get()).pid("splash-slow").mid("m-1").addAdTemplate(103).create()
                    .with(host.get()).fetchSGSplashAd(gone);
            host.destroy();
            // Idles 2.5 s so that both the deadline and the slow reply would have come if the
            // fetch had not been dropped.
            TestServer.idleFor(2500);
            assertEquals(List.of(), gone.calls);
            assertEquals(List.of(), uncaught);
        } finally {
            // Puts back the previous handler even if an assert failed.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Keeps the last WebView that loaded a page: Robolectric's never downloads by itself. */
    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        /**
         * Static so tests can reach the shadow of a WebView the SDK created out of sight; each
         * load overwrites it.
         */
        static ShadowWebView last;
        /**
         * The mixed content mode the settings had at the moment of the last load.
         */
        static int mixedContentMode;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // super runs first, so getLastLoadedUrl already returns this url when a test reads
            // last.
            super.loadUrl(url);
            last = this;
            mixedContentMode = getSettings().getMixedContentMode();
        }
    }

    @Test
    @Config(shadows = LastWebView.class)
    public void downloadAdDownloadsInstallsAndReports() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        Result result = new Result();
        loader("download-slot", 103).fetchSGSelfRenderingAd(result);
        SGSelfRenderingData ad = result.<List<SGSelfRenderingData>>await().get(0);
        SGSelfRenderingContainer container = new SGSelfRenderingContainer(activity);
        screen.addView(container);
        Events events = new Events();
        // A null close view: only the container is clickable, and one click brings show, click and
        // a download event.
        ad.registerViewForInteraction(container, List.of(container), null, events);
        container.performClick();
        assertEquals(List.of("show", "click", "download"), events.seen);

        // a secure landing page loads no plain http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, LastWebView.mixedContentMode);
        // the landing page answers with the apk, as a WebView would hand it over
        String apk = LastWebView.last.getLastLoadedUrl();
        LastWebView.last.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        // The dialog opened by the download start; its positive button goes ahead with the
        // download.
        AlertDialog notOnWifi = (AlertDialog) ShadowDialog.getLatestDialog();
        notOnWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected report takes the apk URL's text after "sgpv=" and turns the "&sgacc=" and
        // "&sgpid=" separators into spaces: a URL ending in sgpv=A&sgacc=B&sgpid=C gives "report
        // 102 A B C".
        serverSaw("report 102 " + apk.substring(apk.indexOf("sgpv=") + 5).replace("&sgacc=", " ").replace("&sgpid=", " "));
        // Only the prefix is checked, since the rest of this report is not predicted here.
        TestServer.idleUntil(() -> Ads.events().stream().anyMatch(e -> e.startsWith("report 103 ")));
        // The install screen is the next started activity, opened with the apk mime type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.adapp";
        // Adding this package to the shadow package manager is what the last wait expects the SDK
        // to notice and report.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        TestServer.idleUntil(() -> Ads.events().stream().anyMatch(e -> e.startsWith("report 104 ")));
    }
}
