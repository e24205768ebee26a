/*
 * Queries and deletes urgent records per user jid, optionally narrowed to one total id. query
 * returns the first match or null, and delete removes the matching rows in one SQL statement.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.UrgentModel;
import com.galvatra.mliao.model.UrgentModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class UrgentSql {
    public static List<UrgentModel> queryUrgent(String userJid) {
        return BaseApp.getDaoSession().getUrgentModelDao().queryBuilder()
                .where(UrgentModelDao.Properties.UserJid.eq(userJid))
                .list();
    }

    /**
     * Private helper for query; the two where clauses are combined with AND.
     */
    private static List<UrgentModel> queryUrgent(String userJid, String total_id) {
        return BaseApp.getDaoSession().getUrgentModelDao().queryBuilder()
                .where(UrgentModelDao.Properties.UserJid.eq(userJid))
                .where(UrgentModelDao.Properties.TotalId.eq(total_id))
                .list();
    }

    public static UrgentModel query(String userJid, String total_id) {
        List<UrgentModel> urgents = queryUrgent(userJid, total_id);
        if (urgents == null || urgents.size() == 0) {
            return null;
        }
        return urgents.get(0);
    }

    /**
     * Deletes without detaching, so entities already cached in the identity scope of the DAO stay
     * there and may still be returned by load after the delete.
     */
    public static void delete(String userJid, String totalId) {
        BaseApp.getDaoSession().getUrgentModelDao().queryBuilder()
                .where(UrgentModelDao.Properties.UserJid.eq(userJid))
                .where(UrgentModelDao.Properties.TotalId.eq(totalId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
