/*
 * Plain holder for a district: adcode, name, center, level and the cityId linking it to its
 * parent. CityBean.getDistricts fetches districts by that cityId against the city's adcode, so the
 * two must match. Each value is reachable as a public field or through its getter and setter.
 */
package com.beltetra.daodao.bean;

/**
 * A district of the region tree (greenDAO entity, see AreaBeanDao); center is "lng,lat".
 */
public class AreaBean {
    public String adcode;
    public String name;
    public String center;
    public String level;
    public String cityId;

    public AreaBean(String adcode, String name, String center, String level, String cityId) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
        this.cityId = cityId;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public AreaBean() {
    }

    public String getAdcode() {
        return this.adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCenter() {
        return this.center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
