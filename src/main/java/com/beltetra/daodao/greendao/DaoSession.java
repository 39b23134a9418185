/*
 * Builds one DAO per entity table for a single session and gives access to them. The constructor
 * copies each DAO config from the map the master built and gives each copy its own identity cache
 * of the requested type. It then creates the DAOs bound to those copies and this session, and
 * registers each one under its entity class so the base class can route entity-typed calls. clear
 * empties those caches, which affects only this session because the configs were copied.
 */
package com.beltetra.daodao.greendao;

import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.bean.TodayWeather;
import com.beltetra.daodao.database.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, each with its own identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; they own the identity caches that clear empties.
     */
    private final DaoConfig areaConfig;
    private final DaoConfig cityConfig;
    private final DaoConfig provinceConfig;
    private final DaoConfig localAreaConfig;
    private final DaoConfig todayWeatherConfig;
    private final DaoConfig userBeanConfig;

    private final AreaBeanDao areaBeanDao;
    private final CityBeanDao cityBeanDao;
    private final ProvinceBeanDao provinceBeanDao;
    private final LocalAreaBeanDao localAreaBeanDao;
    private final TodayWeatherDao todayWeatherDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope out of the shared config, so sessions from one master
        // never share cached entities; if DaoMaster did not register the DAO class, get returns
        // null and the clone call throws.
        areaConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        areaConfig.initIdentityScope(type);

        cityConfig = daoConfigMap.get(CityBeanDao.class).clone();
        cityConfig.initIdentityScope(type);

        provinceConfig = daoConfigMap.get(ProvinceBeanDao.class).clone();
        provinceConfig.initIdentityScope(type);

        localAreaConfig = daoConfigMap.get(LocalAreaBeanDao.class).clone();
        localAreaConfig.initIdentityScope(type);

        todayWeatherConfig = daoConfigMap.get(TodayWeatherDao.class).clone();
        todayWeatherConfig.initIdentityScope(type);

        userBeanConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanConfig.initIdentityScope(type);

        // Each DAO takes the config copy whose scope was just set, so its loads go through this
        // session's cache.
        areaBeanDao = new AreaBeanDao(areaConfig, this);
        cityBeanDao = new CityBeanDao(cityConfig, this);
        provinceBeanDao = new ProvinceBeanDao(provinceConfig, this);
        localAreaBeanDao = new LocalAreaBeanDao(localAreaConfig, this);
        todayWeatherDao = new TodayWeatherDao(todayWeatherConfig, this);
        userBeanDao = new UserBeanDao(userBeanConfig, this);

        // Maps entity classes to DAOs so that generic session calls, such as insert or load on an
        // entity type, reach the right DAO.
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(CityBean.class, cityBeanDao);
        registerDao(ProvinceBean.class, provinceBeanDao);
        registerDao(LocalAreaBean.class, localAreaBeanDao);
        registerDao(TodayWeather.class, todayWeatherDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Drops cached entities only; rows in the database are untouched, and later loads read them
     * again from the database.
     */
    public void clear() {
        areaConfig.clearIdentityScope();
        cityConfig.clearIdentityScope();
        provinceConfig.clearIdentityScope();
        localAreaConfig.clearIdentityScope();
        todayWeatherConfig.clearIdentityScope();
        userBeanConfig.clearIdentityScope();
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public CityBeanDao getCityBeanDao() {
        return cityBeanDao;
    }

    public ProvinceBeanDao getProvinceBeanDao() {
        return provinceBeanDao;
    }

    public LocalAreaBeanDao getLocalAreaBeanDao() {
        return localAreaBeanDao;
    }

    public TodayWeatherDao getTodayWeatherDao() {
        return todayWeatherDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
