/*
 * Keeps one delete setting per pair of user and target JIDs, holding a time value, and lists every
 * target of a user that shares a given time. save updates the row that query(user, target) finds
 * or creates one, so save never adds a second row for a pair that already has one. delete removes
 * that row when it is present.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.DeleteSettingModel;
import com.galvatra.mliao.model.DeleteSettingModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class DeleteSettingSql {


    public static List<DeleteSettingModel> query(String userJid, int effTime) {
        DeleteSettingModelDao deleteSettingModelDao = BaseApp.getDaoSession().getDeleteSettingModelDao();
        // Returns every row for the user whose Time equals effTime, which may be an empty list.
        return deleteSettingModelDao.queryBuilder().where(DeleteSettingModelDao.Properties.UserJid.eq(userJid)).where
                (DeleteSettingModelDao.Properties.Time.eq(effTime)).list();
    }

    public static DeleteSettingModel query(String userJid, String targetJid) {
        DeleteSettingModelDao deleteSettingModelDao = BaseApp.getDaoSession().getDeleteSettingModelDao();
        List<DeleteSettingModel> list = deleteSettingModelDao.queryBuilder().where(DeleteSettingModelDao.Properties.UserJid.eq(userJid)).where
                (DeleteSettingModelDao.Properties.TargetJid.eq(targetJid)).list();
        return list.size() == 0 ? null : list.get(0);
    }

    public static void save(String userJid, String targetJid, int effTime) {
        DeleteSettingModel deleteSettingModel = query(userJid, targetJid);
        if (deleteSettingModel == null) {
            deleteSettingModel = new DeleteSettingModel();
            deleteSettingModel.setUserJid(userJid);
            deleteSettingModel.setTargetJid(targetJid);
        }
        // Time is set on both the insert and the update path, so one save call covers both.
        deleteSettingModel.setTime(effTime);
        deleteSettingModel.save();
    }

    public static void delete(String userJid, String targetJid) {
        DeleteSettingModel model = query(userJid, targetJid);
        if (model != null) {
            model.delete();
        }
    }
}
