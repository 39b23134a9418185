/*
 * Measures and empties the internal and external cache folders. Both walks are recursive and treat
 * a missing external folder as empty.
 */
package com.beltetra.daodao.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache folders.
 */
public class CacheUtils {

    /**
     * The size of both cache folders, e.g. "0K", "512K", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1 MiB the size is shown in whole kilobytes, rounded down: 1500 bytes gives "1K"
        // and 1023 bytes "0K". From 1048576 bytes up it is MB with two decimals, e.g. 1310720
        // gives "1.25MB".
        if (size < 1024 * 1024) {
            return (size / 1024) + "K";
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty folder; the two
            // cache folders themselves stay.
            deleteContents(child);
            child.delete();
        }
    }
}
