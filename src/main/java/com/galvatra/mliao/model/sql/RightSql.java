/*
 * Stores rights per user as rows keyed by jid and right id, each with a string value. query
 * fetches one right and queryAll lists all rights of a user. Both save overloads look the pair up
 * first, then insert a new row or rewrite only the value of the row found.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.model.RightModel;
import com.galvatra.mliao.model.RightModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class RightSql {

    private static final String TAG = RightSql.class.getSimpleName();

    /**
     * Returns null for an empty argument or when nothing matches. If several rows share the pair,
     * the first one the list query returns is used.
     */
    public static RightModel query(String userJid, String rightId) {
        RightModel right = null;
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(rightId)) {
            return right;
        }
        List<RightModel> models = BaseApp.getDaoSession().getRightModelDao().queryBuilder()
                .where(RightModelDao.Properties.Jid.eq(userJid))
                .where(RightModelDao.Properties.RightId.eq(rightId))
                .list();

        if (models == null || models.size() == 0) {
            return right;
        }
        right = models.get(0);

        return right;
    }

    /**
     * Returns null for an empty jid. Otherwise it returns a list sorted by right id as text, so
     * ids "10" and "2" come in that order. A null query result becomes an empty list.
     */
    public static List<RightModel> queryAll(String jid) {
        List<RightModel> rights = null;
        if (TextUtils.isEmpty(jid)) {
            return rights;
        }
        rights = BaseApp.getDaoSession().getRightModelDao().queryBuilder()
                .where(RightModelDao.Properties.Jid.eq(jid))
                .orderAsc(RightModelDao.Properties.RightId)
                .list();

        if (rights == null) {
            rights = new ArrayList<>();
            return rights;
        }


        return rights;
    }

    public static void save(String jid, String rightId, String rightValue) {
        Log.e(TAG, "jid:" + jid + " rightId:" + rightId + " rightValue:" + rightValue);
        RightModel model = query(jid, rightId);
        if (model == null) {
            model = new RightModel();
            model.setRightValue(rightValue);
            model.setRightId(rightId);
            model.setJid(jid);
            boolean success = model.save();
            Log.e(TAG, "insert:" + success);
        } else {
            model.setRightValue(rightValue);
            BaseApp.getDaoSession().getRightModelDao().update(model);
        }
    }

    /**
     * Builds a fresh entity from the fields of the argument instead of saving the argument itself,
     * so only jid, right id and value reach the database.
     */
    public static void save(RightModel right) {
        Log.e(TAG, "jid:" + right.getJid() + " rightId:" + right.getRightId() + " rightValue:" + right.getRightValue());
        RightModel model = query(right.getJid(), right.getRightId());
        if (model == null) {
            model = new RightModel();
            model.setRightValue(right.getRightValue());
            model.setRightId(right.getRightId());
            model.setJid(right.getJid());
            boolean success = model.save();
            Log.e(TAG, "insert:" + success);
        } else {
            model.setRightValue(right.getRightValue());
            BaseApp.getDaoSession().getRightModelDao().update(model);
        }
    }
}
