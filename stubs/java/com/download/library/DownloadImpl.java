/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): runs each
 * enqueued DownloadTask on a background thread. It GETs the URL with the task's headers into
 * "<file>.tmp", renames that to the file, and reports onStart / onProgress / onResult to the
 * task's listener; failed connections and transfers are retried task.retry times. When the task
 * asks for it (autoOpenIgnoreMD5) and onResult returns false, the finished file is opened with
 * ACTION_VIEW through the task's FileProvider authority. */
package com.download.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadImpl {

    private static final String TAG = "DownloadImpl";
    private static DownloadImpl instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "download-library");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadImpl() {
    }

    public static synchronized DownloadImpl getInstance() {
        if (instance == null) instance = new DownloadImpl();
        return instance;
    }

    /** Starts the download; false when the task has no URL or no file. */
    public boolean enqueue(DownloadTask task) {
        if (task.url == null || task.file == null) return false;
        executor.execute(() -> run(task));
        return true;
    }

    private void run(DownloadTask task) {
        long start = SystemClock.elapsedRealtime();
        Throwable error = null;
        boolean[] started = {false};
        for (int attempt = 0; attempt <= task.retry; attempt++) {
            try {
                fetch(task, start, started);
                error = null;
                break;
            } catch (DownloadException e) {
                error = e;
                break;
            } catch (IOException e) {
                error = e;
                Log.w(TAG, "attempt " + (attempt + 1) + " failed: " + task.url, e);
            }
        }
        Throwable result = error;
        Uri path = error == null ? Uri.fromFile(task.file) : null;
        call(task, "onResult", () -> {
            DownloadListenerAdapter listener = task.downloadListener;
            boolean handled = listener != null && listener.onResult(result, path, task.url, task);
            if (!handled && result == null && task.autoOpen) open(task);
        }, Throwable.class, Uri.class, String.class, Extra.class);
    }

    private void fetch(DownloadTask task, long start, boolean[] started) throws IOException, DownloadException {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            for (Map.Entry<String, String> header : task.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new DownloadException(code, "HTTP " + code + " for " + task.url);
            }
            long length = connection.getContentLengthLong();
            if (!started[0]) {
                started[0] = true;
                String disposition = connection.getHeaderField("Content-Disposition");
                String mimetype = connection.getContentType();
                call(task, "onStart", () -> {
                    if (task.downloadListener != null) {
                        task.downloadListener.onStart(task.url, System.getProperty("http.agent"),
                                disposition, mimetype, length, task);
                    }
                }, String.class, String.class, String.class, String.class, long.class, Extra.class);
            }
            File parent = task.file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            File tmp = new File(task.file.getPath() + ".tmp");
            long downloaded = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long used = SystemClock.elapsedRealtime() - start;
                    if (used > task.downloadTimeOut) {
                        throw new DownloadException(0, "timed out after " + used + " ms: " + task.url);
                    }
                    if (task.quickProgress || used - lastReport >= 1000) {
                        lastReport = used;
                        progress(task, downloaded, length, used);
                    }
                }
            }
            progress(task, downloaded, length, SystemClock.elapsedRealtime() - start);
            if (task.file.exists() && !task.file.delete()) {
                throw new IOException("cannot replace " + task.file);
            }
            if (!tmp.renameTo(task.file)) {
                throw new IOException("cannot move " + tmp + " to " + task.file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void progress(DownloadTask task, long downloaded, long length, long used) {
        call(task, "onProgress", () -> {
            if (task.downloadListener != null) {
                task.downloadListener.onProgress(task.url, downloaded, length, used);
            }
        }, String.class, long.class, long.class, long.class);
    }

    /** Runs a callback on the main thread when the listener's method is marked @MainThread. */
    private void call(DownloadTask task, String method, Runnable callback, Class<?>... parameterTypes) {
        boolean onMain = false;
        if (task.downloadListener != null) {
            try {
                onMain = task.downloadListener.getClass().getMethod(method, parameterTypes)
                        .isAnnotationPresent(DownloadingListener.MainThread.class);
            } catch (NoSuchMethodException ignored) {
                // every callback is declared on DownloadListenerAdapter
            }
        }
        if (onMain) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }

    private void open(DownloadTask task) {
        if (task.context == null || task.authority == null) return;
        try {
            Uri uri = FileProvider.getUriForFile(task.context, task.authority, task.file);
            String name = task.file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String type = "apk".equals(extension)
                    ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, type != null ? type : "*/*")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            task.context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + task.file, e);
        }
    }
}
