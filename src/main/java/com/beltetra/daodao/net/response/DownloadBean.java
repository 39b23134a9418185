package com.beltetra.daodao.net.response;

import com.download.library.DownloadTask;

/**
 * One apk download of a download ad, configured by the downloader's chained setters.
 */
public class DownloadBean extends DownloadTask {
}
