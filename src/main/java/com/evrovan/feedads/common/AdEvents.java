/*
 * Turns an ad event into its side effects. track fires the ad's tracking urls for the event. click
 * also tells the listener and then branches three ways. With no landing url it only reports the
 * click. With a landing url but no package it opens the url in a viewer. With a package it runs an
 * AppDownloader, which the caller keeps and passes back on later clicks.
 */
package com.evrovan.feedads.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrovan.feedads.api.opensdk.SGAdBase.AdInteractionListener;
import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.loader.RequestHelper;
import com.evrovan.feedads.download.AppDownloader;
import com.evrovan.feedads.utils.Logger;

/**
 * What every ad view does on its events: calls the ad's tracking urls and, on a click, opens the
 * landing page or downloads the advertised app.
 */
public final class AdEvents {

    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLOSE = "close";
    public static final String COMPLETE = "complete";

    private AdEvents() {
    }

    /**
     * Calls the tracking urls of the event; their replies are ignored.
     */
    public static void track(AdInfo adInfo, String event) {
        // getTracks returns an empty array when the ad has no urls for the event, so the loop
        // needs no null check.
        for (String url : adInfo.getTracks(event)) {
            if (!TextUtils.isEmpty(url)) {
                RequestHelper.fetchString(url);
            }
        }
    }

    /**
     * Reports the click, then opens the landing page; a download ad downloads its app instead (a
     * later click pauses or resumes it). Returns the downloader to pass to the next click.
     */
    public static AppDownloader click(Context context, AdInfo adInfo, AdInteractionListener listener,
                                      AppDownloader downloader, SGAppDownloadListener downloadListener) {
        track(adInfo, CLICK);
        if (listener != null) {
            listener.onAdClick();
        }
        // Without a landing url the click is only tracked and reported; the given downloader is
        // returned unchanged.
        if (TextUtils.isEmpty(adInfo.getLanding())) {
            return downloader;
        }
        if (TextUtils.isEmpty(adInfo.getPkg())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLanding()));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app can open the url, the failure is only logged and the click still
                // counts as reported.
                Logger.warn(e);
            }
            return downloader;
        }
        if (listener != null) {
            listener.onAdClickDownLoad();
        }
        // Only the first click creates and sets up the downloader; on later clicks the same
        // instance gets start() again.
        if (downloader == null) {
            downloader = new AppDownloader(context);
            downloader.updatePackage(adInfo.getPkg());
            downloader.setUrl(adInfo.getLanding());
        }
        // The listener is set again on every click so that the latest one receives the download
        // progress.
        downloader.setListener(downloadListener);
        downloader.start();
        return downloader;
    }
}
