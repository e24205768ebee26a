/*
 * Records friend requests between two JIDs and reads, deletes and marks them for the receiving
 * user. save passes both JIDs through JidFactory.deleteResource and reuses the first row for the
 * same sender and receiver instead of adding another. The query, delete and read methods compare
 * JIDs exactly as passed. queryTo lists a receiver's requests, newest row id first, with optional
 * filters on type and read state.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.model.FriendRequestModel;
import com.galvatra.mliao.model.FriendRequestModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class FriendRequestSql {

    public static long save(@NonNull String from, @NonNull String to, @NonNull String type,
                            @NonNull String url, String content, String timeStamp) {
        from = JidFactory.deleteResource(from);
        to = JidFactory.deleteResource(to);
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        List<FriendRequestModel> list = friendRequestModelDao.queryBuilder()
                .where(FriendRequestModelDao.Properties.From.eq(from))
                .where(FriendRequestModelDao.Properties.To.eq(to)).list();
        FriendRequestModel friendRequestModel;
        if (list != null && list.size() > 0) {
            friendRequestModel = list.get(0);
            // A repeat of the same type for the same pair changes nothing and returns 0 in place
            // of a row id.
            if (type.equals(friendRequestModel.getType())) {
                return 0;
            }
            friendRequestModel.setType(type);
            // An empty url or content keeps the stored value, while type is always replaced.
            if (!TextUtils.isEmpty(url)) {
                friendRequestModel.setUrl(url);
            }
            if (!TextUtils.isEmpty(content)) {
                friendRequestModel.setContent(content);
            }
        } else {
            friendRequestModel = new FriendRequestModel(from, to, type, url, content);
        }
        // Without a timestamp the current time is used. A value that Long.valueOf cannot parse,
        // such as "abc", throws an exception that is swallowed, so an updated row keeps its old
        // time.
        if (TextUtils.isEmpty(timeStamp)) {
            friendRequestModel.setTime(System.currentTimeMillis());
        } else {
            try {
                friendRequestModel.setTime(Long.valueOf(timeStamp));
            } catch (Exception e) {

            }
        }
        friendRequestModel.save();
        // Returns the row id after save; for a new row, this is the id assigned on insert.
        return friendRequestModel.getId();
    }

    public static List<FriendRequestModel> queryTo(@NonNull String to) {
        // Passing null for both type and isRead turns off both optional filters.
        return queryTo(to, null, null);
    }

    public static List<FriendRequestModel> queryTo
            (@NonNull String to, String type, Integer isRead) {
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        QueryBuilder<FriendRequestModel> queryBuilder = friendRequestModelDao.queryBuilder().where(FriendRequestModelDao.Properties.To.eq(to));
        // An empty type skips the type filter and a null isRead skips the read filter; for
        // example, queryTo(to, "", 1) lists requests of any type whose IsRead is 1.
        if (!TextUtils.isEmpty(type))
            queryBuilder.where(FriendRequestModelDao.Properties.Type.eq(type));
        if (isRead != null)
            queryBuilder.where(FriendRequestModelDao.Properties.IsRead.eq(isRead));
        queryBuilder.orderDesc(FriendRequestModelDao.Properties.Id);
        return queryBuilder.list();
    }

    public static FriendRequestModel query(String from, String to, String type) {
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        List<FriendRequestModel> list = friendRequestModelDao.queryBuilder()
                .where(FriendRequestModelDao.Properties.From.eq(from))
                .where(FriendRequestModelDao.Properties.To.eq(to))
                .where(FriendRequestModelDao.Properties.Type.eq(type)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Deletes every request addressed to userJid in one statement, without detaching loaded
     * entities from the session.
     */
    public static void delete(String userJid) {
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        QueryBuilder<FriendRequestModel> queryBuilder = friendRequestModelDao.queryBuilder().where(FriendRequestModelDao.Properties.To.eq(userJid));
        DeleteQuery<FriendRequestModel> query = queryBuilder.buildDelete();
        query.executeDeleteWithoutDetachingEntities();
    }

    public static void delete(String userJid, String from) {
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        QueryBuilder<FriendRequestModel> queryBuilder = friendRequestModelDao.queryBuilder()
                .where(FriendRequestModelDao.Properties.From.eq(from))
                .where(FriendRequestModelDao.Properties.To.eq(userJid));
        DeleteQuery<FriendRequestModel> query = queryBuilder.buildDelete();
        query.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Sets IsRead to 0 on each request addressed to userJid and saves the rows one at a time, one
     * write per row.
     */
    public static void read(String userJid) {
        FriendRequestModelDao friendRequestModelDao = BaseApp.getDaoSession().getFriendRequestModelDao();
        List<FriendRequestModel> modelList = friendRequestModelDao.queryBuilder()
                .where(FriendRequestModelDao.Properties.To.eq(userJid)).list();
        for (int i = 0, len = modelList.size(); i < len; i++) {
            FriendRequestModel model = modelList.get(i);
            model.setIsRead(0);
            model.save();
        }
    }
}
