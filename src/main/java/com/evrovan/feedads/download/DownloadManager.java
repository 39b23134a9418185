/*
 * Keeps one process-wide map from package name to AppDownloader that any thread can update. Null
 * names are skipped because ConcurrentHashMap rejects null keys. Adding under an existing name
 * replaces the earlier downloader.
 */
package com.evrovan.feedads.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads under way, by package name.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, AppDownloader> downloads = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void add(String packageName, AppDownloader downloader) {
        if (packageName != null) {
            downloads.put(packageName, downloader);
        }
    }

    public void remove(String packageName) {
        if (packageName != null) {
            downloads.remove(packageName);
        }
    }
}
