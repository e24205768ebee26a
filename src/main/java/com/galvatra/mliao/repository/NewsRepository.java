/*
 * Keeps the conversation list for one account and publishes it through LiveData. queryNews reads
 * conversation rows from NewsSql on a background task, turns each row into an ItemNewsData by
 * looking up the user, group or official account and the last message, and files it in a private
 * list or a normal list. notifyData merges the two lists according to newsType, sorts pinned items
 * first and posts the result. The event handlers change items in place under the object's monitor;
 * when user, group or service data is missing it is requested over XMPP, and the pending item is
 * kept by request id until the response fills it in. queryNews() must run first, because until
 * then the lists and the LiveData are null and the handlers that check for this return early.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.api.CrmReturn;
import com.galvatra.mliao.bean.GalvatraInfoBean;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.data.ItemNewsData;
import com.galvatra.mliao.event.NewsTopEvent;
import com.galvatra.mliao.event.OfflineMsgEvent;
import com.galvatra.mliao.event.ReadNewsEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MChatServiceModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MChatServiceSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.OfficialAccountsList;
import com.galvatra.mliao.vo.OfficialAccountsRequest;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.BindCrmAccountResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.OfficialAccountsResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.response.UpdateCrmAccountResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 会话列表、通知列表 数据源
 * 实时监听会话变化、消息变化等
 */
public class NewsRepository extends XmppRepository {
    private static final String TAG = NewsRepository.class.getSimpleName();
    /**
     * 会话列表中：所有会话
     */
    public static final byte TYPE_ALL = 0;
    /**
     * 会话列表中：普通会话、不包含隐私会话
     */
    public static final byte TYPE_NORMAL = 1;
    /**
     * 会话列表中：隐私会话
     */
    public static final byte TYPE_PRI = 2;
    /**
     * Maps the uuid returned by an XMPP user search or group-info request to the item waiting for
     * that data. SearchUserResponse and GroupResponse remove their entry, so each request updates
     * its item at most once.
     */
    private HashMap<String, ItemNewsData> requestUuid = new HashMap<>(10);
    /**
     * Items for official-account conversations with no local MChatServiceSql record, keyed by
     * chatJid. The OfficialAccountsResponse task removes entries under the monitor because
     * getItemData adds to this map from the query task.
     */
    private HashMap<String, ItemNewsData> officialRequest = new HashMap<>();

    /**
     * Created together with both lists on the first queryNews() call. Because of this, a non-null
     * list in notifyData implies that data is non-null too.
     */
    private MutableLiveData<ArrayList<ItemNewsData>> data;
    /**
     * Every conversation type except TYPE_PRIVATE_MESSAGE; the private ones go to priNewsList.
     * notifyData chooses which of the two lists to show.
     */
    private ArrayList<ItemNewsData> normalNewsList;
    private ArrayList<ItemNewsData> priNewsList;
    private String userJid;
    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs the
     * repository, so delayed NOTICE messages run notifyData on that thread.
     */
    private Handler handler = new NoticeHandle(this);
    /**
     * 0/1/2，所有、普通会话、隐私会话，本类内部使用
     */
    private byte newsType;
    /**
     * 最后一次往MutableLiveData添加后的时间
     */
    private long lastNoticeTime;
    /**
     * Set while a throttled refresh is pending or running. This keeps onEvent(MessageResponse)
     * from queueing a second delayed NOTICE, and notifyData clears it.
     */
    private boolean updating;
    private static final long DELAY_NOTICE_TIME = 1000;
    /**
     * Serialises whole-list rebuilds, so two queryNews tasks started close together do not
     * interleave their clear-and-refill passes.
     */
    private Lock queryLock;
    /**
     * Id of the outstanding official-accounts token request. A non-empty value stops getItemData
     * from asking again, and the network task clears it in its finally block.
     */
    private String officialUUID;

    /**
     * Static nested Handler that holds only the repository reference it is given. Its one message
     * code triggers a deferred notifyData.
     */
    private static class NoticeHandle extends Handler {
        private static final int NOTICE = 1;
        NewsRepository mRep;

