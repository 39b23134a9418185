/*
 * Keeps the user record in the greenDAO table from the DatabaseManager session; save inserts or
 * replaces by key, and deleteAll clears the table.
 */
package com.beltetra.daodao.database.dao;

import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.greendao.UserBeanDao;

import java.util.List;

public class UserQuery {

    public static UserBeanDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
    }

    /**
     * Returns the first stored user, or null when none is saved.
     */
    public static UserBean loadUser(){
        List<UserBean> list = getDao().queryBuilder().list();
        if (list.size()>0){
            return list.get(0);
        }else{
            return null;
        }

    }

    public static void save(UserBean entity){
        getDao().insertOrReplace(entity);
    }

    public static void deleteAll(){
        getDao().deleteAll();
    }

}
