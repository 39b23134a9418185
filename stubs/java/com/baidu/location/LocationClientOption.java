/* Plain stand-in for the Baidu location SDK (closed, not served): the settings of a location
 * request. The stand-in takes its place from system properties, so these settings are kept but
 * change nothing. */
package com.baidu.location;

public class LocationClientOption {

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** Coordinate system of the returned latitude/longitude (e.g. "bd09ll"). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; the stand-in gives one result per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The SDK's enum also has Battery_Saving and Device_Sensors; only Hight_Accuracy exists here.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
