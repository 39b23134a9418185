/* Plain stand-in for the Baidu location SDK (closed, not served): the location client. start()
 * answers once, on the main looper, to every registered listener with the place given by the
 * system properties "location.province", "location.city", "location.district",
 * "location.adcode", "location.latitude" and "location.longitude". A place counts as set when
 * province, city or district is non-empty, or latitude and longitude both parse. With none set
 * the answer is a failure: a BDLocation with the error locType and no names. stop() ends it;
 * a later start() answers again. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * With a scan span of 1000 ms or more the SDK keeps reporting until stop(); here there is one
     * answer per start(), whatever the option says.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = currentPlace();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    static BDLocation currentPlace() {
        String province = setting("location.province");
        String city = setting("location.city");
        String district = setting("location.district");
        String adcode = setting("location.adcode");
        Double lat = number(setting("location.latitude"));
        Double lng = number(setting("location.longitude"));
        boolean hasNames = province != null || city != null || district != null;
        boolean hasPoint = lat != null && lng != null;
        if (!hasNames && !hasPoint) {
            return new BDLocation(BDLocation.TYPE_FAILED, null, null, null, null, 0, 0);
        }
        return new BDLocation(BDLocation.TYPE_FIX, province, city, district, adcode,
                hasPoint ? lat : 0, hasPoint ? lng : 0);
    }

    private static String setting(String key) {
        String v = System.getProperty(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static Double number(String v) {
        if (v == null) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
