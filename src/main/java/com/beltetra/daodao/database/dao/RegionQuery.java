/*
 * Holds the province, city and area tables that turn place names into adcodes and adcodes back
 * into names. Each table is reached through a DAO fetched from the DatabaseManager session on
 * every call. Each insert method fills its table in one transaction and replaces rows that have
 * the same key. The find methods match loosely with SQL LIKE. The get methods need an exact name
 * or adcode plus the parent id, and return an empty string when nothing matches.
 */
package com.beltetra.daodao.database.dao;

import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.greendao.AreaBeanDao;
import com.beltetra.daodao.greendao.CityBeanDao;
import com.beltetra.daodao.greendao.ProvinceBeanDao;
import com.beltetra.daodao.utils.StringUtils;

import java.util.List;

public class RegionQuery {

    public static ProvinceBeanDao getProvinceDao() {
        return DatabaseManager.getInstance().getDaoSession().getProvinceBeanDao();
    }

    public static CityBeanDao getCityDao() {
        return DatabaseManager.getInstance().getDaoSession().getCityBeanDao();
    }

    public static AreaBeanDao getAreaDao() {
        return DatabaseManager.getInstance().getDaoSession().getAreaBeanDao();
    }

    public static void insertProvinces(List<ProvinceBean> list){
        getProvinceDao().insertOrReplaceInTx(list);
    }

    public static void insertCities(List<CityBean> list){
        getCityDao().insertOrReplaceInTx(list);
    }

    public static void insertAreas(List<AreaBean> list){
        getAreaDao().insertOrReplaceInTx(list);
    }

    /* 根据省市区三个名称获取省市区的adcode*/

    public static String findProvinceAdcode(String provinceStr){
        // Matches on the first two characters only, so 广东省 and 广东 both search %广东%. A
        // one-character name makes substring throw StringIndexOutOfBoundsException. No order is
        // set, so when several rows match, the database decides which comes first.
        if (StringUtils.isEmpty(provinceStr)) return "";
        List<ProvinceBean> list = getProvinceDao().queryBuilder().where(ProvinceBeanDao.Properties.name.like("%"+provinceStr.substring(0,2)+"%")).build().list();
        if (list!=null && list.size()>0) return list.get(0).adcode;
        return "";
    }

    /**
     * Uses the same two-character LIKE match as findProvinceAdcode, but returns the row itself, or
     * null for empty input or no match.
     */
    public static ProvinceBean findProvince(String provinceStr){
        if (StringUtils.isEmpty(provinceStr)) return null;
        List<ProvinceBean> list = getProvinceDao().queryBuilder().where(ProvinceBeanDao.Properties.name.like("%"+provinceStr.substring(0,2)+"%")).build().list();
        if (list!=null && list.size()>0) return list.get(0);
        return null;
    }

    /**
     * Matches the first city whose name contains the input without its last character (市, 区 …),
     * but at least its first two characters, e.g. 张家界市 and 北京 as 张家界 and 北京. The input
     * must be at least two characters long.
     */
    public static CityBean findCity(String cityStr){
        if (StringUtils.isEmpty(cityStr)) return null;
        List<CityBean> list = getCityDao().queryBuilder().where(CityBeanDao.Properties.Name.like("%"+cityStr.substring(0,Math.max(2,cityStr.length()-1))+"%")).build().list();
        if (list!=null && list.size()>0) return list.get(0);
        return null;
    }

    /**
     * Matches on the first two characters of the name, and only inside the given city id. For
     * example, 朝阳区 searches %朝阳% among that city's areas, so districts of the same name in other
     * cities are left out. The input needs at least two characters.
     */
    public static AreaBean findArea(String areaStr,String cityId){
        if (StringUtils.isEmpty(areaStr)) return null;
        List<AreaBean> list = getAreaDao().queryBuilder().where(AreaBeanDao.Properties.Name.like("%"+areaStr.substring(0,2)+"%"),AreaBeanDao.Properties.CityId.eq(cityId)).build().list();
        if (list!=null && list.size()>0) return list.get(0);
        return null;
    }

    /* 根据adcode获取省市区名称*/
    public static String getProvinceName(String pId){
        String pName = "";
        List<ProvinceBean> list = getProvinceDao().queryBuilder().where(ProvinceBeanDao.Properties.adcode.eq(pId)).build().list();
        if (list!=null && list.size()>0){
            pName = list.get(0).getName();
        }
        return pName;
    }
    /**
     * Needs an exact name match inside the given province id; returns the first match's adcode, or
     * an empty string.
     */
    public static String getCityAdcode(String cityName,String pId){
        String adcode = "";
        List<CityBean> list = getCityDao().queryBuilder().where(CityBeanDao.Properties.Name.eq(cityName),CityBeanDao.Properties.ProvinceId.eq(pId)).build().list();
        if (list!=null && list.size()>0){
            adcode = list.get(0).adcode;
        }
        return adcode;
    }
    /**
     * Both the city adcode and its province id must match; if either is wrong, the result is an
     * empty string.
     */
    public static String getCityName(String cId,String pId){
        String cName = "";
        List<CityBean> list = getCityDao().queryBuilder().where(CityBeanDao.Properties.Adcode.eq(cId),CityBeanDao.Properties.ProvinceId.eq(pId)).build().list();
        if (list!=null && list.size()>0){
            cName = list.get(0).getName();
        }
        return cName;
    }
    public static String getAreaAdcode(String areaName,String cId){
        String adcode = "";
        List<AreaBean> list = getAreaDao().queryBuilder().where(AreaBeanDao.Properties.Name.eq(areaName),AreaBeanDao.Properties.CityId.eq(cId)).build().list();
        if (list!=null && list.size()>0){
            adcode = list.get(0).adcode;
        }
        return adcode;
    }
    /**
     * Looks up an area name by adcode inside the given city id; returns an empty string when that
     * pair has no row.
     */
    public static String getAreaName(String area_adcode,String cId){
        String areaName = "";
        List<AreaBean> list = getAreaDao().queryBuilder().where(AreaBeanDao.Properties.Adcode.eq(area_adcode),AreaBeanDao.Properties.CityId.eq(cId)).build().list();
        if (list!=null && list.size()>0){
            areaName = list.get(0).getName();
        }
        return areaName;
    }

    public static List<ProvinceBean> loadProvinces(){
        return getProvinceDao().queryBuilder().list();
    }

    public static List<CityBean> loadCities(){
        return getCityDao().loadAll();
    }

    public static List<AreaBean> loadAreas(){
        return getAreaDao().loadAll();
    }

    /**
     * Empties areas, then cities, then provinces. Until the insert methods run again, the find
     * methods return null (findProvinceAdcode returns an empty string) and the get methods return
     * an empty string.
     */
    public static void clearAll(){
        getAreaDao().deleteAll();
        getCityDao().deleteAll();
        getProvinceDao().deleteAll();
    }



}
