/*
 * Sends one download step as a form post. It combines the shared device and app parameters from
 * AdParams with the four values of that step, and returns nothing to the caller.
 */
package com.evrovan.feedads.adpage;

import com.evrovan.feedads.data.AdParams;
import com.evrovan.feedads.data.loader.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the steps of an app download to the ad server: 102 started, 103 downloaded,
 * 104 installed, with the page view, account and position of the ad that led to it.
 */
public final class AdReporter {

    private static final String REPORT_PATH = "/sgreport";

    private AdReporter() {
    }

    public static void report(String pv, String acc, String pid, String action) {
        Map<String, String> params = new HashMap<>();
        // The shared parameters go in first, so the four report keys below overwrite any entry of
        // the same name.
        AdParams.fillParams(params);
        params.put("sgpv", pv);
        params.put("sgacc", acc);
        params.put("sgpid", pid);
        params.put("action", action);
        // The server base comes from the server.url system property, or a built-in default when it
        // is unset, and the report path is appended to it.
        RequestHelper.postFormSilently(System.getProperty("server.url", "http://dsp.ads-primary.example") + REPORT_PATH, params);
    }
}
