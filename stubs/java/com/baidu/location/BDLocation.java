/* Plain stand-in for the Baidu location SDK (closed, not served): one location result. A fix has
 * locType TYPE_FIX; a failure has locType TYPE_FAILED and no place names. */
package com.baidu.location;

public class BDLocation {

    /** locType of a result that carries a place. */
    static final int TYPE_FIX = 161;
    /** locType of a result where no place could be found. */
    static final int TYPE_FAILED = 62;

    private final int locType;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, String province, String city, String district, String adCode,
               double latitude, double longitude) {
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The place as one line, province then city then district; null when there is none. */
    public String getAddrStr() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, district}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
