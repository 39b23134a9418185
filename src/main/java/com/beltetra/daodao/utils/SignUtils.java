/*
 * Builds signed parameter maps: the parameters are copied into a TreeMap so keys come out sorted,
 * the current time is added, the joined pairs are hashed, and the copy is returned with the hash.
 */
package com.beltetra.daodao.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the parameters of the reward requests: adds "timestamp" (seconds) and "sign", the MD5
 * (lower-case hex) of all other parameters as key=value pairs sorted by key and joined with '&'.
 */
public class SignUtils {

    public static Map<String, String> sign(Map<String, String> params) {
        // The caller's map is left unchanged, and any "sign" it holds is dropped so an old
        // signature never signs itself; the timestamp is part of what is signed.
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.remove("sign");
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // For task_type=1, task_id=7 and timestamp=100 the text is
            // "task_id=7&task_type=1&timestamp=100"; a null value signs as empty.
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    public static Map<String, String> signParams(Map<String, String> params) {
        return sign(params);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns each byte into 0–255, so it always prints as two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
