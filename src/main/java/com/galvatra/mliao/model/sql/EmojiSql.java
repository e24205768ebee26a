/*
 * Tracks a user's recently used emoji, one row per user and emoji, each stamped with the time it
 * was last used. save refreshes the stamp on an existing row or inserts a new one, and
 * queryCommonEmoji returns the most recently used ones.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.EmojiModel;
import com.galvatra.mliao.model.EmojiModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class EmojiSql {

    public static EmojiModel save(String userJid, String emoji) {
        EmojiModel emojiModel = query(userJid, emoji);
        if (emojiModel == null) {
            emojiModel = new EmojiModel();
            emojiModel.setUserJid(userJid);
            emojiModel.setEmoji(emoji);
            emojiModel.setTime(System.currentTimeMillis());
            emojiModel.save();
        } else {
            emojiModel.setTime(System.currentTimeMillis());
            emojiModel.update();
        }
        return emojiModel;
    }

    public static EmojiModel query(String userJid, String emoji) {
        EmojiModel emojiModel = null;
        // Either argument being empty gives null without a query; otherwise the result is the
        // first matching row, or null.
        if (!TextUtils.isEmpty(userJid) && !TextUtils.isEmpty(emoji)) {
            EmojiModelDao emojiModelDao = BaseApp.getDaoSession().getEmojiModelDao();
            List<EmojiModel> list = emojiModelDao.queryBuilder()
                    .where(EmojiModelDao.Properties.UserJid.eq(userJid))
                    .where(EmojiModelDao.Properties.Emoji.eq(emoji)).list();
            if (list == null || list.size() == 0) {
                return emojiModel;
            }
            emojiModel = list.get(0);
            return emojiModel;
        }
        return emojiModel;
    }

    public static List<EmojiModel> queryCommonEmoji(String userJid) {
        if (TextUtils.isEmpty(userJid)) {
            return null;
        }
        // Ordering by Time descending with a limit of nine returns the nine most recently used
        // emoji, newest first; a user with fewer rows gets all of them.
        return BaseApp.getDaoSession().getEmojiModelDao().queryBuilder().where(EmojiModelDao.Properties.UserJid.eq
                (userJid)).limit(9).orderDesc(EmojiModelDao.Properties.Time).list();
    }
}
