/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): the
 * download callbacks, each doing nothing until overridden. */
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {

    /** The server answered; contentLength is -1 when unknown. */
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /**
     * The download ended: throwable is null on success, path the file's Uri (null on failure).
     * Return true to stop the finished file from being opened.
     */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
