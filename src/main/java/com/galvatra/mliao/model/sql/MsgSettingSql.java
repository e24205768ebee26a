/*
 * Reads the setting row for a user and chat pair and reports whether its cancel prompt flag is
 * set.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.MsgSettingModelDao;
import com.galvatra.mliao.ui.BaseApp;

import org.greenrobot.greendao.query.QueryBuilder;

public class MsgSettingSql {

    public static MsgSettingModel queryMsgSetting(String userJid, String chatJid) {
        if (!TextUtils.isEmpty(userJid) && !TextUtils.isEmpty(chatJid)) {
            QueryBuilder<MsgSettingModel> queryBuilder = BaseApp.getDaoSession().getMsgSettingModelDao().queryBuilder();
            queryBuilder.where(MsgSettingModelDao.Properties.UserJid.eq(userJid))
                    .where(MsgSettingModelDao.Properties.ChatJid.eq(chatJid));
            // unique() gives null when nothing matches and throws if the pair matches more than
            // one row, so each pair must have at most one row.
            return queryBuilder.unique();
        }
        return null;
    }

    public static boolean isCancelNeedShow(String userJid, String chatJid) {
        MsgSettingModel msgSettingModel = queryMsgSetting(userJid, chatJid);
        // No stored setting, or an empty jid, gives false.
        return msgSettingModel == null ? false : msgSettingModel.getIsCancelPrompt();
    }
}
