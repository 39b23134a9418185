/*
 * Plain holder for a saved place: its name parts, last weather, temperature pair, coordinates and
 * update time, all strings except the isDelete flag. Each value is reachable as a public field or
 * through a getter and setter. The no-argument constructor leaves every string null and isDelete
 * false.
 */
package com.beltetra.daodao.database.bean;

/**
 * A saved city (greenDAO entity, see LocalAreaBeanDao). isDelete false marks the located city,
 * which sorts first and cannot be deleted.
 */
public class LocalAreaBean {
    public String adcode;
    public String province;
    public String city;
    public String district;
    public String weather;
    /**
     * tem1 and tem2 are kept as strings, so any parsing and unit are up to the reader.
     */
    public String tem1;
    public String tem2;
    /**
     * lng and lat are separate strings, unlike the single "lng,lat" center of AreaBean.
     */
    public String lng;
    public String lat;
    /**
     * update_time is a string too; nothing here parses or compares it.
     */
    public String update_time;
    /**
     * A bean from the no-argument constructor has false here, the located-city value, so every
     * other saved city must have it set to true.
     */
    public boolean isDelete;

    public LocalAreaBean(String adcode, String province, String city, String district, String weather,
                         String tem1, String tem2, String lng, String lat, String update_time, boolean isDelete) {
        this.adcode = adcode;
        this.province = province;
        this.city = city;
        this.district = district;
        this.weather = weather;
        this.tem1 = tem1;
        this.tem2 = tem2;
        this.lng = lng;
        this.lat = lat;
        this.update_time = update_time;
        this.isDelete = isDelete;
    }

    public LocalAreaBean() {
    }

    public String getAdcode() {
        return this.adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getWeather() {
        return this.weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTem1() {
        return this.tem1;
    }

    public void setTem1(String tem1) {
        this.tem1 = tem1;
    }

    public String getTem2() {
        return this.tem2;
    }

    public void setTem2(String tem2) {
        this.tem2 = tem2;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * The getter for this boolean is getIsDelete, with a get prefix, not isDelete().
     */
    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
