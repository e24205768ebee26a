package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.event.ReadNewsEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.NewsModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The conversation list ("news" table): one NewsModel per login (UserJid), conversation (ChatJid)
 * and kind (Type, see the NewsModel.TYPE_* codes). Messages feed it through save(MessageModel),
 * which keeps the time, the unread count and the @ mark; the kinds 7 to 12 are local prompts
 * without a conversation (their ChatJid is empty).
 * <p>
 * Types 1 (friend) and 6 (stranger) are one conversation to the list, as in NewsRepository.
 */
public class NewsSql {

    /**
     * 由消息保存/更新会话：会话时间取消息时间，收到的未读消息未读数加一
     * <p>
     * The kind is chosen exactly as NewsRepository chooses it when it looks the conversation up
     * after a MessageResponse: group chat 2, private 3, service 100, friend 1, anything else 6.
     */
    public static synchronized void save(MessageModel msg) {
        if (msg == null) {
            return;
        }
        String userJid = bare(msg.getUserJid());
        String chatJid = bare(msg.getChatJid());
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return;
        }
        int type = toNewsType(userJid, chatJid, msg);
        NewsModel news = query(userJid, chatJid, type);
        boolean isNew = news == null;
        if (isNew) {
            news = new NewsModel();
            news.setUserJid(userJid);
            news.setChatJid(chatJid);
            news.setType(type);
        }
        long time = msg.getTime() > 0 ? msg.getTime() : System.currentTimeMillis();
        if (isNew || time >= news.getTime()) {
            news.setTime(time);
        }
        // Only received messages that are still unread count; own messages (msgType 1) and
        // messages already read elsewhere (isRead 1) leave the count alone.
        if (msg.getMsgType() == 0 && msg.getIsRead() == 0) {
            news.setUnRead(news.getUnRead() + 1);
            if (msg.getIsAt()) {
                news.setIsAt(true);
            }
        }
        // A stranger's message carries the group it was sent through.
        if (type != NewsModel.TYPE_GROUP_MESSAGE && !TextUtils.isEmpty(msg.getGroup())) {
            news.setGroupJid(msg.getGroup());
        }
        news.setPrivacySessionFlag(isPrivacySession(userJid, chatJid, type) ? 1 : 0);
        if (isNew) {
            news.save();
        } else {
            news.update();
        }
    }

    /**
     * 打开公众号时建立/刷新其会话：类型1订单助手(4)，类型2 MM服务(5)，类型3 服务号(100)
     */
    public static void save(OfficialAccount account) {
        if (account == null) {
            return;
        }
        String userJid = bare(account.getJid());
        if (TextUtils.isEmpty(userJid)) {
            userJid = bare(Variables.getInstance().getJid());
        }
        String chatJid = bare(account.getCrm_user());
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return;
        }
        int type;
        switch (account.getType()) {
            case 1:
                type = NewsModel.TYPE_CRM_ORDER;
                break;
            case 2:
                type = NewsModel.TYPE_MM_SERVICE;
                break;
            case 3:
                type = NewsModel.TYPE_MCHAT_SERVICE;
                break;
            default:
                return;
        }
        NewsModel news = query(userJid, chatJid, type);
        boolean isNew = news == null;
        if (isNew) {
            news = new NewsModel();
            news.setUserJid(userJid);
            news.setChatJid(chatJid);
            news.setType(type);
        }
        long time = account.getTime() > 0 ? account.getTime() : System.currentTimeMillis();
        if (isNew || time > news.getTime()) {
            news.setTime(time);
        }
        // A service conversation keeps "name-image" in GroupJid, as NewsRepository stores it.
        if (type == NewsModel.TYPE_MCHAT_SERVICE && !TextUtils.isEmpty(account.getName())
                && !TextUtils.isEmpty(account.getImage())) {
            news.setGroupJid(account.getName() + "-" + account.getImage());
        }
        if (isNew) {
            news.save();
        } else {
            news.update();
        }
    }

    /**
     * 订单助手会话（类型4）：收到新订单时未读数加一；read为true时清除未读
     *
     * @param userJid   订单所属用户
     * @param chatJid   发送订单的CRM账号
     * @param addUnRead 是否新订单
     * @param read      是否已读（打开订单助手）
     */
    public static void update(String userJid, String chatJid, boolean addUnRead, boolean read) {
        userJid = bare(userJid);
        chatJid = bare(chatJid);
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return;
        }
        NewsModel news = query(userJid, chatJid, NewsModel.TYPE_CRM_ORDER);
        boolean isNew = news == null;
        if (isNew) {
            if (read) {
                return;
            }
            news = new NewsModel();
            news.setUserJid(userJid);
            news.setChatJid(chatJid);
            news.setType(NewsModel.TYPE_CRM_ORDER);
        }
        if (read) {
            news.setUnRead(0);
            news.setIsAt(false);
        } else {
            news.setTime(System.currentTimeMillis());
            if (addUnRead) {
                news.setUnRead(news.getUnRead() + 1);
            }
        }
        if (isNew) {
            news.save();
        } else {
            news.update();
        }
    }

    /**
     * 会话已读：清除未读数和@标记，并通知会话列表（ReadNewsEvent）
     */
    public static void readNews(String userJid, String chatJid, int newsType) {
        String user = bare(userJid);
        String chat = bare(chatJid);
        if (TextUtils.isEmpty(user)) {
            return;
        }
        QueryBuilder<NewsModel> qb = dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(user))
                .where(NewsModelDao.Properties.ChatJid.eq(chat));
        if (newsType == NewsModel.TYPE_SINGLE_MESSAGE || newsType == NewsModel.TYPE_STRANGER_MESSAGE) {
            qb.whereOr(NewsModelDao.Properties.Type.eq(NewsModel.TYPE_SINGLE_MESSAGE),
                    NewsModelDao.Properties.Type.eq(NewsModel.TYPE_STRANGER_MESSAGE));
        } else {
            qb.where(NewsModelDao.Properties.Type.eq(newsType));
        }
        List<NewsModel> list = qb.list();
        for (int i = 0, size = list.size(); i < size; i++) {
            NewsModel news = list.get(i);
            if (news.getUnRead() != 0 || news.getIsAt()) {
                news.setUnRead(0);
                news.setIsAt(false);
                news.update();
            }
        }
        EventBus.getDefault().post(new ReadNewsEvent(userJid, chatJid, newsType));
    }

    public static NewsModel query(long id) {
        return dao().load(id);
    }

    /**
     * 按类型查找会话，用于没有会话对象的提示类会话（7～12）
     */
    public static NewsModel query(String userJid, int type) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return null;
        }
        return first(dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.Type.eq(type)).list());
    }

    public static NewsModel query(String userJid, String chatJid, int type) {
        userJid = bare(userJid);
        chatJid = bare(chatJid);
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return null;
        }
        return first(dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.ChatJid.eq(chatJid))
                .where(NewsModelDao.Properties.Type.eq(type)).list());
    }

    /**
     * 所有会话，时间倒序
     */
    public static List<NewsModel> queryAll(String userJid) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .orderDesc(NewsModelDao.Properties.Time)
                .list();
    }

    /**
     * 普通会话：除私密消息会话（类型3）以外的会话
     */
    public static List<NewsModel> queryAllNormal(String userJid) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.Type.notEq(NewsModel.TYPE_PRIVATE_MESSAGE))
                .orderDesc(NewsModelDao.Properties.Time)
                .list();
    }

    /**
     * 私密消息会话（类型3）
     */
    public static List<NewsModel> queryAllPrivate(String userJid) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.Type.eq(NewsModel.TYPE_PRIVATE_MESSAGE))
                .orderDesc(NewsModelDao.Properties.Time)
                .list();
    }

    /**
     * 不含隐私空间会话（隐私好友、隐私群）的会话，伪装模式下使用。
     * Whether a conversation belongs to the privacy space is checked against the friend and group
     * tables now, so a friend moved into or out of the space counts at once; the stored flag is
     * brought in step on the way.
     */
    public static List<NewsModel> queryAllNoPrivacy(String userJid) {
        List<NewsModel> all = queryAll(userJid);
        List<NewsModel> result = new ArrayList<>(all.size());
        for (int i = 0, size = all.size(); i < size; i++) {
            NewsModel news = all.get(i);
            if (applyPrivacyFlag(news)) {
                news.update();
            }
            if (news.getPrivacySessionFlag() != 1) {
                result.add(news);
            }
        }
        return result;
    }

    /**
     * 最近聊天（单聊、群聊、私密消息），用于转发选择
     */
    public static List<NewsModel> queryRecent(String userJid) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .whereOr(NewsModelDao.Properties.Type.eq(NewsModel.TYPE_SINGLE_MESSAGE),
                        NewsModelDao.Properties.Type.eq(NewsModel.TYPE_GROUP_MESSAGE),
                        NewsModelDao.Properties.Type.eq(NewsModel.TYPE_PRIVATE_MESSAGE))
                .orderDesc(NewsModelDao.Properties.Time)
                .list();
    }

    /**
     * 同步到网页端的会话列表：本地提示类会话（7～12）除外，隐私标记为当前状态
     */
    public static List<NewsModel> queryWebAll(String userJid) {
        List<NewsModel> all = queryAll(userJid);
        List<NewsModel> result = new ArrayList<>(all.size());
        for (int i = 0, size = all.size(); i < size; i++) {
            NewsModel news = all.get(i);
            if (isTip(news.getType())) {
                continue;
            }
            if (applyPrivacyFlag(news)) {
                news.update();
            }
            result.add(news);
        }
        return result;
    }

    /**
     * 会话列表可见的未读总数（伪装模式下不计隐私空间会话）
     */
    public static int queryUnReadCount(String userJid) {
        return sumUnRead(queryVisible(userJid), null, -1);
    }

    /**
     * 除指定会话以外的可见未读总数（聊天界面返回按钮上显示）
     */
    public static int queryUnReadCount(String userJid, String chatJid, int newsType) {
        return sumUnRead(queryVisible(userJid), bare(chatJid), newsType);
    }

    /**
     * 隐私空间会话（隐私好友、隐私群）的未读总数
     */
    public static int queryPrivacyFriendUnReadCount(String userJid) {
        List<NewsModel> all = queryAll(userJid);
        int count = 0;
        for (int i = 0, size = all.size(); i < size; i++) {
            NewsModel news = all.get(i);
            if (news.getUnRead() > 0 && isPrivacySession(news.getUserJid(), news.getChatJid(), news.getType())) {
                count += news.getUnRead();
            }
        }
        return count;
    }

    /**
     * 隐私好友/隐私群变更后，重新计算当前用户所有会话的隐私标记
     */
    public static void updateNewsPrivacyFlag() {
        final List<NewsModel> all = queryAll(Variables.getInstance().getJid());
        if (all.isEmpty()) {
            return;
        }
        BaseApp.getDaoSession().runInTx(() -> {
            for (int i = 0, size = all.size(); i < size; i++) {
                NewsModel news = all.get(i);
                if (applyPrivacyFlag(news)) {
                    news.update();
                }
            }
        });
    }

    /**
     * 删除与某人/某群的所有会话（所有类型）
     */
    public static void delete(String userJid, String chatJid) {
        userJid = bare(userJid);
        chatJid = bare(chatJid);
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return;
        }
        dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.ChatJid.eq(chatJid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    public static void delete(String userJid, String chatJid, int type) {
        userJid = bare(userJid);
        chatJid = bare(chatJid);
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return;
        }
        dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.ChatJid.eq(chatJid))
                .where(NewsModelDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /**
     * 删除某类型的全部会话，用于提示类会话（7～12）
     */
    public static void delete(String userJid, int type) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return;
        }
        dao().queryBuilder()
                .where(NewsModelDao.Properties.UserJid.eq(userJid))
                .where(NewsModelDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /**
     * 清空会话表（所有用户）
     */
    public static void deleteAll() {
        dao().deleteAll();
    }

    /**
     * 手机号注册后的提示：设置密码、设置账号、设置昵称、设置头像、添加好友
     */
    public static void addRegisterPhoneTip(String userJid) {
        addTips(userJid, NewsModel.TYPE_SET_PSW, NewsModel.TYPE_SET_ID, NewsModel.TYPE_SET_NAME,
                NewsModel.TYPE_SET_HEAD, NewsModel.TYPE_ADD_FRIEND);
    }

    /**
     * 账号注册后的提示：绑定手机、设置昵称、设置头像、添加好友
     */
    public static void addRegisterUserTip(String userJid) {
        addTips(userJid, NewsModel.TYPE_BIND, NewsModel.TYPE_SET_NAME, NewsModel.TYPE_SET_HEAD,
                NewsModel.TYPE_ADD_FRIEND);
    }

    /**
     * Adds each prompt the login does not have yet; the first one listed gets the latest time, so
     * the list shows them in the given order.
     */
    private static void addTips(String userJid, int... types) {
        userJid = bare(userJid);
        if (TextUtils.isEmpty(userJid)) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < types.length; i++) {
            if (query(userJid, types[i]) != null) {
                continue;
            }
            NewsModel news = new NewsModel();
            news.setUserJid(userJid);
            news.setChatJid("");
            news.setType(types[i]);
            news.setTime(now - i);
            news.save();
        }
    }

    /**
     * The conversations the list shows in the current mode, as NewsRepository loads them.
     */
    private static List<NewsModel> queryVisible(String userJid) {
        AdvanceFunctionManager manager = AdvanceFunctionManager.getInstance();
        if (manager.hasPrivacySpaceRight()) {
            int mode = manager.getMode();
            if (mode == 0 || mode == 2) {
                return queryAllNoPrivacy(userJid);
            }
        }
        return queryAll(userJid);
    }

    /**
     * Sums the unread counts, leaving out the conversation chatJid of kind newsType (1 and 6
     * being the same conversation) when chatJid is given.
     */
    private static int sumUnRead(List<NewsModel> list, String chatJid, int newsType) {
        int count = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            NewsModel news = list.get(i);
            if (chatJid != null && chatJid.equals(news.getChatJid()) && sameConversation(newsType, news.getType())) {
                continue;
            }
            count += news.getUnRead();
        }
        return count;
    }

    private static boolean sameConversation(int type1, int type2) {
        if (type1 == type2) {
            return true;
        }
        boolean single1 = type1 == NewsModel.TYPE_SINGLE_MESSAGE || type1 == NewsModel.TYPE_STRANGER_MESSAGE;
        boolean single2 = type2 == NewsModel.TYPE_SINGLE_MESSAGE || type2 == NewsModel.TYPE_STRANGER_MESSAGE;
        return single1 && single2;
    }

    private static int toNewsType(String userJid, String chatJid, MessageModel msg) {
        String chatType = msg.getChatType();
        if ("1".equals(chatType)) {
            return NewsModel.TYPE_GROUP_MESSAGE;
        }
        if (msg.getPrivateMsg() || "3".equals(chatType)) {
            return NewsModel.TYPE_PRIVATE_MESSAGE;
        }
        if ("100".equals(chatType)) {
            return NewsModel.TYPE_MCHAT_SERVICE;
        }
        if (FriendSql.isFriendNoFilterPrivacy(userJid, chatJid) && !"4".equals(chatType)) {
            return NewsModel.TYPE_SINGLE_MESSAGE;
        }
        return NewsModel.TYPE_STRANGER_MESSAGE;
    }

    /**
     * A conversation with a privacy-space friend (single, private, stranger kinds) or in a
     * privacy-space group, from the stored friend and group rows whatever the current mode.
     */
    private static boolean isPrivacySession(String userJid, String chatJid, int type) {
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) {
            return false;
        }
        switch (type) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                return FriendSql.queryIsPrivacyFriendById(userJid, chatJid);
            case NewsModel.TYPE_GROUP_MESSAGE:
                return GroupSql.queryIsPrivacyGroup(userJid, chatJid);
            default:
                return false;
        }
    }

    /**
     * Sets the stored privacy flag from the current friend and group rows; true when it changed.
     */
    private static boolean applyPrivacyFlag(NewsModel news) {
        int flag = isPrivacySession(news.getUserJid(), news.getChatJid(), news.getType()) ? 1 : 0;
        if (flag == news.getPrivacySessionFlag()) {
            return false;
        }
        news.setPrivacySessionFlag(flag);
        return true;
    }

    private static boolean isTip(int type) {
        return type >= NewsModel.TYPE_BIND && type <= NewsModel.TYPE_SET_PSW;
    }

    private static NewsModel first(List<NewsModel> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The jid without its resource; "" for an empty one (a null value would not bind in a query).
     */
    private static String bare(String jid) {
        String bare = JidFactory.deleteResource(jid);
        return bare == null ? "" : bare;
    }

    private static NewsModelDao dao() {
        return BaseApp.getDaoSession().getNewsModelDao();
    }
}
