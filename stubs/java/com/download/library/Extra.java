/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): the
 * settings of one download, filled through DownloadTask's setters and read by DownloadImpl. */
package com.download.library;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {
    protected Context context;
    protected String url;
    protected File file;
    /** FileProvider authority used to open the finished file. */
    protected String authority;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int retry;
    protected long downloadTimeOut = Long.MAX_VALUE;
    /** Accepted for compatibility; no notification is shown. */
    protected boolean enableIndicator;
    /** Accepted for compatibility; one connection is used. */
    protected boolean parallelDownload;
    /** Progress after every chunk instead of at most once a second. */
    protected boolean quickProgress;
    /** Accepted for compatibility; the download always runs, on any network. */
    protected boolean forceDownload;
    /** Open the finished file unless onResult returns true. */
    protected boolean autoOpen;
    protected DownloadListenerAdapter downloadListener;
}
