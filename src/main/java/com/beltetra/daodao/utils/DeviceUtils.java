/*
 * Collects device, network and screen facts as plain values read straight from Android APIs or
 * Java networking, with nothing cached between calls. Calls the system may refuse are wrapped so
 * they return "" instead of throwing. The telephony getters share one helper that looks up
 * TelephonyManager. fetchOaid is asynchronous in form only, because its callback runs before it
 * returns.
 */
package com.beltetra.daodao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.solbelix.framelibrary.util.DeviceUtil;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device facts an ad request sends. Ids the system does not give out (no permission, Android
 * 10+) come back as "".
 */
public class DeviceUtils {

    public interface OaidCallback {
        void onOaidResult(String id);
    }

    /**
     * The OAID comes from the vendors' MSA service, which this app does not bundle: the callback
     * gets "" at once.
     */
    public static void fetchOaid(Context context, OaidCallback callback) {
        callback.onOaidResult("");
    }

    /**
     * The first address of this device outside loopback: IPv4 for type 0, IPv6 otherwise.
     */
    public static String getIpAddress(Context context, int type) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first match wins; only loopback addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    // Type 0 picks IPv4; any other value picks IPv6.
                    if (type == 0 ? address instanceof Inet4Address : address instanceof Inet6Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing interface list, is logged and ends in the "" below.
            LogUtils.logWarn("getIpAddress", String.valueOf(e));
        }
        return "";
    }

    public static boolean isTablet(Context context) {
        // Only the size bits of screenLayout count, so LARGE and XLARGE screens both qualify as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id is returned as "" so callers never see null.
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    /**
     * The Wi-Fi MAC address, or "" where the system hides it.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // getHardwareAddress gives null when the interface has no address or the system
            // withholds it.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two upper-case hex digits, with a negative byte printed
                // unsigned (-1 gives "FF"), joined by ':' into the form "AA:BB:CC:DD:EE:FF".
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        try {
            // Without permission Build.getSerial throws a SecurityException, which is caught as
            // ""; Build.UNKNOWN is also mapped to "".
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            // A SecurityException without permission, or a missing TelephonyManager, ends in the
            // catch and gives "".
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The operator part of the IMSI (MCC + MNC, e.g. "46000").
     */
    public static String getImsiNumber(Context context) {
        try {
            // Unlike getImsi, this reads only the operator code, not the subscriber id.
            String operator = telephony(context).getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting also gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Ethernet, Bluetooth, VPN and any other type give 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String getUserAgent(Context context) {
        try {
            // This can throw where WebView is unavailable; the fallback is the http.agent system
            // property, and "" when that is absent too.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * True when an su binary sits in one of the usual places.
     */
    public static boolean isRooted() {
        // Only file existence is checked; nothing is run.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
