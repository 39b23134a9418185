package com.evrovan.feedads.api.opensdk;

import com.evrovan.feedads.download.AppDownloader;

/**
 * Hears the download of the app a download ad advertises, with AppDownloader's states.
 */
public interface SGAppDownloadListener extends AppDownloader.DownloadStateListener {
}
