/*
 * Keeps one auto-lock settings row per user JID, with separate upserts for the auto-lock time, the
 * lock validity time and the background image. Each upsert looks up the user's first row, then
 * either creates and saves a new one or changes one field and updates it. queryExternal serves
 * callers that need a value before any row exists, falling back to AutoLockModel.ofInit().
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.AutoLockModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class AutoLockSql {

    public static void save(String userJid, int autoTime) {
        AutoLockModel autoLockModel = query(userJid);
        if (autoLockModel == null) {
            autoLockModel = new AutoLockModel();
            autoLockModel.setUserJid(userJid);
            autoLockModel.setAutoLockTime(autoTime);
            autoLockModel.save();
        } else {
            autoLockModel.setAutoLockTime(autoTime);
            autoLockModel.update();
        }
    }

    public static void saveEffective(String userJid, int effTime) {
        AutoLockModel autoLockModel = query(userJid);
        if (autoLockModel == null) {
            autoLockModel = new AutoLockModel();
            autoLockModel.setUserJid(userJid);
            autoLockModel.setLockValidTime(effTime);
            autoLockModel.save();
        } else {
            autoLockModel.setLockValidTime(effTime);
            autoLockModel.update();
        }
    }

    public static void save(String userJid, String path) {
        AutoLockModel autoLockModel = query(userJid);
        if (autoLockModel == null) {
            autoLockModel = new AutoLockModel();
            autoLockModel.setUserJid(userJid);
            autoLockModel.setBgImg(path);
            // A row first created by the background-image path gets an auto-lock time of -1, while
            // the other two creation paths leave that field unset.
            autoLockModel.setAutoLockTime(-1);
            autoLockModel.save();
        } else {
            autoLockModel.setBgImg(path);
            autoLockModel.update();
        }
    }

    private static AutoLockModel query(String userJid) {
        AutoLockModelDao autoLockModelDao = BaseApp.getDaoSession().getAutoLockModelDao();
        List<AutoLockModel> list = autoLockModelDao.queryBuilder().where(AutoLockModelDao.Properties.UserJid.eq(userJid)).list();
        // Returns the first matching row, or null when the user has none; any further rows are
        // ignored.
        return list.size() == 0 ? null : list.get(0);
    }

    public static AutoLockModel queryExternal(String userJid) {
        AutoLockModel model = query(userJid);
        if (model == null) {
            model = AutoLockModel.ofInit();
        }
        return model;
    }

    /**
     * Saves the given entity as is, without the lookup that the other save methods do.
     */
    public static void save(AutoLockModel autoLockModel) {
        autoLockModel.save();
    }
}