        private NoticeHandle(NewsRepository rep) {
            this.mRep = rep;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOTICE:
                    mRep.notifyData();
                    break;
            }
        }
    }

    /**
     * Requests an official-accounts token when the repository is built. The returned id is not
     * stored in officialUUID, which is set only from getItemData.
     */
    public NewsRepository(String userJid) {
        this.userJid = userJid;
        queryLock = new ReentrantLock();
        XmppManager.getInstance().fetchOfficialAccountsToken();
        BLog.i(TAG, "create:" + userJid + ",this:" + NewsRepository.this);
    }

    /**
     * 查询会话，正常
     */
    private List<NewsModel> queryNews(String userJid) {
        List<NewsModel> newsModels;
        // With the privacy-space right, mode 0 and mode 2 read only non-privacy rows and any other
        // mode reads every row. Without the right, every row is read whatever the mode.
        int mode = AdvanceFunctionManager.getInstance().getMode();
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {//有高级功能权限
            if (mode == 0) {//普通模式不查隐私会话
                newsModels = NewsSql.queryAllNoPrivacy(userJid);
            } else if (mode == 2) {//高级伪装模式不查隐私会话
                newsModels = NewsSql.queryAllNoPrivacy(userJid);
            } else {//其他模式查出全部会话
                newsModels = NewsSql.queryAll(userJid);
            }
        } else {//没有高级功能权限，统统显示
            newsModels = NewsSql.queryAll(userJid);
        }
        return newsModels;
    }

    /**
     * Returns the same LiveData on every call and starts a fresh background rebuild each time. The
     * caller gets the LiveData at once, and the rebuilt list arrives later through postValue.
     */
    public LiveData<ArrayList<ItemNewsData>> queryNews() {
        if (null == data) {
            data = new MutableLiveData<>();
            normalNewsList = new ArrayList<>();
            priNewsList = new ArrayList<>();
        }
        AsyncManager.runTask(() -> {
            queryLock.lock();
            try {
                // The event handlers read and change the lists and request maps under the same
                // monitor, so they never see the lists half rebuilt.
                synchronized (NewsRepository.this) {
                    // The lists are cleared before the database read. If the read finds no rows,
                    // an empty list is still posted, so the observer sees the conversations
                    // removed.
                    normalNewsList.clear();
                    priNewsList.clear();
                    List<NewsModel> newsModels = queryNews(userJid);
                    if (null == newsModels || newsModels.isEmpty()) {
                        BLog.i(TAG, "news size: 0,this:" + NewsRepository.this);
                        notifyData();
                        return;
                    }
                    int size = newsModels.size();
                    BLog.i(TAG, "news size:" + size + ",this:" + NewsRepository.this);
                    for (int i = 0; i < size; i++) {
                        NewsModel model = newsModels.get(i);
                        ItemNewsData itemNewsData = getItemData(model);
                        boolean needUpdateNews = false;
                        // In the camouflage modes, a conversation with a privacy group (type 2) or
                        // with a privacy friend (type 1 or 3) keeps its row in the list but has
                        // its unread count forced to 0, so no badge shows.
                        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                            if (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                    AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                                if (model.getType() == 2) {
                                    boolean privacyGroup = AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), model.getChatJid());
                                    if (privacyGroup) {
                                        needUpdateNews = true;
                                    }
                                } else if (model.getType() == 1 || model.getType() == 3) {
                                    boolean privacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), model.getChatJid());
                                    if (privacyFriend) {
                                        needUpdateNews = true;
                                    }
                                }
                            }
                        }
                        if (needUpdateNews){
                            itemNewsData.setUnreadCount(0);
                        }
                        // Only TYPE_PRIVATE_MESSAGE goes to priNewsList. Every other type,
                        // including strangers and system notices, goes to the normal list.
                        if (model.getType() == NewsModel.TYPE_PRIVATE_MESSAGE) {
                            priNewsList.add(itemNewsData);
                        } else {
                            normalNewsList.add(itemNewsData);
                        }
                    }
                    // Called inside the monitor and the lock, so the posted snapshot reflects a
                    // complete rebuild.
                    notifyData();
                }
            }finally {
                queryLock.unlock();
            }
        });
        return data;
    }

    @NonNull
    private ItemNewsData getItemData(@NonNull NewsModel model) {
        ItemNewsData itemData;
        switch (model.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
                itemData = getUserData(model, NewsModel.TYPE_SINGLE_MESSAGE);
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                itemData = getGroupData(model);
                break;
            case NewsModel.TYPE_PRIVATE_MESSAGE:
                itemData = getUserData(model, NewsModel.TYPE_PRIVATE_MESSAGE);
                break;
            case NewsModel.TYPE_CRM_ORDER:
                // CRM-order and MM-service rows get only a localized title, with no avatar,
                // content or unread count.
                itemData = new ItemNewsData("", "", NewsModel.TYPE_CRM_ORDER, LanguageUtils.getString(R.string.itemNewsVm_crm), "",
                        model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_MM_SERVICE:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_MM_SERVICE, LanguageUtils.getString(R.string.itemNewsVm_mm), "",
                        model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_STRANGER_MESSAGE:
                itemData = getUserData(model, NewsModel.TYPE_STRANGER_MESSAGE);
                break;
            case NewsModel.TYPE_BIND:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_BIND, BaseApp.getInstance().getString(R.string.chat_bind_phone_title), BaseApp.getInstance()
                        .getString(R.string.chat_bind_phone_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_ADD_FRIEND:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_ADD_FRIEND, BaseApp.getInstance().getString(R.string.chat_add_friend_title), BaseApp.getInstance()
                        .getString(R.string.chat_add_friend_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_SET_HEAD:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_SET_HEAD, BaseApp.getInstance().getString(R.string.chat_set_head_title), BaseApp.getInstance()
                        .getString(R.string.chat_set_head_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_SET_NAME:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_SET_NAME, BaseApp.getInstance().getString(R.string.chat_set_name_title), BaseApp.getInstance()
                        .getString(R.string.chat_set_name_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_SET_ID:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_SET_ID, BaseApp.getInstance().getString(R.string.chat_set_id_title), BaseApp.getInstance()
                        .getString(R.string.chat_set_id_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());
                break;
            case NewsModel.TYPE_SET_PSW:
                itemData = new ItemNewsData("", "", NewsModel.TYPE_SET_PSW, BaseApp.getInstance().getString(R.string.chat_set_psw_title), BaseApp.getInstance()
                        .getString(R.string.chat_set_psw_content), model.getTime(), model.getTopTime(), model.getChatJid(), model.getGroupJid(), model.getId());

                break;
            case NewsModel.TYPE_MCHAT_SERVICE://bm 公众号
                // Default name shown until the service record is known. When MChatServiceSql has a
                // record, its name and image replace these values.
                String name = BaseApp.getInstance().getString(R.string.galvatra_name);
                String head = "";
                // The local service table is keyed by the account with the service part of the jid
                // removed, while officialRequest below is keyed by the full chatJid.
                String account = JidFactory.deleteService(model.getChatJid());
                MChatServiceModel serviceModel = MChatServiceSql.query(account);
                if (serviceModel != null) {
                    name = serviceModel.getName();
                    head = serviceModel.getImage();
                }
                itemData = new ItemNewsData(head, "",
                        NewsModel.TYPE_MCHAT_SERVICE, name, getLastMessageContent(model.getChatJid(), NewsModel.TYPE_MCHAT_SERVICE),
                        model.getUnRead(), model.getTime(), model.getTopTime(),
                        false, model.getChatJid(), model.getGroupJid(), model.getId());
                // With no local record, the item is parked in officialRequest and a token fetch is
                // started only if none is already pending. Several unknown services found in one
                // rebuild therefore share one fetch, and its result updates all of them.
                if (serviceModel == null) {
                    officialRequest.put(itemData.chatJid, itemData);
                    if (TextUtils.isEmpty(officialUUID)) {
                        officialUUID = XmppManager.getInstance().fetchOfficialAccountsToken();
                    }
                }
                break;
            default:
                throw new IllegalStateException("没有这种会话类型");
        }
        return itemData;
    }

    /**
     * Changing the filter re-merges the existing lists in memory; it does not re-query the
     * database.
     */
    public void setNewsType(byte newsType) {
        this.newsType = newsType;
        notifyData();
    }

    /**
     * Clears the unread count and the @ flag on the visible item first and then on the stored row,
     * then broadcasts "readNews" so other listeners can refresh their totals.
     */
    public void readNews(@NonNull ItemNewsData readData) {
        readData.setUnreadCount(0);
        readData.setAt(false);
        readData.notifyChange();
        NewsModel model = NewsSql.query(readData.newsId);
        if (null != model) {
            model.setUnRead(0);
            model.setIsAt(false);
            model.update();
        }
        ResponseTransferBroadcast.sendBroadcast(new BaseResponse("readNews"));
    }

    /**
     * Removes the item from its list (List.remove drops the first element equal to deleteData) and
     * deletes the conversation row, but leaves the chat's messages in MessageSql.
     */
    public synchronized void deleteNewsNotMsg(@NonNull ItemNewsData deleteData) {
        if (NewsModel.TYPE_PRIVATE_MESSAGE == deleteData.getItemType()) {
            priNewsList.remove(deleteData);
        } else {
            normalNewsList.remove(deleteData);
        }
        notifyData();
        NewsModel model = NewsSql.query(deleteData.newsId);
        if (null != model) {
            model.delete();
        }
    }

    /**
     * Like deleteNewsNotMsg, and also deletes the chat's messages. Each news type maps to its own
     * chat-type code for MessageSql.
     */
    public synchronized void deleteNews(@NonNull ItemNewsData deleteData) {
        if (NewsModel.TYPE_PRIVATE_MESSAGE == deleteData.getItemType()) {
            priNewsList.remove(deleteData);
        } else {
            normalNewsList.remove(deleteData);
        }
        notifyData();
        NewsModel model = NewsSql.query(deleteData.newsId);
        if (null != model) {
            model.delete();
            //删除会话中的消息
            switch (model.getType()) {
                case NewsModel.TYPE_SINGLE_MESSAGE:
                    MessageSql.deleteChat(userJid, model.getChatJid(), "0");
                    break;
                case NewsModel.TYPE_GROUP_MESSAGE:
                    MessageSql.deleteChat(userJid, model.getChatJid(), "1");
                    break;
                case NewsModel.TYPE_PRIVATE_MESSAGE:
                    MessageSql.deleteChat(userJid, model.getChatJid(), "3");
                    break;
                case NewsModel.TYPE_CRM_ORDER:
                    MessageSql.deleteChat(userJid, model.getChatJid(), "100");
                    break;
                case NewsModel.TYPE_STRANGER_MESSAGE:
                    MessageSql.deleteChat(userJid, model.getChatJid(), "4");
                    break;
                default:
                    break;
            }
        }
        ResponseTransferBroadcast.sendBroadcast(new BaseResponse("readNews"));
    }

    /**
     * The in-memory item changes first and notifyData re-sorts it among the unpinned items; the
     * stored row follows when it still exists.
     */
    public void cancelTop(@NonNull ItemNewsData cancelTopData) {
        cancelTopData.setTopTime(0);
        notifyData();
        NewsModel model = NewsSql.query(cancelTopData.newsId);
        if (null != model) {
            model.setTopTime(0);
            model.update();
        }
    }

    public void top(@NonNull ItemNewsData topData) {
        // The pin time is the current clock, so the newest pin compares highest among pinned items
        // unless another pinned item has a later message time (see newsComparator).
        long topTime = System.currentTimeMillis();
        topData.setTopTime(topTime);
        notifyData();
        NewsModel model = NewsSql.query(topData.newsId);
        if (null != model) {
            model.setTopTime(topTime);
            model.update();
        }
    }

    /**
     * 构建用户会话条目，本地没有该用户时向服务器查询
     */
    private ItemNewsData getUserData(@NonNull NewsModel model, int itemType) {
        String jid = model.getChatJid();
        String headUrl = "";
        String bgColor = "";
        String itemName = "";
        String content = getLastMessageContent(jid, itemType);
        UserModel user = UserSql.queryUser(jid);
        if (null != user) {
            headUrl = user.getHead();
            bgColor = user.getBackground();
            itemName = FriendSql.queryMenoName(userJid, user);
        }
        ItemNewsData data = new ItemNewsData(headUrl, bgColor, itemType, itemName,
                content, model.getUnRead(), model.getTime(), model.getTopTime(),
                model.getIsAt(), jid, model.getGroupJid(), model.getId());
        if (null == user) {
            // The search uuid is the key that the later SearchUserResponse carries, which is how
            // that response finds this exact item.
            String uuid = XmppManager.getInstance().search("jid", jid);
            requestUuid.put(uuid, data);
        }
        return data;
    }

    /**
     * Group counterpart of getUserData. A group missing from GroupSql gets a blank item plus a
     * group-info request, and onEvent(GroupResponse) fills in the head and name.
     */
    private ItemNewsData getGroupData(@NonNull NewsModel model) {
        String jid = model.getChatJid();
        String headUrl = "";
        String itemName = "";
        String content = getLastMessageContent(jid, NewsModel.TYPE_GROUP_MESSAGE);
        GroupModel group = GroupSql.queryGroup(jid);
        if (group != null) {
            headUrl = group.getGroupHead();
            itemName = group.getGroupName();
        }
        // The item type is passed as the literal 2 here, while getItemData reaches this method
        // through NewsModel.TYPE_GROUP_MESSAGE.
        ItemNewsData data = new ItemNewsData(headUrl, "", 2, itemName, content,
                model.getUnRead(), model.getTime(), model.getTopTime(),
                model.getIsAt(), jid, model.getGroupJid(), model.getId());
        if (group == null) {
            String uuid = XmppManager.getInstance().getGroupInformationV2(JidFactory.deleteService(jid));
            requestUuid.put(uuid, data);
        }
        return data;
    }

    /**
     * Reads the newest message of the chat, using the chat-type code that matches the news type
     * ("0", "1", "4", "100", or the private-message query), and turns it into a preview line. Any
     * other item type throws.
     */
    private String getLastMessageContent(String chatJid, int itemType) {
        List<MessageModel> list;
        switch (itemType) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
                list = MessageSql.queryMessages(userJid, chatJid, 1, 0, "0");
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                list = MessageSql.queryMessages(userJid, chatJid, 1, 0, "1");
                break;
            case NewsModel.TYPE_PRIVATE_MESSAGE:
                list = MessageSql.queryPrivateMessages(userJid, chatJid, 1, 0);
                break;
            case NewsModel.TYPE_STRANGER_MESSAGE:
                list = MessageSql.queryMessages(userJid, chatJid, 1, 0, "4");
                break;
            case NewsModel.TYPE_MCHAT_SERVICE:
                list = MessageSql.queryMessages(userJid, chatJid, 1, 0, "100");
                break;
            default:
                throw new IllegalStateException("没有这种消息类型，请检查");
        }
        MessageModel model = null;
        if (null != list && !list.isEmpty()) {
            model = list.get(0);
        }
        // A chat with no messages gives "". Body type "50", or a burn time of 0 or less, shows the
        // real content; any other message with a burn time shows only the localized
        // burn-after-reading label, so the secret text never appears in the list.
        return null == model ? "" : (
                model.getBodyType().equals("50") || model.getBurnTime() <= 0) ?
                MsgModelUtils.getMessageContent(model)
                : "[" + LanguageUtils.getString(R.string.burn_after_reading) + "]";
    }

    /**
     * The response either answers a pending search made by getUserData (matched by uuid) or
     * reports a changed friend remark (matched by jid against chatJid or groupJid). In both cases
     * the item is refreshed from the local user table.
     */
    public synchronized void onEvent(SearchUserResponse response) {
        ItemNewsData data = requestUuid.remove(response.getUuid());
        if (data == null) {
            //好友备注变更
            ItemNewsData itemNewsData = null;
            int size = normalNewsList.size();
            for (int i = 0; i < size; i++) {
                ItemNewsData temp = normalNewsList.get(i);
                if (temp.chatJid != null && temp.chatJid.equals(response.getJid())
                        || temp.groupJid != null && temp.groupJid.equals(response.getJid())) {
                    itemNewsData = temp;
                    break;
                }
            }
            if (itemNewsData != null) {
                // When the user is not in UserSql, the method returns here, so the private list is
                // not searched for this response.
                UserModel user = UserSql.queryUser(itemNewsData.chatJid);
                if (user == null) {
                    return;
                }
                itemNewsData.setItemName(FriendSql.queryMenoName(userJid, user));
                itemNewsData.setBgColor(user.getBackground());
                itemNewsData.setHeadUrl(user.getHead());
                itemNewsData.notifyChange();
            }
            // If the private list has no match, itemNewsData still holds the normal-list match
            // from above, and the block below refreshes that same item a second time.
            size = priNewsList.size();
            for (int i = 0; i < size; i++) {
                ItemNewsData temp = priNewsList.get(i);
                if (temp.chatJid != null && temp.chatJid.equals(response.getJid())
                        || temp.groupJid != null && temp.groupJid.equals(response.getJid())) {
                    itemNewsData = temp;
                    break;
                }
            }
            if (itemNewsData != null) {
                UserModel user = UserSql.queryUser(itemNewsData.chatJid);
                if (user == null) {
                    return;
                }
                itemNewsData.setItemName(FriendSql.queryMenoName(userJid, user));
                itemNewsData.setBgColor(user.getBackground());
                itemNewsData.setHeadUrl(user.getHead());
                itemNewsData.notifyChange();
            }
            return;
        }
        UserModel user = UserSql.queryUser(data.chatJid);
        if (user == null) {
            return;
        }
        data.setItemName(FriendSql.queryMenoName(userJid, user));
        data.setBgColor(user.getBackground());
        data.setHeadUrl(user.getHead());
        data.notifyChange();
    }

    /**
     * The response either answers getGroupData's request (matched by uuid) or announces a group
     * change, matched against group items in the normal list only. The new head and name are then
     * read from GroupSql.
     */
    public synchronized void onEvent(GroupResponse response) {
        ItemNewsData data = requestUuid.remove(response.getUuid());
        if (data == null) {
            int size = normalNewsList.size();
            //群名称变更
            for (int i = 0; i < size; i++) {
                ItemNewsData temp = normalNewsList.get(i);
                if (temp.getItemType() == NewsModel.TYPE_GROUP_MESSAGE && temp.chatJid.equals(response.getGroupJid())) {
                    data = temp;
                    break;
                }
            }
            if (data == null) {
                return;
            }
        }
        // The data comes from the local table and not from the response, so the response only
        // signals that GroupSql now holds fresh data.
        GroupModel group = GroupSql.queryGroup(data.chatJid);
        if (group == null) {
            return;
        }
        data.setHeadUrl(group.getGroupHead());
        data.setItemName(group.getGroupName());
        data.notifyChange();
    }

    /**
     * Updates or inserts the item for the chat that received a message, hides it according to the
     * privacy mode, and then throttles list refreshes to at most about one per DELAY_NOTICE_TIME.
     */
    public synchronized void onEvent(MessageResponse response) {
        if (null == normalNewsList || null == priNewsList) {
            return;
        }
        MessageModel msg = MessageSql.queryFromId(response.getMsgId()); //通过 id 获取
        // For body type "8" the updated message carried in the response replaces the stored copy.
        // That message is parsed as a CancelBean further down.
        if (null != response.getBodyType() && null != response.getMessage() && response.getBodyType().equals("8")) {
            msg = response.getMessage();
        }
        if (null == msg) {
            return;
        }
        int type;
        // Chat-type codes map to news types in this order: "1" group, private flag or "3" private,
        // "100" official account. Everything else is a single chat when the jid is a friend and
        // the code is not "4", and a stranger chat otherwise.
        if ("1".equals(msg.getChatType())) {//群聊
            type = NewsModel.TYPE_GROUP_MESSAGE;
        } else if (msg.getPrivateMsg() || "3".equals(msg.getChatType())) {//隐私
            type = NewsModel.TYPE_PRIVATE_MESSAGE;
        } else if ("100".equals(msg.getChatType()))//bm 公众号
            type = NewsModel.TYPE_MCHAT_SERVICE;
        else {//好友 || 有聊过天的陌生人
            if (FriendSql.isFriendNoFilterPrivacy(Variables.getInstance().getJid(), msg.getChatJid())&& !"4".equals(msg.getChatType())) {
                type = NewsModel.TYPE_SINGLE_MESSAGE;
            } else {//陌生人
                type = NewsModel.TYPE_STRANGER_MESSAGE;
            }
        }
        // No stored row for this chat and type means nothing is shown or updated here; the row has
        // to be written elsewhere before the list reacts.
        NewsModel model = NewsSql.query(userJid, msg.getChatJid(), type);
        if (null != model) {
            ItemNewsData data;
            if ("3".equals(msg.getChatType()) || msg.getPrivateMsg()) {
                data = getPrivateData(msg.getChatJid());
            } else {
                data = getNormalData(msg.getChatJid(), model.getType());
            }
            boolean needUpdateNews = true;
            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                int mode = AdvanceFunctionManager.getInstance().getMode();
                // Mode 2 never changes the list for incoming messages. In mode 0, messages from
                // privacy groups are hidden, and so are privacy-friend messages with msgType 0, or
                // urgent ones with msgType 1. Other modes always update.
                if (mode==2){
                    //高级伪装模式不显示会话列表、小红点
                    needUpdateNews = false;
                }else {
                    if(mode==0){
                        if (msg.getChatType().equals("1")){
                            //群聊
                            //普通模式判断是否是隐私会话
                            boolean privacyGroup = AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), msg.getChatJid());
                            if (privacyGroup){
                                //普通模式下隐私会话不显示会话列表
                                needUpdateNews = false;
                            }
                        }else if (msg.getChatType().equals("0") || msg.getChatType().equals("3") ){
                            boolean privacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), msg.getChatJid());
                            if (privacyFriend && msg.getMsgType() == 0){
                                //普通模式下 隐私会话且为单聊文本消息
                                needUpdateNews = false;
                            }else if (privacyFriend && msg.getIsUgent() && msg.getMsgType() == 1){
                                needUpdateNews = false;
                            }
                        }
                    }
                }
            }
            // A chat not yet in memory gets a new item built from the stored row. A hidden message
            // still adds nothing, so in mode 2 new chats appear only after a full reload.
            if (data == null) {
                data = getItemData(model);
                if (needUpdateNews){
                    if (NewsModel.TYPE_PRIVATE_MESSAGE == model.getType()) {
                        priNewsList.add(data);
                    } else {
                        normalNewsList.add(data);
                    }
                }
            } else {
                if (null != msg.getBodyType() && msg.getBodyType().equals("8")) {
                    CancelBean cancelBean = JSON.parseObject(msg.getText(), CancelBean.class);

                    // needShow "0" means the recalled message should leave no trace: the item is
                    // rebuilt from the database for time and preview, and the unread count from
                    // that rebuild is lowered by one but not below 0. Example: 3 gives 2, and 0
                    // stays 0.
                    if (cancelBean.getNeedShow().equals("0")) {
                        ItemNewsData newData = getItemData(model);
                        data.setTime(newData.getTime());
                        data.setAt(model.getIsAt());
                        data.setContent(newData.getContent());
                        data.setUnreadCount(newData.getUnreadCount() > 0 ? newData.getUnreadCount() - 1 : 0);
                        data.notifyChange();
                    }else if (needUpdateNews){
                        data.setTime(model.getTime());
                        data.setAt(model.getIsAt());
                        setMessageContent(msg, data);
                        data.setUnreadCount(model.getUnRead());
                        data.notifyChange();
                    }
                } else {
                    if (needUpdateNews){
                        data.setTime(model.getTime());
                        data.setAt(model.getIsAt());
                        setMessageContent(msg, data);
                        data.setUnreadCount(model.getUnRead());
                        data.notifyChange();
                    }
                }
            }
            // Throttle: if the last post was more than 1000 ms ago, post now. Otherwise schedule
            // one NOTICE 1000 ms ahead unless one is already pending. Example: last post at t=0,
            // messages at t=400 and t=600 give one delayed post at t=1400.
            if (System.currentTimeMillis() - lastNoticeTime > DELAY_NOTICE_TIME){
                updating = true;
                notifyData();
            }else if (!updating){
                updating = true;
                handler.sendEmptyMessageDelayed(NoticeHandle.NOTICE, DELAY_NOTICE_TIME);
            }
        }
    }

    /**
     * Same preview rule as getLastMessageContent, applied to a message that has just arrived, so
     * the list does not need to re-query.
     */
    private void setMessageContent(MessageModel msg, ItemNewsData data) {
        if (msg.getBurnTime() > 0 && !msg.getBodyType().equals("50")) {
            data.setContent("[" + LanguageUtils.getString(R.string.burn_after_reading) + "]");
        }else{
            data.setContent(MsgModelUtils.getMessageContent(msg));
        }
    }

    public void onEvent(OfficialAccountsResponse response) {
        BLog.i(TAG, "公众号");
        // Acts only on the answer to the token request started by getItemData, and only when it
        // succeeded with a non-empty token. The token is then used for an HTTP request made off
        // the calling thread.
        if (response.getUuid().equals(officialUUID) && response.isState() && !TextUtils.isEmpty(response.getResult())) {
            OfficialAccountsRequest request = new OfficialAccountsRequest();
            request.setType("get_service");
            request.setToken(response.getResult());
            AsyncManager.runTask(() -> {
                try {
                    Call<ResponseBody> call = RetrofitConfig.crmService().fetchOfficialAccount(request);
                    BLog.i(TAG, "公众号 url：" + call.request().url());
                    Response<ResponseBody> httpResponse = call.execute();
                    ResponseBody body = httpResponse.body();
                    // Status codes above 300 and missing bodies end the task; the finally block
                    // still clears officialUUID so a later rebuild can ask again.
                    if (httpResponse.code() > 300 || body == null) {
                        BLog.i(TAG, "公众号 请求失败：" + httpResponse.code());
                        return;
                    }
                    String resultJson = body.string();
                    BLog.i(TAG, "公众号：" + resultJson);
                    if (TextUtils.isEmpty(resultJson)) {
                        return;
                    }
                    CrmReturn<OfficialAccountsList> crmReturn = JSON.parseObject(resultJson, new TypeReference<CrmReturn<OfficialAccountsList>>() {
                    });
                    if (crmReturn == null) {
                        return;
                    }
                    OfficialAccountsList list = crmReturn.getData();
                    if (list == null) {
                        return;
                    }
                    List<OfficialAccount> serviceList = list.getSubscribe_service();
                    if (serviceList == null || serviceList.isEmpty()) {
                        return;
                    }
                    int size = serviceList.size();
                    for (int i = 0; i < size; i++) {
                        OfficialAccount service = serviceList.get(i);
                        // Every returned service is saved, even one with no pending item, so later
                        // calls to getItemData find it locally and skip the token fetch.
                        MChatServiceSql.save(service.getAccount(), service.getName(), service.getImage(), service.getIntroduce());
                        String jid = JidFactory.createJidNoResource(service.getAccount());
                        ItemNewsData data;
                        synchronized (NewsRepository.this) {
                            data = officialRequest.remove(jid);
                        }
                        if (data == null) {
                            continue;
                        }
                        data.setItemName(service.getName());
                        data.setHeadUrl(service.getImage());
                        data.notifyChange();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit path, including the early returns and IOException, so a
                    // failed fetch never blocks future fetches.
                    officialUUID = null;
                }
            });
        }
    }

    /**
     * 添加公众号
     *
     * @param response BindCrmAccountResponse
     */
    public synchronized void onEvent(BindCrmAccountResponse response) {
        BLog.i(TAG, "BindCrmAccountResponse");
        if (!TextUtils.isEmpty(response.getResult())) {
            GalvatraInfoBean galvatraInfoBean = null;
            try {
                galvatraInfoBean = new Gson().fromJson(response.getResult(), GalvatraInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (galvatraInfoBean != null && galvatraInfoBean.data != null) {
                // Both a name and an image are required; without either, no row or item is
                // created.
                if (!TextUtils.isEmpty(galvatraInfoBean.data.name) && !TextUtils.isEmpty(galvatraInfoBean.data.image)) {
                    // The row is keyed by the jid from Variables and not by the userJid field,
                    // because the local variable hides the field here.
                    String userJid = Variables.getInstance().getJid();
                    String sendJid = galvatraInfoBean.data.account + "@mc";
                    int type = NewsModel.TYPE_MCHAT_SERVICE;
                    NewsModel news = NewsSql.query(userJid, sendJid, type);
                    boolean isExist = false;
                    if (news != null) {
                        isExist = true;
                    }
                    if (news == null) {
                        news = new NewsModel();
                        news.setUserJid(userJid);
                        news.setChatJid(sendJid);
                        news.setType(type);
                    }
                    // The groupJid column of this row holds "name-image" for the service and not a
                    // group jid.
                    news.setGroupJid(galvatraInfoBean.data.name + "-" + galvatraInfoBean.data.image);
                    // Stamping the current time puts the service at the top of the unpinned items.
                    news.setTime(System.currentTimeMillis());
                    if (isExist) {
                        news.update();
                    } else {
                        news.save();
                    }
                    // The row is saved even before the first queryNews; only the in-memory item is
                    // skipped then.
                    if (null == normalNewsList) {
                        return;
                    }

                    ItemNewsData itemNewsData = getItemData(news);
                    boolean needUpdataNews = false;
                    // Mode 2, a privacy group (type 2) or a privacy friend (type 1) zeroes the
                    // unread count shown for the new item.
                    if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                            int mode = AdvanceFunctionManager.getInstance().getMode();
                            if (mode==2){
                                //高级伪装模式不显示未读数目
                                needUpdataNews = true;
                            }else {
                                if (news.getType() == 2) {
                                    boolean privacyGroup = AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), news.getChatJid());
                                    if (privacyGroup){
                                        needUpdataNews = true;
                                    }
                                } else if (news.getType() == 1) {
                                    boolean privacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), news.getChatJid());
                                    if (privacyFriend){
                                        needUpdataNews = true;
                                    }
                                }
                        }
                    }
                    if (needUpdataNews){
                        itemNewsData.setUnreadCount(0);
                    }

                    String chatJid = itemNewsData.chatJid;
                    int size = normalNewsList.size();
                    boolean isExist1 = false;
                    // The item is added only if no normal item already has this chatJid. An
                    // existing item is left as it was, and the next full rebuild picks up the new
                    // name.
                    for (int i = 0; i < size; i++) {
                        ItemNewsData data = normalNewsList.get(i);
                        if (!TextUtils.isEmpty(data.chatJid)) {
                            if (data.chatJid.equals(chatJid)) {
                                isExist1 = true;
                            }
                        }
                    }
                    if (!isExist1) {
                        normalNewsList.add(itemNewsData);
                    }
                    notifyData();
                }
            }
        }
    }

    /**
     * bm 扫码绑定公众号成功消息更新
     *
     * @param response UpdateCrmAccountResponse
     */
    public synchronized void onEvent(UpdateCrmAccountResponse response) {
        BLog.i(TAG, "UpdateCrmAccountResponse");
        if (response == null || response.account == null) {
            return;
        }
        if (!TextUtils.isEmpty(response.account.getName()) && !TextUtils.isEmpty(response.account.getImage())) {
            String userJid = Variables.getInstance().getJid();
            String sendJid = response.account.getAccount() + "@mc";
            int type = NewsModel.TYPE_MCHAT_SERVICE;
            NewsModel news = NewsSql.query(userJid, sendJid, type);
            boolean isExist = false;
            if (news != null) {
                isExist = true;
            }
            if (news == null) {
                news = new NewsModel();
                news.setUserJid(userJid);
                news.setChatJid(sendJid);
                news.setType(type);
            }
            // As in the bind handler, groupJid carries "name-image" and the current time moves the
            // service to the top of the unpinned items.
            news.setGroupJid(response.account.getName() + "-" + response.account.getImage());
            news.setTime(System.currentTimeMillis());
            if (isExist) {
                news.update();
            } else {
                news.save();
            }
            if (null == normalNewsList) {
                return;
            }

            ItemNewsData itemNewsData = getItemData(news);
            boolean needUpdataNews = false;
            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                int mode = AdvanceFunctionManager.getInstance().getMode();
                if (mode == 2) {
                    needUpdataNews = true;
                } else {
                    if (news.getType() == 2) {
                        boolean privacyGroup = AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), news.getChatJid());
                        if (privacyGroup) {
                            needUpdataNews = true;
                        }
                    } else if (news.getType() == 1) {
                        boolean privacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), news.getChatJid());
                        if (privacyFriend) {
                            needUpdataNews = true;
                        }
                    }
                }
            }
            if (needUpdataNews) {
                itemNewsData.setUnreadCount(0);
            }

            // Duplicate check by chatJid, the same as in the bind handler, so calling either
            // handler again does not add a second item.
            String chatJid = itemNewsData.chatJid;
            int size = normalNewsList.size();
            boolean isExist1 = false;
            for (int i = 0; i < size; i++) {
                ItemNewsData data = normalNewsList.get(i);
                if (!TextUtils.isEmpty(data.chatJid)) {
                    if (data.chatJid.equals(chatJid)) {
                        isExist1 = true;
                    }
                }
            }
            if (!isExist1) {
                normalNewsList.add(itemNewsData);
            }
            notifyData();
        }
    }

    /**
     * A pin change made elsewhere triggers a full reload so that ordering and pin times come from
     * the database.
     */
    public void onEvent(NewsTopEvent event) {
        queryNews();
    }

    /**
     * Clears the badge on the matching item when a chat is read elsewhere. Events for another
     * account, an empty chat jid, or before the first queryNews are ignored.
     */
    public synchronized void onEvent(ReadNewsEvent event) {
        if (!userJid.equals(event.userJid)) {
            return;
        }
        if (TextUtils.isEmpty(event.chatJid)) {
            return;
        }
        if (null == normalNewsList || null == priNewsList) {
            return;
        }
        ItemNewsData data = null;
        if (NewsModel.TYPE_PRIVATE_MESSAGE != event.newsType) {
            int size = normalNewsList.size();
            for (int i = 0; i < size; i++) {
                data = normalNewsList.get(i);
                // Besides an exact type match, single and stranger items with the same jid count
                // as the same chat, because a chat can be stored as either type.
                if ((event.chatJid.equals(data.chatJid) && event.newsType == data.getItemType()) ||
                        (event.chatJid.equals(data.chatJid) && (event.newsType == NewsModel.TYPE_STRANGER_MESSAGE || event.newsType == NewsModel.TYPE_SINGLE_MESSAGE) && ((data.getItemType() == NewsModel.TYPE_STRANGER_MESSAGE || data.getItemType() == NewsModel.TYPE_SINGLE_MESSAGE)))
                ) {
                    break;
                }
                data = null;
            }
        } else {
            int size = priNewsList.size();
            // No break here, so the last private item with this jid is the one cleared.
            for (int i = 0; i < size; i++) {
                if (event.chatJid.equals(priNewsList.get(i).chatJid)) {
                    data = priNewsList.get(i);
                }
            }
        }
        if (null != data) {
            data.setUnreadCount(0);
            data.setAt(false);
            data.notifyChange();
        }
    }

    public void onEventMainThread(OfflineMsgEvent event) {
        BLog.i(TAG, "收到离线消息通知，更新会话,this:" + NewsRepository.this);
        queryNews();
    }

    /**
     * Only actions that change which conversations exist lead to a full reload; every other
     * action, including "readNews", is ignored.
     */
    public void onEventMainThread(BaseResponse response) {
        switch (response.getAction()) {
            case "deleteFriend":
            case "requestDeleteFriend":
            case "deleteMessage":
            case "removedGroup":
            case "leave_group":
            case "addFriend":
            case "confirmAdd":
                queryNews();
                break;
        }
    }

    /**
     * Builds a new list on each call, so observers never hold the internal lists. TYPE_ALL shows
     * both lists, TYPE_NORMAL only the normal list and TYPE_PRI only the private one.
     */
    private synchronized void notifyData() {
        if (null == normalNewsList || null == priNewsList) {
            return;
        }
        ArrayList<ItemNewsData> showList = new ArrayList<>();
        if (newsType != TYPE_PRI && !normalNewsList.isEmpty()) {
            showList.addAll(normalNewsList);
        }
        if (newsType != TYPE_NORMAL && !priNewsList.isEmpty()) {
            showList.addAll(priNewsList);
        }
        if (!showList.isEmpty()) {
            Collections.sort(showList, newsComparator);
        }
        BLog.e(TAG,"---------"+new Gson().toJson(showList));
        // postValue delivers the value on the main thread, so this method can run from background
        // tasks and event threads.
        data.postValue(showList);
        // Resetting the throttle state here means every path that posts, direct or delayed,
        // restarts the 1000 ms window used by onEvent(MessageResponse).
        updating = false;
        lastNoticeTime = System.currentTimeMillis();
    }

    /**
     * Finds the item for a jid in the normal list. Single and stranger types match each other; any
     * other type must match exactly. Returns null when nothing matches or the list is empty.
     */
    private ItemNewsData getNormalData(@NonNull String jid, int itemType) {
        if (null == normalNewsList || normalNewsList.isEmpty()) {
            return null;
        }
        int size = normalNewsList.size();
        for (int i = 0; i < size; i++) {
            ItemNewsData data = normalNewsList.get(i);
            if (!TextUtils.isEmpty(data.chatJid) && data.chatJid.equals(jid)) {
                if (itemType == NewsModel.TYPE_SINGLE_MESSAGE || itemType == NewsModel.TYPE_STRANGER_MESSAGE) {
                    if (data.getItemType() == NewsModel.TYPE_SINGLE_MESSAGE || data.getItemType() == NewsModel.TYPE_STRANGER_MESSAGE) {//这里要加上 ,6为陌生人
                        return data;
                    }
                } else {
                    if (itemType == data.getItemType()) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first private item with this jid, or null.
     */
    private ItemNewsData getPrivateData(@NonNull String jid) {
        if (null == priNewsList || priNewsList.isEmpty()) {
            return null;
        }
        int size = priNewsList.size();
        for (int i = 0; i < size; i++) {
            if (priNewsList.get(i).chatJid.equals(jid)) {
                return priNewsList.get(i);
            }
        }
        return null;
    }

    /**
     * Pinned items (topTime > 0) come before unpinned ones. Unpinned items are ordered by newest
     * time. Pinned items compare by the later of message time and pin time; for example, time 900
     * with pin 200 scores 900 and sorts above time 100 with pin 800, which scores 800.
     */
    private Comparator<ItemNewsData> newsComparator = (o1, o2) -> {
        int ret = 1;
        if (o1.getTopTime() == 0 && o2.getTopTime() > 0) {
            ret = 1;
        } else if (o1.getTopTime() > 0 && o2.getTopTime() == 0) {
            ret = -1;
        } else if (o1.getTopTime() == 0 && o2.getTopTime() == 0) {
            ret = Long.compare(o2.getTime(), o1.getTime());
        } else {
            long o1Time = Math.max(o1.getTime(), o1.getTopTime());
            long o2Time = Math.max(o2.getTime(), o2.getTopTime());
            ret = Long.compare(o2Time, o1Time);
        }
        return ret;
    };

    @Override
    public synchronized void onCleared() {
        super.onCleared();
        BLog.i(TAG, "onCleared");
        if (priNewsList != null) {
            priNewsList.clear();
        }
        if (normalNewsList != null) {
            normalNewsList.clear();
        }
        officialRequest.clear();
    }

}
