/*
 * Reads and writes key-value pairs in one private SharedPreferences file named "SHARED". Every
 * write goes through apply(), so the in-memory value changes at once and the disk write happens
 * asynchronously. Most methods check for a null context first and then return early or return a
 * fallback value.
 */
package com.beltetra.daodao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp管理
 */
public class SpUtils {


    public static void remove(Context context, String key) {
        if (context == null) return;
        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences
                (tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;

        // Keys that StringUtils.isEmpty reports as empty are never stored.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        // A null value is stored as "", so a later getString returns "" rather than the caller's
        // missing default.
        if (value == null) {
            value = "";
        }

        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;

        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int missing) {
        // Without a context the caller's default is returned, just as for an absent key.
        if (context == null) return missing;
        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        return pref.getInt(key, missing);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key,
                                      boolean missing) {

        // A null context yields false whatever missing is, so getBoolean(null, key, true) returns
        // false.
        if (context == null) return false;

        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, missing);

    }

    public static String getString(Context context, String key,
                                    String missing) {
        // A null context yields "" instead of missing, while an absent key with a valid context
        // returns missing.
        if (context == null) return "";

        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);

        return pref.getString(key, missing);
    }

    /**
     * 清除所有sp数据
     *
     * @param context
     */
    public static void clear(Context context) {
        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Every key in the "SHARED" file is removed, including "userinfo".
        editor.clear();
        editor.apply();
    }

    /**
     * 清除用户信息
     *
     * @param context context
     */
    public static void removeUserInfo(Context context) {
        if (context == null) return;
        String tag = "SHARED";
        SharedPreferences pref = context.getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only the "userinfo" key is removed, and all other stored settings are kept.
        editor.remove("userinfo");
        editor.apply();
    }


}
