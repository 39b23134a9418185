/*
 * Streams one URL into a local file, appending to whatever part of the file already exists. Work
 * runs on a shared pool of daemon threads. Two volatile flags steer the worker: running ends the
 * read loop, and canceled silences every later callback. When the loop ends, the outcome is chosen
 * in order: canceled, then paused, then complete. start, pause, resume, cancel and stop only set
 * flags or queue work, so any thread may call them.
 */
package com.evrovan.feedads.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.feedads.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads one file into dir/fileName on a worker thread; it can be paused and resumed (with a
 * Range request where the server allows it). The progress in percent is kept in the prefs
 * "download_file" under "curr_progress" + fileName. Callbacks run on the main thread.
 */
public class ApkDownloader {

    public interface Callback {
        void onStart();

        void onPaused();

        void onResumed();

        void onProgress(int progress);

        void onComplete(String filePath);

        void onError();
    }

    private static final String PREFS_NAME = "download_file";
    private static final String PROGRESS_KEY = "curr_progress";
    /**
     * Used for both connect and read, so a stream that stalls for 15 seconds fails with an
     * IOException and is reported through onError.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Shared by every downloader. The cached pool gives each run its own thread and also carries
     * out stop's file deletion.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "feedads-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final String url;
    private final File file;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared to end the read loop. It is tested before each read, so a pause takes effect once
     * the current read returns.
     */
    private volatile boolean running;
    /**
     * Set by cancel and stop, and cleared by each new start or resume. While it is set, a run ends
     * with no onError, onPaused or onComplete.
     */
    private volatile boolean canceled;

    public ApkDownloader(Context context, String url, String dir, String fileName, Callback callback) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.file = new File(dir, fileName);
        this.callback = callback;
    }

    public void start() {
        run(false);
    }

    public void pause() {
        running = false;
    }

    /**
     * Ignored while a run is marked running. Otherwise a new run continues from the file's current
     * length and reports onResumed instead of onStart.
     */
    public void resume() {
        if (!running) {
            run(true);
        }
    }

    /**
     * Stops the transfer without any further callback; the file stays.
     */
    public void cancel() {
        canceled = true;
        running = false;
    }

    /**
     * Stops the transfer and deletes the unfinished file.
     */
    public void stop() {
        // cancel runs first so the worker stops and stays silent. The delete is queued on the pool
        // instead of touching the disk on the caller's thread.
        cancel();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                file.delete();
            }
        });
    }

    private void run(final boolean resumed) {
        // Both flags are set on the caller's thread before the task is queued. A pause that comes
        // right after start therefore already stops the loop.
        running = true;
        canceled = false;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(resumed);
                } catch (IOException e) {
                    Logger.warn(e);
                    running = false;
                    if (!canceled) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    }
                }
            }
        });
    }

    private void download(boolean resumed) throws IOException {
        // Resume point: the bytes already on disk, whichever run wrote them.
        long done = file.isFile() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (done > 0) {
                // Open-ended range: with 4096 bytes on disk the header is bytes=4096-.
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = connection.getResponseCode();
            // A server that ignores the range answers 200 with the whole file, so the count
            // restarts at 0. Any status other than 200 or 206 is an error.
            if (status == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + status + " " + url);
            }
            long length = connection.getContentLength();
            // For a 206 reply the length covers only the rest, so the bytes on disk are added:
            // 4096 kept plus 6144 sent gives 10240. -1 marks an unknown size.
            long total = length < 0 ? -1 : done + length;
            post(resumed ? new Runnable() {
                @Override
                public void run() {
                    callback.onResumed();
                }
            } : new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
            InputStream in = connection.getInputStream();
            // Appends only when continuing from a kept position. With done reset to 0 the old
            // content is truncated.
            FileOutputStream out = new FileOutputStream(file, done > 0);
            int lastProgress = -1;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (running && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Whole percent of the total, or 0 throughout when the size is unknown.
                    // Example: 5120 of 10240 bytes gives 50.
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Preferences and callbacks are touched only when the percent changes, at most
                    // 101 times per run rather than once per 8 KB buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        saveProgress(progress);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        // Tested before running because cancel clears both flags.
        if (canceled) {
            return;
        }
        // The loop ended through pause rather than end of stream.
        if (!running) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onPaused();
                }
            });
            return;
        }
        // Cleared so that a later resume is no longer ignored.
        running = false;
        // Records 100 even when the size was unknown and progress stayed at 0.
        saveProgress(100);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(file.getAbsolutePath());
            }
        });
    }

    private void saveProgress(int progress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Keyed by file name only, so two downloaders writing files of the same name share one
        // entry.
        editor.putInt(PROGRESS_KEY + file.getName(), progress);
        editor.apply();
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
