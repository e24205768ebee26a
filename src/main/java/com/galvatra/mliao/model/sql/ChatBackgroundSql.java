/*
 * Stores chat background choices for the logged-in user, whose JID comes from Variables, either
 * for one chat or, when chatJid is null, in a user-wide row. save finds the existing row with
 * query or queryAll, then creates or updates it, writing at most one of the two background fields
 * per call. Both lookups return the first matching row or null, and they return null without
 * querying when a required JID is empty.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.ChatBackgroundModel;
import com.galvatra.mliao.model.ChatBackgroundModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class ChatBackgroundSql {

    public static void save(String chatJid, String personalBackground, String allBackground) {
        ChatBackgroundModel chatBackgroundModel;
        // A null chatJid selects queryAll, which matches on the user alone, so it returns the
        // user's first row whichever chat that row belongs to.
        if (chatJid != null) {
            chatBackgroundModel = query(Variables.getInstance().getJid(), chatJid);

        } else {
            chatBackgroundModel = queryAll(Variables.getInstance().getJid());
        }
        if (chatBackgroundModel == null) {
            chatBackgroundModel = new ChatBackgroundModel();
            chatBackgroundModel.setUserJid(Variables.getInstance().getJid());
            chatBackgroundModel.setChatJid(chatJid);
            // A non-empty personal background wins, and the shared background is written only when
            // the personal one is empty. When both are empty, the row is saved with neither set.
            if (!TextUtils.isEmpty(personalBackground))
                chatBackgroundModel.setPersonalBackground(personalBackground);
            else if (!TextUtils.isEmpty(allBackground))
                chatBackgroundModel.setAllBackground(allBackground);
            chatBackgroundModel.save();
        } else {

            // Same precedence as for a new row; fields that are not written keep their stored
            // values.
            if (!TextUtils.isEmpty(personalBackground))
                chatBackgroundModel.setPersonalBackground(personalBackground);
            else if (!TextUtils.isEmpty(allBackground))
                chatBackgroundModel.setAllBackground(allBackground);
            chatBackgroundModel.update();
        }
    }

    public static ChatBackgroundModel query(String userJid, String chatJid) {
        ChatBackgroundModel chatBackgroundModel = null;
        if (!TextUtils.isEmpty(userJid) && !TextUtils.isEmpty(chatJid)) {
            ChatBackgroundModelDao chatBackgroundModelDao = BaseApp.getDaoSession().getChatBackgroundModelDao();
            List<ChatBackgroundModel> list = chatBackgroundModelDao.queryBuilder()
                    .where(ChatBackgroundModelDao.Properties.UserJid.eq(userJid))
                    .where(ChatBackgroundModelDao.Properties.ChatJid.eq(chatJid)).list();
            if (list.size() == 0) {
                return chatBackgroundModel;
            }
            chatBackgroundModel = list.get(0);
        }
        return chatBackgroundModel;
    }

    public static ChatBackgroundModel queryAll(String userJid) {
        ChatBackgroundModel chatBackgroundModel = null;
        if (!TextUtils.isEmpty(userJid)) {
            ChatBackgroundModelDao chatBackgroundModelDao = BaseApp.getDaoSession().getChatBackgroundModelDao();
            List<ChatBackgroundModel> list = chatBackgroundModelDao.queryBuilder()
                    .where(ChatBackgroundModelDao.Properties.UserJid.eq(userJid)).list();
            if (list.size() == 0) {
                return chatBackgroundModel;
            }
            chatBackgroundModel = list.get(0);
        }
        return chatBackgroundModel;
    }
}
