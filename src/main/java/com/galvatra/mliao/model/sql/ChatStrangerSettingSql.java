/*
 * Looks up the stranger-chat setting for one pair of user and chat JIDs, returning the first match
 * or null when none exists.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.ChatStrangerSettingModel;
import com.galvatra.mliao.model.ChatStrangerSettingModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class ChatStrangerSettingSql {

    public static ChatStrangerSettingModel query(String userJid, String chatJid) {
        ChatStrangerSettingModelDao dao = BaseApp.getDaoSession().getChatStrangerSettingModelDao();
        List<ChatStrangerSettingModel> list = dao.queryBuilder()
                .where(ChatStrangerSettingModelDao.Properties.UserJid.eq(userJid)).
                        where(ChatStrangerSettingModelDao.Properties.ChatJid.eq(chatJid)).list();
        // Both a null and an empty result give null, so callers must check before use.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
