/*
 * Reads first-login records by primary key, by a count on the UsrJid column, or as a check that
 * any row exists at all.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;

import com.galvatra.mliao.model.FirstLoginModel;
import com.galvatra.mliao.model.FirstLoginModelDao;
import com.galvatra.mliao.ui.BaseApp;

import org.greenrobot.greendao.query.QueryBuilder;

public class FirstLoginSql {

    public static FirstLoginModel query(@NonNull String userJid) {
        // load looks the row up by the primary key value userJid and returns null when no row has
        // that key.
        return BaseApp.getDaoSession().getFirstLoginModelDao().load(userJid);
    }

    public static boolean isExist(String userJid) {
        QueryBuilder<FirstLoginModel> queryBuilder = BaseApp.getDaoSession().getFirstLoginModelDao().queryBuilder();
        long count = queryBuilder.where(FirstLoginModelDao.Properties.UsrJid.eq(userJid)).count();
        return count > 0;
    }

    public static boolean isUserExist() {
        QueryBuilder<FirstLoginModel> queryBuilder = BaseApp.getDaoSession().getFirstLoginModelDao().queryBuilder();
        // Counts every row with no filter, so any stored record makes this true.
        long count = queryBuilder.count();
        return count > 0;
    }
}
