/*
 * Reads and updates the greenDAO MessageModel table for one logged-in account, matching rows by
 * the account JID (UserJid) and the conversation JID (ChatJid). Most readers first pass both JIDs
 * through JidFactory.deleteResource and return null without querying when either result is empty,
 * so callers must handle null. The conversation readers down to queryPrivateMessages add the same
 * privacy-space condition on the Fake column, chosen from the AdvanceFunctionManager singleton's
 * right, mode and friend check at call time. The update methods move SendState forward on a
 * conversation's MsgType 1 rows, and the delete methods run SQL DELETE statements directly.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MessageModelDao;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageSql {

    /**
     * 查询指定单聊对话的聊天记录
     *
     * @param chatJabberId 聊天对象ID
     * @param limit        分页大小
     * @param offset       开始偏移量
     * @param chatType     聊天类型
     */
    public static List<MessageModel> queryMessages(String loginJabberId, String chatJabberId, int limit, int offset, String chatType) {
        // Both JIDs are reduced by deleteResource before matching; if either comes back empty the
        // query is skipped and null, not an empty list, is returned.
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            // Chained where clauses are ANDed. greenDAO writes the SQL only at list(), so ORDER BY
            // still comes before LIMIT/OFFSET even though orderDesc is called last. Example: limit
            // 20, offset 40 gives the third page of 20, newest Time first. PrivateMsg 0 keeps
            // non-private rows only.
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(AppUtils.checkNull(loginJabberId)))
                    .where(MessageModelDao.Properties.ChatJid.eq(AppUtils.checkNull(chatJabberId)))
                    .where(MessageModelDao.Properties.PrivateMsg.eq(0))
                    .where(MessageModelDao.Properties.BodyType.notEq("12"))
                    .where(MessageModelDao.Properties.BodyType.notEq("15"))
                    .where(MessageModelDao.Properties.BodyType.notEq("16"))
                    .where(MessageModelDao.Properties.ChatType.eq(chatType))
                    .limit(limit).offset(offset)
                    .orderDesc(MessageModelDao.Properties.Time);

            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            // Mode 0 narrows to Fake 1 only for a conversation that isPrivacyFriend reports; mode
            // 2 narrows every conversation to Fake 2; any other mode, or no privacy-space right,
            // adds no Fake condition. Example: mode 0 with a friend for whom isPrivacyFriend is
            // false returns rows whatever their Fake value.
            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, chatJabberId)) {
                        queryBuilder.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    queryBuilder.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            // greenDAO returns an empty list, not null, when nothing matches.
            messages = queryBuilder.list();
        }
        return messages;
    }

    /**
     * 获取指定时间内，聊天记录
     *
     * @param loginJabberId 当前登录人的jid
     * @param chatJabberId  对应聊天的目标jid
     * @param chatType      聊天类型
     * @param startTime     开始时间
     * @param endTime       结束时间
     */
    public static List<MessageModel> queryMessages(String loginJabberId, String chatJabberId, String chatType, long startTime, long endTime) {
        // startTime is inclusive and endTime exclusive: start 1000, end 2000 takes rows with Time
        // 1000 through 1999. There is no limit and no PrivateMsg or BodyType condition here, so
        // the whole range is returned newest first.
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(AppUtils.checkNull(loginJabberId)))
                    .where(MessageModelDao.Properties.ChatJid.eq(AppUtils.checkNull(chatJabberId)))
                    .where(MessageModelDao.Properties.ChatType.eq(chatType))
                    .where(MessageModelDao.Properties.Time.ge(startTime))
                    .where(MessageModelDao.Properties.Time.lt(endTime))
                    .orderDesc(MessageModelDao.Properties.Time);

            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            // Same Fake selection as the limit/offset overload above.
            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, chatJabberId)) {
                        queryBuilder.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    queryBuilder.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            messages = queryBuilder.list();
        }
        return messages;
    }

    /**
     * 按时间分页查找对话消息列表
     *
     * @param loginJabberId 当前登录人
     * @param friendJid     聊天对象
     * @param chatType      聊天类型，"0"与"4"一并查询
     * @param limit         分页大小
     * @param lastTime      最早一条数据的时间
     */
    public static List<MessageModel> queryMessages(@NonNull String loginJabberId, @NonNull String friendJid, @NonNull String chatType, int limit, long lastTime) {
        // chatType is dereferenced with equals below, so a null value throws NullPointerException.
        // Unlike the other overloads, the JIDs are matched without AppUtils.checkNull.
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        friendJid = JidFactory.deleteResource(friendJid);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(friendJid)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(friendJid));
            // Only limit is set, no offset: pages are walked with the lastTime cursor instead.
            builders.where(MessageModelDao.Properties.BodyType.notEq("12"))
                    .where(MessageModelDao.Properties.BodyType.notEq("15"))
                    .where(MessageModelDao.Properties.BodyType.notEq("16"))
                    .orderDesc(MessageModelDao.Properties.Time)
                    .limit(limit);
            // lastTime of zero or less reads the newest page; otherwise only rows strictly older
            // than it are read, so callers pass the Time of the oldest row already shown. Rows
            // sharing exactly that Time are not returned.
            if (lastTime > 0) {
                builders.where(MessageModelDao.Properties.Time.lt(lastTime));
            }
            // whereOr adds one bracketed (ChatType "4" OR ChatType "0") clause ANDed with the
            // rest, so asking for "4" also returns "0" rows and the reverse.
            if (chatType.equals("0") || chatType.equals("4")) {
                builders.whereOr(MessageModelDao.Properties.ChatType.eq("4"), MessageModelDao.Properties.ChatType.eq("0"));
            } else {
                builders.where(MessageModelDao.Properties.ChatType.eq(chatType));
            }
            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, friendJid)) {
                        builders.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    builders.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            messages = builders.list();
        }
        return messages;
    }

    /**
     * 查询指定单聊对话的聊天记录
     *
     * @param chatJabberId 聊天对象ID
     * @param limit        分页大小
     * @param offset       开始偏移量
     */
    public static List<MessageModel> queryMessages(String loginJabberId, String chatJabberId, int limit, int offset) {
        // No chatType condition here, so every chat type in the conversation is read; body type
        // "26" is excluded in addition to the three the other overloads drop.
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                    .where(MessageModelDao.Properties.PrivateMsg.eq(0))
                    .where(MessageModelDao.Properties.BodyType.notEq("12"))
                    .where(MessageModelDao.Properties.BodyType.notEq("15"))
                    .where(MessageModelDao.Properties.BodyType.notEq("16"))
                    .where(MessageModelDao.Properties.BodyType.notEq("26"))
                    .limit(limit).offset(offset)
                    .orderDesc(MessageModelDao.Properties.Time);

            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, chatJabberId)) {
                        queryBuilder.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    queryBuilder.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            messages = queryBuilder.list();
        }
        return messages;
    }

    /**
     * 查询指定群对话的聊天记录
     *
     * @param chatJabberId 群名
     * @param isPrivate    私聊消息标记
     */
    public static List<MessageModel> queryChatRoomMessages(String loginJabberId, String chatJabberId, int isPrivate) {
        // isPrivate is compared to PrivateMsg exactly. Rows are ordered by Id, not Time, and there
        // is no limit, so the whole conversation is loaded.
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                    .where(MessageModelDao.Properties.PrivateMsg.eq(isPrivate))
                    .where(MessageModelDao.Properties.BodyType.notEq("12"))
                    .where(MessageModelDao.Properties.BodyType.notEq("15"))
                    .where(MessageModelDao.Properties.BodyType.notEq("16"))
                    .orderDesc(MessageModelDao.Properties.Id);

            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, chatJabberId)) {
                        queryBuilder.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    queryBuilder.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            messages = queryBuilder.list();
        }
        return messages;
    }

    /**
     * 查询私聊消息
     *
     * @param chatJabberId 群名
     * @param limit        分页大小
     * @param offset       开始偏移量
     */
    public static List<MessageModel> queryPrivateMessages(String loginJabberId, String chatJabberId, int limit, int offset) {
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        List<MessageModel> messages = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            // The whereOr group (PrivateMsg 1 OR ChatType "3") is ANDed with the JID and body type
            // conditions; only body type "12" is excluded here.
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                    .whereOr(MessageModelDao.Properties.PrivateMsg.eq(1), MessageModelDao.Properties.ChatType.eq("3"))
                    .where(MessageModelDao.Properties.BodyType.notEq("12"))
                    .limit(limit).offset(offset)
                    .orderDesc(MessageModelDao.Properties.Time);

            // 判断是否显示无痕聊天
            int mode =  AdvanceFunctionManager.getInstance().getMode();

            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                if (mode == 0) {
                    if (AdvanceFunctionManager.getInstance().isPrivacyFriend(loginJabberId, chatJabberId)) {
                        queryBuilder.where(MessageModelDao.Properties.Fake.eq(1));
                    }
                } else if (mode == 2) {
                    queryBuilder.where(MessageModelDao.Properties.Fake.eq(2));
                }
            }
            messages = queryBuilder.list();
        }
        return messages;
    }

    /**
     * 查询私聊的最后一条消息
     */
    public static MessageModel queryPrivateMessagesLast(String loginJabberId, String chatJabberId) {
        // No private, body type or Fake condition: this is the newest row by Time in the
        // conversation, or null when there is none or a JID is empty.
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        MessageModel message = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                    .orderDesc(MessageModelDao.Properties.Time)
                    .limit(1);
            List<MessageModel> list = queryBuilder.list();
            if (list != null && list.size() > 0) {
                message=list.get(0);
            }
        }
        return message;
    }

    /**
     * loginJabberId decides whether the query runs and which account's rows are read, so the row
     * returned is that account's newest by Time.
     */
    public static MessageModel queryMessagesLast(String loginJabberId) {
        MessageModel messageModel = null;
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        // An empty bare JID, or an account with no rows, leaves the result null.
        if (!TextUtils.isEmpty(loginJabberId)) {
            QueryBuilder<MessageModel> builders = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            QueryBuilder<MessageModel> queryBuilder = builders.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .orderDesc(MessageModelDao.Properties.Time)
                    .limit(1);
            List<MessageModel> list = queryBuilder.list();
            if (list != null && list.size() > 0) {
                messageModel=list.get(0);
            }
        }
        return messageModel;
    }

    /**
     * trackId is matched as given, with no empty check; any number of matching rows, duplicates
     * included, gives true.
     */
    public static boolean isExist(String trackId) {
        QueryBuilder<MessageModel> messageQueryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
        List<MessageModel> list = messageQueryBuilder.where(MessageModelDao.Properties.TrackId.eq(trackId)).list();
        return list.size() > 0;
    }

    /**
     * Unread means IsRead 0; rows come unordered and without the body type or Fake filters the
     * page readers apply.
     */
    public static List<MessageModel> queryUnReadMessages(String loginJabberId, String chatJabberId) {
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        List<MessageModel> messageList = null;
        if (!TextUtils.isEmpty(loginJabberId) && !TextUtils.isEmpty(chatJabberId)) {
            QueryBuilder<MessageModel> messageQueryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            messageQueryBuilder.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                    .where(MessageModelDao.Properties.IsRead.eq(0));
            messageList = messageQueryBuilder.list();
        }
        return messageList;
    }

    /**
     * Looks up by SQLite row id; greenDAO returns null when no row has that id.
     */
    public static MessageModel queryFromId(long id) {
        MessageModelDao messageModelDao = BaseApp.getDaoSession().getMessageModelDao();
        return messageModelDao.loadByRowId(id);
    }

    /**
     * The query and updates run on AsyncManager's task, so this returns before any row changes.
     * loginJabberId is used without deleteResource and must match the stored UserJid form.
     */
    public static void setLoadingToFail(String loginJabberId) {
        if (!TextUtils.isEmpty(loginJabberId)) {
            AsyncManager.runTask(() -> {
                QueryBuilder<MessageModel> messageQueryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
                messageQueryBuilder.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                        .where(MessageModelDao.Properties.MsgType.eq(1))
                        .where(MessageModelDao.Properties.SendState.eq(0));
                List<MessageModel> messageList = messageQueryBuilder.list();
                if (messageList == null || messageList.isEmpty()) {
                    return;
                }
                // runInTx commits all SendState changes to -1 together; a failure inside rolls the
                // whole batch back.
                BaseApp.getDaoSession().runInTx(() -> {
                    for (int i = 0, size = messageList.size(); i < size; i++) {
                        MessageModel model = messageList.get(i);
                        model.setSendState(-1);
                        model.update();
                    }
                });
            });
        }
    }


    /**
     * Returns every row of the account whose BodyType is "5", across all conversations, unordered;
     * null when the JID is empty.
     */
    public static List<MessageModel> queryFile(String loginJabberId) {
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        List<MessageModel> messageList = null;
        if (!TextUtils.isEmpty(loginJabberId)) {
            QueryBuilder<MessageModel> messageQueryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
            messageQueryBuilder.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                    .where(MessageModelDao.Properties.BodyType.eq("5"));
            messageList = messageQueryBuilder.list();
        }
        return messageList;
    }

    /**
     * Marks as state 3 the message found by trackId and every earlier MsgType 1 row of the same
     * conversation. Example: a message with Id 40 updates matching rows with Id 0 through 40
     * inclusive that are not yet 3. Rows are updated one by one outside a transaction.
     */
    public static void updateRead(String trackId) {
        if (!TextUtils.isEmpty(trackId)) {
            MessageModel model = queryTrackId(trackId);
            if (model == null) return;
            List<MessageModel> messageList = BaseApp.getDaoSession().getMessageModelDao().queryBuilder()
                    .where(MessageModelDao.Properties.UserJid.eq(model.getUserJid()))
                    .where(MessageModelDao.Properties.ChatJid.eq(model.getChatJid()))
                    .where(MessageModelDao.Properties.MsgType.eq(1))
                    .where(MessageModelDao.Properties.SendState.notEq(3))
                    .where(MessageModelDao.Properties.Id.between(0, model.getId())).list();
            for (int i = 0, size = messageList.size(); i < size; i++) {
                MessageModel messageModel = messageList.get(i);
                messageModel.setSendState(3);
                messageModel.update();
            }
        }
    }

    /**
     * Same walk as updateRead, but sets state 2 and skips rows already at 2 or 3, so a row marked
     * 3 by updateRead is never set back to 2.
     */
    public static void updateDeliver(String trackId) {
        if (!TextUtils.isEmpty(trackId)) {
            MessageModel model = queryTrackId(trackId);
            if (model == null) return;
            List<MessageModel> messageList = BaseApp.getDaoSession().getMessageModelDao().queryBuilder()
                    .where(MessageModelDao.Properties.UserJid.eq(model.getUserJid()))
                    .where(MessageModelDao.Properties.ChatJid.eq(model.getChatJid()))
                    .where(MessageModelDao.Properties.MsgType.eq(1))
                    .where(MessageModelDao.Properties.SendState.notEq(2))
                    .where(MessageModelDao.Properties.SendState.notEq(3))
                    .where(MessageModelDao.Properties.Id.between(0, model.getId())).list();
            for (int i = 0, size = messageList.size(); i < size; i++) {
                MessageModel messageModel = messageList.get(i);
                messageModel.setSendState(2);
                messageModel.update();
            }
        }
    }

    public static void delete(String loginJabberId, String chatJabberId) {
        // A null isRead adds no IsRead condition, so every row of the conversation is deleted.
        delete(loginJabberId, chatJabberId, null);
    }


    /**
     * JIDs and chatType are matched as given, without resource stripping; only rows of that chat
     * type are removed.
     */
    public static void deleteChat(String loginJabberId, String chatJabberId, String chatType) {
        QueryBuilder<MessageModel> queryBuilder = BaseApp.getDaoSession().getMessageModelDao()
                .queryBuilder()
                .where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                .where(MessageModelDao.Properties.ChatType.eq(chatType));
        // The DELETE runs in SQL; MessageModel objects already loaded stay attached in the
        // session's identity scope.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * true deletes only read rows (IsRead 1), false only unread rows (IsRead 0), null both.
     */
    public static void delete(String loginJabberId, String chatJabberId, Boolean isRead) {
        QueryBuilder<MessageModel> queryBuilder = BaseApp.getDaoSession().getMessageModelDao()
                .queryBuilder()
                .where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId));
        if (isRead != null) {
            if (isRead) {
                queryBuilder.where(MessageModelDao.Properties.IsRead.eq(1));
            } else {
                queryBuilder.where(MessageModelDao.Properties.IsRead.eq(0));
            }
        }
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every row carrying this trackId, not only the first.
     */
    public static void delete(String trackId) {
        QueryBuilder<MessageModel> queryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder()
                .where(MessageModelDao.Properties.TrackId.eq(trackId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * An empty search string returns null. The JIDs are stripped but not checked for empty. The
     * text is wrapped as "%text%", so any % or _ it contains also act as LIKE wildcards.
     */
    public static List<MessageModel> queryChatRecordLike(String loginJabberId, String chatJabberId, String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            return null;
        }
        loginJabberId = JidFactory.deleteResource(loginJabberId);
        chatJabberId = JidFactory.deleteResource(chatJabberId);
        QueryBuilder<MessageModel> builder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
        builder.where(MessageModelDao.Properties.UserJid.eq(loginJabberId))
                .where(MessageModelDao.Properties.ChatJid.eq(chatJabberId))
                .where(MessageModelDao.Properties.Text.like("%"+searchContent+"%"));
        return builder.list();
    }

    /**
     * Returns the first of the matching rows in no set order, or null for an empty trackId or no
     * match.
     */
    public static MessageModel queryTrackId(String trackId) {
        MessageModel messageModel = null;
        if (!TextUtils.isEmpty(trackId)) {
            MessageModelDao messageModelDao = BaseApp.getDaoSession().getMessageModelDao();
            List<MessageModel> list = messageModelDao
                    .queryBuilder()
                    .where(MessageModelDao.Properties.TrackId.eq(trackId))
                    .list();
            if (list != null && !list.isEmpty()) {
                messageModel = list.get(0);
            }
        }
        return messageModel;
    }


    /**
     * Deletes rows of every account, not only the logged-in one.
     */
    public static void deleteAll() {
        QueryBuilder<MessageModel> messageQueryBuilder = BaseApp.getDaoSession().getMessageModelDao().queryBuilder();
        messageQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static void updateMessageAftype() {
    }
}
