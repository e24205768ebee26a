/*
 * Reads and writes the privacy-space configuration of each user. For a non-empty jid, query never
 * returns null: with no stored row it returns PrivacySpaceConfigModel.ofInit(). So save runs a
 * separate count to tell a default object from a stored row before it chooses insert or update.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.model.PrivacySpaceConfigModel;
import com.galvatra.mliao.model.PrivacySpaceConfigModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class PrivacySpaceConfigSql {

    private static final String TAG = PrivacySpaceConfigSql.class.getSimpleName();

    /**
     * Returns null only for an empty jid. When several rows share the jid, the first one returned
     * by the list query is used.
     */
    public static PrivacySpaceConfigModel query(String userJid) {
        PrivacySpaceConfigModel model = null;
        if (TextUtils.isEmpty(userJid)) {
            return model;
        }
        List<PrivacySpaceConfigModel> models = BaseApp.getDaoSession().getPrivacySpaceConfigModelDao()
                .queryBuilder()
                .where(PrivacySpaceConfigModelDao.Properties.UserJid.eq(userJid))
                .list();

        if (models == null || models.size() <= 0) {
            model = PrivacySpaceConfigModel.ofInit();
        } else {
            model = models.get(0);
        }

        return model;
    }

    /**
     * The insert branch runs for an empty jid or when no row is stored for the jid.
     * Otherwise only gesture type, status and bubble type are copied onto the stored row, and the
     * other fields of configModel are ignored.
     */
    public static void save(PrivacySpaceConfigModel configModel) {
        Log.e(TAG, "jid:" + configModel.getUserJid() + " type:" + configModel.getCamousflageGestureType() + " isOpen" +
                ":" + configModel.getStatus());
        PrivacySpaceConfigModel model = query(configModel.getUserJid());
        if (model == null || BaseApp.getDaoSession().getPrivacySpaceConfigModelDao().queryBuilder()
                .where(PrivacySpaceConfigModelDao.Properties.UserJid.eq(configModel.getUserJid())).count() == 0) {
            boolean success = configModel.save();
            Log.e(TAG, "insert:" + success);
        } else {
            // Fields are copied onto the loaded row instead of updating configModel, so the stored
            // row keeps its own key whatever key configModel carries.
            model.setCamousflageGestureType(configModel.getCamousflageGestureType());
            model.setStatus(configModel.getStatus());
            model.setCamousflageBubbleType(configModel.getCamousflageBubbleType());
            BaseApp.getDaoSession().getPrivacySpaceConfigModelDao().update(model);
        }
    }
}
