/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): one
 * download, configured by chained setters and handed to DownloadImpl.enqueue. */
package com.download.library;

import android.content.Context;

import java.io.File;

public class DownloadTask extends Extra {

    public DownloadTask setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /** The target file, and the FileProvider authority under which it can be opened. */
    public DownloadTask setFile(File file, String authority) {
        this.file = file;
        this.authority = authority;
        return this;
    }

    public DownloadTask addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Further attempts after a failed connection or transfer. */
    public DownloadTask setRetry(int retry) {
        this.retry = Math.max(0, retry);
        return this;
    }

    /** Limit for the whole download, in milliseconds. */
    public DownloadTask setDownloadTimeOut(long downloadTimeOut) {
        this.downloadTimeOut = downloadTimeOut;
        return this;
    }

    public DownloadTask setEnableIndicator(boolean enableIndicator) {
        this.enableIndicator = enableIndicator;
        return this;
    }

    public DownloadTask setParallelDownload(boolean parallelDownload) {
        this.parallelDownload = parallelDownload;
        return this;
    }

    public DownloadTask setQuickProgress(boolean quickProgress) {
        this.quickProgress = quickProgress;
        return this;
    }

    public DownloadTask setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    /** Opens the finished file (no checksum is checked). */
    public DownloadTask autoOpenIgnoreMD5() {
        this.autoOpen = true;
        return this;
    }

    public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter listener) {
        this.downloadListener = listener;
        return this;
    }
}
