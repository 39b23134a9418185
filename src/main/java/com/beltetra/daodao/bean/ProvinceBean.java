/*
 * A province node whose cities come either from the parsed region tree or lazily through greenDAO.
 * getDistricts returns the parsed list if set. Otherwise, after __setDaoSession, it queries
 * CityBeanDao for cities whose provinceId equals this adcode and keeps the result.
 */
package com.beltetra.daodao.bean;

import com.beltetra.daodao.greendao.DaoSession;
import com.beltetra.daodao.greendao.CityBeanDao;

import java.util.List;

/**
 * A province of the region tree (greenDAO entity, see ProvinceBeanDao).
 */
public class ProvinceBean {
    public String adcode;
    public String name;
    public String center;
    public String level;
    /**
     * Filled by Gson from the region tree, or loaded from the database on the first getDistricts().
     */
    public List<CityBean> districts;
    /**
     * transient leaves the session out of Gson and Java serialization; it is set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;

    public ProvinceBean(String adcode, String name, String center, String level) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
    }

    public ProvinceBean() {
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

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The children of this region: the parsed list, else those stored under this adcode.
     */
    public List<CityBean> getDistricts() {
        // A bean with neither a parsed list nor a session returns null; a loaded list is cached
        // for later calls.
        if (districts == null && daoSession != null) {
            districts = daoSession.getCityBeanDao().queryByProvinceId(adcode);
        }
        return districts;
    }
}
