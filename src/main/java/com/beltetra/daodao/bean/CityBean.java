/*
 * A city node whose districts come either from the parsed region tree or lazily from greenDAO.
 * getDistricts returns the parsed list when present. Otherwise, once __setDaoSession has supplied
 * a session, it queries AreaBeanDao by this city's adcode and caches the result in districts.
 */
package com.beltetra.daodao.bean;

import com.beltetra.daodao.greendao.DaoSession;
import com.beltetra.daodao.greendao.AreaBeanDao;

import java.util.List;

/**
 * A city of the region tree (greenDAO entity, see CityBeanDao).
 */
public class CityBean {
    public String adcode;
    public String name;
    public String center;
    public String level;
    /**
     * The parent province's adcode; ProvinceBean.getDistricts looks cities up by it.
     */
    public String provinceId;
    /**
     * Filled by Gson from the region tree, or loaded from the database on the first getDistricts().
     */
    public List<AreaBean> districts;
    /**
     * transient keeps the session out of Java serialization and out of what Gson reads or writes.
     */
    private transient DaoSession daoSession;

    public CityBean(String adcode, String name, String center, String level, String provinceId) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
        this.provinceId = provinceId;
    }

    public CityBean() {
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

    public String getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The children of this region: the parsed list, else those stored under this adcode.
     */
    public List<AreaBean> getDistricts() {
        // With neither a parsed list nor a session this returns null. A loaded list is kept, so
        // districts stored later are not seen unless districts is set back to null.
        if (districts == null && daoSession != null) {
            districts = daoSession.getAreaBeanDao().queryByCityId(adcode);
        }
        return districts;
    }
}
