/*
 * Base64-encodes strings with Android's Base64 so the result is plain single-line ASCII.
 */
package com.evrovan.feedads.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Base64 (no wrap) of the UTF-8 bytes; null stays null.
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
