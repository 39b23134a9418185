/*
 * Opens each web-view activity with an intent that open() points at its class, then checks the
 * title bar and the URL the web view was given. It also fetches the same URL over HTTP from the
 * server from TestServer, to check that an HTML page with the matching title is served. fetch
 * asserts a 200 status and an HTML content type before reading the body as UTF-8. The news test
 * also shows the cache mode following network state.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.tools.TestServer;
import com.tencent.smtt.sdk.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Each web page opens the URL it is given under its title; the server answers those URLs with pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Base URL read once per test instance; every page URL is built from it.
     */
    private final String server = TestServer.get().url();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces whatever component the intent had, so callers pass a bare Intent
        // carrying only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getResponseCode sends the request; checking it first makes an error status fail here
        // instead of as an exception from getInputStream.
        assertEquals(200, connection.getResponseCode());
        // startsWith allows a charset parameter after the media type.
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // The body is decoded as UTF-8 so the non-ASCII titles compare correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void webActivityOpensItsUrlUnderItsTitle() throws IOException {
        String url = server + "/show.htm?app_key=YOUR_APP_KEY";
        WebActivity page = open(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", "领红包"));
        assertEquals("领红包", title(page));
        assertEquals(url, page.webView.getUrl());
        assertTrue(fetch(url).contains("<title>领红包</title>"));
    }

    @Test
    public void protocolPagesAreTitledByTheirType() throws IOException {
        String terms = server + "/user/privacyPolicy";
        // protocolType decides the title bar text: 1 and 2 give the two titles checked, while the
        // URL is loaded as passed.
        ServiceProtocolActivity page = open(ServiceProtocolActivity.class,
                new Intent().putExtra("protocolType", 1).putExtra("url", terms));
        assertEquals("服务条款", title(page));
        assertEquals(terms, page.webView.getUrl());
        assertTrue(fetch(terms).contains("<title>服务条款</title>"));

        String policy = server + "/user/privacy";
        page = open(ServiceProtocolActivity.class, new Intent().putExtra("protocolType", 2).putExtra("url", policy));
        assertEquals("隐私政策", title(page));
        assertEquals(policy, page.webView.getUrl());
        assertTrue(fetch(policy).contains("<title>隐私政策</title>"));
    }

    @Test
    public void newsDetailOpensTheArticleCachingByNetworkState() throws IOException {
        String url = server + "/news/page?id=1601";
        NewsDetailActivity page = open(NewsDetailActivity.class, new Intent().putExtra("url", url));
        assertEquals("资讯详情", title(page));
        assertEquals(url, page.webView.getUrl());
        assertEquals(WebSettings.LOAD_DEFAULT, page.webView.getSettings().getCacheMode());
        // Only the start of the page title is compared, so the rest of the headline may vary.
        assertTrue(fetch(url).contains("<title>寒潮来袭"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly opened page picks cache-else-network; the first page is
        // not checked again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page = open(NewsDetailActivity.class, new Intent().putExtra("url", url));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.webView.getSettings().getCacheMode());
    }
}
