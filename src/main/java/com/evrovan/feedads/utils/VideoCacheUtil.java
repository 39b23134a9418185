/*
 * Maps each url to a file under the app cache directory named by the hex of the url's hashCode. A
 * non-empty file is answered from at once; otherwise the bytes are fetched through RequestHelper
 * and written out. Writing goes to a .part file that is renamed only on success, so a half-written
 * video never looks cached.
 */
package com.evrovan.feedads.utils;

import android.content.Context;

import com.evrovan.feedads.data.loader.RequestHelper;
import com.evrovan.feedads.data.loader.net.ByteResponse;
import com.evrovan.feedads.data.loader.net.LoadException;
import com.evrovan.feedads.data.loader.net.Responses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps ad videos in the app's cache directory, one file per url.
 */
public final class VideoCacheUtil {

    private static final String CACHE_DIR = "sg_video";

    private VideoCacheUtil() {
    }

    public interface VideoCacheCallback {
        void onCached(String localPath);

        void onFailed(Exception e);
    }

    /**
     * Answers at once with a file already cached for url, else downloads it first. Callbacks run
     * on the main thread.
     */
    public static void cacheVideo(Context context, String url, final VideoCacheCallback callback) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        // Example: a url whose hashCode is 255 maps to ff.mp4. Different urls with equal hash
        // codes share one file.
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
        if (file.isFile() && file.length() > 0) {
            callback.onCached(file.getAbsolutePath());
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            callback.onFailed(new IOException("cannot create " + dir));
            return;
        }
        // The whole video arrives in memory as one byte array before anything is written to disk.
        RequestHelper.fetchFile(url, new Responses.SuccessCallback<ByteResponse>() {
            @Override
            public void onSuccess(ByteResponse response) {
                File part = new File(file.getPath() + ".part");
                try {
                    FileOutputStream out = new FileOutputStream(part);
                    try {
                        out.write(response.data);
                    } finally {
                        out.close();
                    }
                    // A failed rename is handled like a failed write.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                } catch (IOException e) {
                    // The leftover .part file is removed so the next attempt starts clean.
                    part.delete();
                    callback.onFailed(e);
                    return;
                }
                callback.onCached(file.getAbsolutePath());
            }
        }, new Responses.ErrorCallback() {
            @Override
            public void onError(LoadException exception) {
                callback.onFailed(exception);
            }
        }, null);
    }
}
