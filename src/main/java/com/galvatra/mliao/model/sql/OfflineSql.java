/*
 * Wraps the greenDAO offline-model table in static helpers that take the DAO from the BaseApp
 * session on each call. Reads find a row by jid, or by user jid plus partner id. Writes pick save,
 * insert or insert-or-replace.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.OfflineModel;
import com.galvatra.mliao.model.OfflineModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

public class OfflineSql {
    /**
     * unique() returns null when no row matches and throws if more than one row has this jid.
     */
    public static OfflineModel fetchOfflineModelByJid(String jid) {
        return BaseApp.getDaoSession().getOfflineModelDao().queryBuilder().where(OfflineModelDao.Properties.Jid.eq(jid)).unique();
    }

    public static List<OfflineModel> loadAll() {
        return BaseApp.getDaoSession().getOfflineModelDao().loadAll();
    }

    public static OfflineModel fetchOfflineModelByPid(String jid, String pId) {
        OfflineModel offlineModel = null;
        if (!TextUtils.isEmpty(jid) && !TextUtils.isEmpty(pId)) {
            // The user jid column is matched only after the service part is removed from jid.
            jid = JidFactory.deleteService(jid);
            offlineModel = BaseApp.getDaoSession().getOfflineModelDao().queryBuilder()
                    .where(OfflineModelDao.Properties.UserJid.eq(jid))
                    .where(OfflineModelDao.Properties.Partner_id.eq(pId))
                    .unique();
        }

        return offlineModel;
    }

    public static void updateOfflineModel(OfflineModel offlineModel) {
        BaseApp.getDaoSession().getOfflineModelDao().save(offlineModel);
    }

    /**
     * insert throws if the primary key already exists, while insertOrReplace below overwrites that
     * row.
     */
    public static void insertOfflineModel(OfflineModel offlineModel) {
        BaseApp.getDaoSession().getOfflineModelDao().insert(offlineModel);
    }

    public static void insertOrReplaceOfflineModel(OfflineModel offlineModel) {
        BaseApp.getDaoSession().getOfflineModelDao().insertOrReplace(offlineModel);
    }

}
