/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): progress
 * callback. A listener method carrying @MainThread is called on the main thread, otherwise on
 * the download thread. */
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MainThread {
    }

    void onProgress(String url, long downloaded, long length, long usedTime);
}
