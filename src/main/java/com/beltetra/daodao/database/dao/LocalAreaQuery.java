/*
 * Stores saved places (LocalAreaBean rows) that are looked up by adcode or district, through the
 * greenDAO DAO fetched from the DatabaseManager session on every call. Writes go through save,
 * saveOrUpdate or update. Reads either find one row by district or return the whole table sorted
 * ascending by isDelete.
 */
package com.beltetra.daodao.database.dao;

import android.text.TextUtils;

import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.greendao.LocalAreaBeanDao;

import java.util.List;

public class LocalAreaQuery {

    public static LocalAreaBeanDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getLocalAreaBeanDao();
    }

    /**
     * Removes the rows of the same place (adcode) before inserting, so after this call that place
     * has exactly one row, this one. Districts of the same name in other cities stay.
     */
    public static void save(LocalAreaBean localAreaBean){
        List<LocalAreaBean> list = getDao().queryBuilder()
                .where(LocalAreaBeanDao.Properties.adcode.eq(localAreaBean.adcode))
                .list();
        if (list.size()>0){
            getDao().deleteInTx(list);
        }
        getDao().insertOrReplace(localAreaBean);
    }

    /**
     * Updates when the place (adcode) already has a row and inserts otherwise.
     */
    public static void saveOrUpdate(LocalAreaBean localAreaBean){
        List<LocalAreaBean> list = getDao().queryBuilder()
                .where(LocalAreaBeanDao.Properties.adcode.eq(localAreaBean.adcode))
                .list();
        if (list.size()>0){
            update(localAreaBean);
        }else{
            getDao().insertOrReplace(localAreaBean);
        }
    }

    /**
     * Returns without writing when adcode is null or empty; otherwise the DAO updates the row that
     * matches the entity's key.
     */
    public static void update(LocalAreaBean entity){
        if (TextUtils.isEmpty(entity.adcode)){
            return;
        }
        getDao().update(entity);
    }

    /**
     * Returns the first row with this district name and a non-empty adcode, or null when nothing
     * matches or the query throws. No order is set, so when several cities have a district of that
     * name, the database decides which row comes first.
     */
    public static LocalAreaBean findByDistrict(String districtStr){
        try {
            List<LocalAreaBean> list = getDao().queryBuilder()
                    .where(LocalAreaBeanDao.Properties.district.eq(districtStr), LocalAreaBeanDao.Properties.adcode.notEq(""))
                    .list();
            if (list.size()>0){
                return list.get(0);
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    public static List<LocalAreaBean> loadAll(){
        return getDao().queryBuilder()
                .orderAsc(LocalAreaBeanDao.Properties.isDelete)
                .list();
    }

    /**
     * The SQL puts LIMIT after ORDER BY, so this returns the first limit rows in the same order as
     * loadAll.
     */
    public static List<LocalAreaBean> loadLimited(int limit){
        return getDao().queryBuilder()
                .limit(limit)
                .orderAsc(LocalAreaBeanDao.Properties.isDelete)
                .list();
    }

    public static void deleteAll(){
        getDao().deleteAll();
    }

    public static void delete(LocalAreaBean localAreaBean) {
        getDao().delete(localAreaBean);
    }

    /**
     * Deletes every row with this district name, across all cities, in one transaction.
     */
    public static void deleteByDistrict(String selectedDistrict){
        List<LocalAreaBean> list = getDao().queryBuilder()
                .where(LocalAreaBeanDao.Properties.district.eq(selectedDistrict))
                .list();
        getDao().deleteInTx(list);
    }
}
