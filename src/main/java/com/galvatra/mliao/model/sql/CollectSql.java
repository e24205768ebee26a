/*
 * Queries and deletes collect rows keyed by user JID and chat JID, each also carrying a timestamp,
 * a message id and a body. The single-row lookups all take the first element of the result list
 * and return null when it is empty, and the list queries sort newest timestamp first. Deletes run
 * as bulk delete statements in the database rather than as per-entity delete calls.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.CollectModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class CollectSql {


    private static final String TAG = "CollectSql";

    /**
     * Matches on the timestamp alone, across all users and chats, so when several rows share it,
     * only the first one is returned.
     */
    public static CollectModel queryTimeStamp(String timestamp) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        List<CollectModel> list = dao.queryBuilder().where(CollectModelDao.Properties.TimeStamp.eq(timestamp)).list();
        return list.size() == 0 ? null : list.get(0);
    }


    public static CollectModel queryCollect(String userJid, String chatJid, String msgId) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        List<CollectModel> list = dao.queryBuilder()
                .where(CollectModelDao.Properties.UserJid.eq(userJid))
                .where(CollectModelDao.Properties.ChatJid.eq(chatJid))
                .where(CollectModelDao.Properties.Msg_id.eq(msgId)).list();
        return list.size() == 0 ? null : list.get(0);
    }


    /**
     * executeDeleteWithoutDetachingEntities removes the rows in SQL but leaves any entity objects
     * already loaded attached to the session's identity scope.
     */
    public static void deleteCollect(String timeStamp) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        DeleteQuery<CollectModel> deleteQuery = dao.queryBuilder()
                .where(CollectModelDao.Properties.TimeStamp.eq(timeStamp))
                .buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches only on Msg_id, with no user or chat filter.
     */
    public static CollectModel queryTrackId(String trackId) {

        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        List<CollectModel> list = dao.queryBuilder()
                .where(CollectModelDao.Properties.Msg_id.eq(trackId)).list();
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * 按时间戳取最新的一条
     */
    public static CollectModel getTimeStampFirst(String userJid, String chatJid) {

        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        List<CollectModel> list = dao.queryBuilder()
                .where(CollectModelDao.Properties.UserJid.eq(userJid))
                .where(CollectModelDao.Properties.ChatJid.eq(chatJid))
                .orderDesc(CollectModelDao.Properties.TimeStamp).list();
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * 按时间戳取最早的一条
     */
    public static CollectModel getTimeStampEnd(String userJid, String chatJid) {

        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        // Ascending order is the only difference from getTimeStampFirst, so list.get(0) here is
        // the row with the smallest TimeStamp.
        List<CollectModel> list = dao.queryBuilder()
                .where(CollectModelDao.Properties.UserJid.eq(userJid))
                .where(CollectModelDao.Properties.ChatJid.eq(chatJid))
                .orderAsc(CollectModelDao.Properties.TimeStamp).list();
        return list.size() == 0 ? null : list.get(0);
    }

    public static List<CollectModel> queryCollectList(String userJid, String chatJid) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        QueryBuilder<CollectModel> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollectModelDao.Properties.UserJid.eq(userJid))
                .where(CollectModelDao.Properties.ChatJid.eq(chatJid))
                .orderDesc(CollectModelDao.Properties.TimeStamp);
        return queryBuilder.list();
    }

    /**
     * Removes every collect row for one user and chat in a single delete statement; like
     * deleteCollect, it leaves loaded entities attached.
     */
    public static void deleteAll(String userJid, String chatJid) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        QueryBuilder<CollectModel> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollectModelDao.Properties.UserJid.eq(userJid));
        queryBuilder.where(CollectModelDao.Properties.ChatJid.eq(chatJid));
        DeleteQuery<CollectModel> deleteQuery = queryBuilder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 模糊查询
     */
    public static List<CollectModel> queryMarkRecordLike(String user, String
            friendJid, String substrings) {
        // An empty or null search text returns null instead of listing the whole chat.
        if (TextUtils.isEmpty(substrings)) {
            return null;
        }
        // Both JIDs go through JidFactory.deleteResource before matching, while the other queries
        // in this class compare JIDs exactly as given.
        user = JidFactory.deleteResource(user);
        friendJid = JidFactory.deleteResource(friendJid);
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        QueryBuilder<CollectModel> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollectModelDao.Properties.UserJid.eq(user));
        queryBuilder.where(CollectModelDao.Properties.ChatJid.eq(friendJid));
        // The text is wrapped as %text% for a SQL LIKE on Body, so "ab" matches a body of "xaby";
        // a % or _ inside the text also acts as a wildcard.
        queryBuilder.where(CollectModelDao.Properties.Body.like("%" + substrings + "%"));
        return queryBuilder.list();
    }

    /**
     * Lists the user's rows across all chats, newest timestamp first.
     */
    public static List<CollectModel> queryAllCollectList(String userJid) {
        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        QueryBuilder<CollectModel> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollectModelDao.Properties.UserJid.eq(userJid))
                .orderDesc(CollectModelDao.Properties.TimeStamp);
        return queryBuilder.list();
    }

    /**
     * 按时间戳取该用户最新的一条
     */
    public static CollectModel getAllTimeStampEnd(String userJid) {

        CollectModelDao dao = BaseApp.getDaoSession().getCollectModelDao();
        List<CollectModel> list = dao.queryBuilder()
                .where(CollectModelDao.Properties.UserJid.eq(userJid))
                .orderDesc(CollectModelDao.Properties.TimeStamp).list();
        return list.size() == 0 ? null : list.get(0);
    }
}
