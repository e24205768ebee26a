/*
 * Upserts and looks up burn settings keyed by user JID, chat JID and chat type. save reuses the
 * row that query finds, so both methods must agree on that key. query returns null when either JID
 * is empty or nothing matches, and save then inserts a new row.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.BurnModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class BurnSql {

    public static BurnModel save(String userJid, String chatJid, String chatType, long burnTime, long groupTime) {
        // Logs each call's arguments at error level under a fixed tag.
        Log.e("google_play", "userJid:" + userJid + " chatJid:" + chatJid + " chatType:" + chatType + " burnTime:" +
                burnTime);
        BurnModel burnModel = query(userJid, chatJid, chatType);
        if (burnModel == null) {
            burnModel = new BurnModel();
            burnModel.setUserJid(userJid);
            burnModel.setChatJid(chatJid);
            burnModel.setBurnTime(burnTime);
            burnModel.setChatType(chatType);
            burnModel.setGroupBurnTime(groupTime);
            burnModel.save();
        } else {
            // Keeps a stored personal burn time when both incoming times are zero and the row has
            // a non-zero burn time but no group time. For example, a stored 30/0 with input 0/0
            // leaves burnTime at 30 and only rewrites groupBurnTime as 0. Any other input
            // overwrites burnTime.
            if (!(groupTime == 0 && burnTime == 0 && burnModel.getBurnTime() != 0 && burnModel.getGroupBurnTime() ==
                    0)) {
                burnModel.setBurnTime(burnTime);
            }
            burnModel.setGroupBurnTime(groupTime);
            burnModel.update();
        }
        return burnModel;
    }

    public static BurnModel query(String userJid, String chatJid, String type) {
        BurnModel burnModel = null;
        if (!TextUtils.isEmpty(userJid) && !TextUtils.isEmpty(chatJid)) {
            BurnModelDao burnModelDao = BaseApp.getDaoSession().getBurnModelDao();
            List<BurnModel> list = burnModelDao.queryBuilder()
                    .where(BurnModelDao.Properties.UserJid.eq(userJid))
                    .where(BurnModelDao.Properties.ChatJid.eq(chatJid))
                    .where(BurnModelDao.Properties.ChatType.eq(type)).list();
            if (list == null || list.size() == 0) {
                return burnModel;
            }
            burnModel = list.get(0);
            return burnModel;
        }
        return burnModel;
    }

}
