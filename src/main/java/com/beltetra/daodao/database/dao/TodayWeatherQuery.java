/*
 * Reads and writes the cached today-weather rows through the DAO from the DatabaseManager session.
 * Saves replace any row with the same key, and loadFirst returns whichever row the query yields
 * first.
 */
package com.beltetra.daodao.database.dao;

import com.beltetra.daodao.database.bean.TodayWeather;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.greendao.TodayWeatherDao;
import com.beltetra.daodao.utils.LogUtils;

import java.util.List;

public class TodayWeatherQuery {

    public static TodayWeatherDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getTodayWeatherDao();
    }

    /**
     * Logs every stored row as a warning, then returns the first one, or null when the table is
     * empty.
     */
    public static TodayWeather loadFirst() {
        List<TodayWeather> list = getDao().queryBuilder().list();
        for (int i = 0; i < list.size(); i++) {
            LogUtils.logWarn("wyb", "getWeather: " + list.get(i).toString());
        }
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static TodayWeather findByKey(String id) {
        List<TodayWeather> list = getDao().queryBuilder().where(TodayWeatherDao.Properties.id.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static void save(TodayWeather entity) {
        getDao().insertOrReplace(entity);
    }

    /**
     * Returns silently on null; otherwise does the same insert-or-replace as save.
     */
    public static void saveIfNotNull(TodayWeather weather) {
        if (weather == null) {
            return;
        }
        getDao().insertOrReplace(weather);
    }

    public static void deleteAll() {
        getDao().deleteAll();
    }

}
