/*
 * Keeps the display list for one chat, set by the user jid, chat jid and chat type, builds it from
 * database message rows and posts shallow copies of it through LiveData. Pages of older messages
 * and ranges reaching back to a replied message are loaded on AsyncManager tasks. Message, upload
 * and user-search events update or extend the same list, and a one-second timer expires
 * burn-after-reading items. Each row passes through itemMsgTrans, which marks it read, inserts
 * date rows after gaps and picks a builder by body type. When a builder finds no local sender or
 * card user, it starts a search, and the search response fills in the waiting items. The list is
 * guarded by the repository's monitor across all these threads.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.bean.AnnouncementBean;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.bean.ForwardMsgDataBean;
import com.galvatra.mliao.bean.RemindBean;
import com.galvatra.mliao.bean.RobotMessageBean;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.data.MsgAudioData;
import com.galvatra.mliao.data.MsgContentData;
import com.galvatra.mliao.data.MsgData;
import com.galvatra.mliao.data.MsgFileData;
import com.galvatra.mliao.data.MsgImageData;
import com.galvatra.mliao.data.MsgLocationData;
import com.galvatra.mliao.data.MsgMergeForwardData;
import com.galvatra.mliao.data.MsgPersonalData;
import com.galvatra.mliao.data.MsgRecFileData;
import com.galvatra.mliao.data.MsgReplyData;
import com.galvatra.mliao.data.MsgRobotData;
import com.galvatra.mliao.data.MsgSendFileData;
import com.galvatra.mliao.data.MsgServiceData;
import com.galvatra.mliao.data.MsgTextData;
import com.galvatra.mliao.event.UpMsgFileEvent;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.DownFileCallBack;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.vo.MessageData;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.analysis.AnalysisXml;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MsgRepository extends XmppRepository {
    private final static String TAG = MsgRepository.class.getSimpleName();
    /**
     * Page size passed to MessageSql.queryMessages by loadMoreMsg; each call prepends at most what
     * that query returns.
     */
    private final static int MSG_QUERY_LIMIT = 20;

    /**
     * Receives every full-list update; each posted MsgData carries a byte tag and a clone of
     * mMsgData, so observers never hold the live list.
     */
    private MutableLiveData<MsgData> mMsgLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mUnReadCountData = new MutableLiveData<>();

    /**
     * Reply items whose replied user was unknown locally, keyed by the uuid returned from
     * XmppManager.search; consumed or dropped in onEvent(SearchUserResponse).
     */
    private HashMap<String, MsgReplyData> mRequestReply = new HashMap<>();
    /**
     * Personal-card items waiting for user details, keyed by search uuid like mRequestReply.
     */
    private HashMap<String, MsgPersonalData> mPersonCardSet = new HashMap<>();
    /**
     * Content items waiting for sender head, name and colour, keyed by sender jid rather than
     * uuid, because createMsgContentData ignores the uuid that search returns; a set is kept
     * because many items can share one sender.
     */
    private HashMap<String, Set<ItemMsgContentData>> mRequestSenderInfo = new HashMap<>();

    /**
     * Ordered display list, oldest first, mixing message items with date rows that have msgId -2
     * and item type 14. Only touch it while holding the repository's monitor.
     */
    private ArrayList<ItemMsgData> mMsgData = new ArrayList<>();
    /**
     * Sorts ascending by time, oldest first. Equal times return 0.
     */
    private Comparator<MessageModel> mMsgComparator = (o1, o2) -> Long.compare(o1.getTime(), o2.getTime());

    /**
     * Fixed at construction; every query, event filter and unread count below is scoped by these
     * three values.
     */
    private String mUserJid;
    private String mChatJid;
    private String mChatType;

    /**
     * Runs mBurnTask; cancelled in onCleared, after which it can't be rescheduled.
     */
    private Timer mBurnTimer;
    /**
     * 300000 ms, five minutes: a message more than this far in time from the last date row gets a
     * new date row before it.
     */
    private static final long SHOW_TIME_INTERVAL = 300000;
    /**
     * Time of the last date row inserted, shared by all itemMsgTrans calls, so prepended older
     * pages compare against whatever was inserted last, not their neighbours.
     */
    private long lastShowTime;

    public MsgRepository(String userJid, String chatJid, String chatType) {
        mUserJid = userJid;
        mChatJid = chatJid;
        mChatType = chatType;
        // 将销毁消息的定时器开启
        mBurnTimer = new Timer();
        // First run is immediate, then once every 1000 ms on the timer's own thread.
        mBurnTimer.schedule(mBurnTask, 0, 1000);
        // Runs the unread-count query on the constructing thread; postValue is used so the value
        // still reaches observers on the main thread.
        setUnreadCount();
    }

    public LiveData<MsgData> getMsgLiveData() {
        return mMsgLiveData;
    }

    public LiveData<Integer> getUnReadCount() {
        return mUnReadCountData;
    }

    /**
     * Prepends the next older page before the first item shown and posts the whole list. The first
     * call, with an empty list, passes time 0 to the query.
     */
    public void loadMoreMsg() {
        AsyncManager.runTask(() -> {
            // Held for the whole load: the burn timer, message events and uploads change
            // mMsgData from other threads under the same lock.
            synchronized (MsgRepository.this) {
                // Tag is 1 when items were already shown before this load and 0 on the first load.
                byte firstLoad = (byte) ((mMsgData.size() > 0) ? 1 : 0);
                long firstMsgTime = 0;
                if (!mMsgData.isEmpty()) {
                    // The first item may be a date row, whose time is its message time minus 1;
                    // the query then starts just before that message.
                    firstMsgTime = mMsgData.get(0).getMsgTime();
                }
                List<MessageModel> list =
                        MessageSql.queryMessages(mUserJid, mChatJid, mChatType, MSG_QUERY_LIMIT, firstMsgTime);
                if (list != null && !list.isEmpty()) {
                    // Rows are sorted ascending so that the date rows inserted by itemMsgTrans
                    // land in reading order before the page is prepended.
                    Collections.sort(list, mMsgComparator);
                    mMsgData.addAll(0, itemMsgTrans(list));
                }
                // Posted even when no rows came back, so observers learn the load finished.
                mMsgLiveData.postValue(new MsgData(firstLoad, (ArrayList)mMsgData.clone()));
            }
        });
    }

    /**
     * Loads every message from the replied message's time up to the first non-hint item now shown,
     * prepends them, and returns a fresh LiveData for this request only.
     */
    public LiveData<MsgData> loadRepliedMsg(@NonNull MsgReplyData replyData) {
        MutableLiveData<MsgData> liveData = new MutableLiveData<>();
        AsyncManager.runTask(() -> {
            synchronized (MsgRepository.this) {
                // Finds the replied message by its track id; if it is gone, the caller gets tag 7
                // with a null list.
                MessageModel model = MessageSql.queryTrackId(replyData.repliedMsgTrackId);
                if (null != model) {
                    // Stays -1 when the list holds only hint or date rows (type 14) or is empty;
                    // that value is passed to the query as the end time.
                    long endMsgTime = -1;
                    for (int i = 0, size=mMsgData.size(); i < size; i++) {
                        // Skips date and hint rows, so the end bound is the time of the oldest
                        // real message shown.
                        if (mMsgData.get(i).getItemType() != 14) {
                            endMsgTime = mMsgData.get(i).getMsgTime();
                            break;
                        }
                    }
                    List<MessageModel> list = MessageSql.queryMessages(mUserJid, mChatJid, mChatType, model.getTime(), endMsgTime);
                    if (list != null && !list.isEmpty()) {
                        Collections.sort(list, mMsgComparator);
                        mMsgData.addAll(0, itemMsgTrans(list));
                        // Tag 8 carries the grown list; tag 7 carries null whenever nothing could
                        // be added.
                        liveData.postValue(new MsgData((byte) 8, (ArrayList)mMsgData.clone()));
                    } else {
                        liveData.postValue(new MsgData((byte) 7, null));
                    }
                } else {
                    liveData.postValue(new MsgData((byte) 7, null));
                }
            }
        });
        return liveData;
    }

    /**
     * 设置未读消息数
     */
    private void setUnreadCount() {
        // Counts unread news rows for this chat; the chat type is first mapped to a news type by
        // MsgUtils.toNewsType.
        int count = NewsSql.queryUnReadCount(mUserJid, mChatJid, MsgUtils.toNewsType(mChatType));
        mUnReadCountData.postValue(count);
    }

    /**
     * Handles a message event for any chat. Events for other chats, for unknown messages or for a
     * different chat type only refresh the unread count; matching ones update mMsgData and usually
     * post a new list.
     */
    public synchronized void onEvent(MessageResponse response) {
        // mChatJid must be non-null here; a null response jid simply counts as another chat.
        if (!mChatJid.equals(response.getChatJid())) {
            BLog.i(TAG, "jid不符合，不予处理。");
            BLog.i(TAG, "当前ChatJid：" + mChatJid);
            BLog.i(TAG, "response ChatJid：" + response.getChatJid());
            setUnreadCount();
        } else {
            MessageModel model = MessageSql.queryFromId(response.getMsgId());
            // A body-type "8" event with no database row left deletes the shown item with that id,
            // and the method returns before the action switch.
            if (null == model && null != response.getBodyType() && null != response.getMessage() && response.getBodyType().equals("8")) {
                ItemMsgData data = getItemMsgData(response.getMsgId());
                ItemMsgData oldData = null;
                if (null != data && null != mMsgData) {
                    Iterator<ItemMsgData> it = mMsgData.iterator();
                    if (null != it) {
                        while (it.hasNext()) {
                            ItemMsgData msgData = it.next();
                            // Keeps the last match; time rows never match because their msgId is
                            // -2.
                            if (msgData.msgId == response.getMsgId()) {
                                oldData = msgData;
                            }
                        }
                    }
                    if (null != oldData) {
                        deleteMsg(oldData);
                        return;
                    }
                }
            }
            if (null != model && mChatType.equals(model.getChatType())) {
                // Dispatches on the action string; actions not listed are ignored.
                switch (response.getAction()) {
                    case "sendMessage":
                        // addSendMsg reuses the monitor already held here, since Java monitors are
                        // reentrant.
                        addSendMsg(model);
                        break;
                    case "ReceiveMessage":
                        // No break: after the read receipt, received messages continue into the
                        // shared handling below.
                        sendRead(model);
                    case "sendMessageBlack":
                    case "sendMessageNotFriend":
                    case "burn_time":
                    case "removedGroup":
                    case "leave_group":
                    case "CLOSE_GROUP_OUT":
                    case "CLOSE_GROUP_IN":
                    case "TRANSFER_OWNER":
                        // 普通消息处理
                        ItemMsgData data = getItemMsgData(model.getId());
                        // A message not yet shown is converted and appended at the end, and the
                        // list is posted with tag 3.
                        if (null == data) {
                            ArrayList<MessageModel> list = new ArrayList<>();
                            list.add(model);
                            List<ItemMsgData> itemMsgData = itemMsgTrans(list);
                            if (null != itemMsgData && !itemMsgData.isEmpty()) {
                                mMsgData.addAll(itemMsgData);
                                mMsgLiveData.postValue(new MsgData((byte) 3, (ArrayList)mMsgData.clone()));
                            }
                        } else if (data.getItemType() == 27) {
                            // 解密失败的消息，重新生成
                            ArrayList<MessageModel> list = new ArrayList<>();
                            list.add(model);
                            List<ItemMsgData> itemMsgData = itemMsgTrans(list);
                            if (null != itemMsgData && !itemMsgData.isEmpty()) {
                                // indexOf runs before remove; with the index taken afterwards the
                                // new items would be inserted one slot off.
                                int oldIndex = mMsgData.indexOf(data);
                                mMsgData.remove(data);
                                mMsgData.addAll(oldIndex, itemMsgData);
                                mMsgLiveData.postValue(new MsgData((byte) 3, (ArrayList)mMsgData.clone()));
                            }
                        } else if (data instanceof ItemMsgContentData) {
                            // An existing content item only has its send state updated in place;
                            // notifyChange refreshes it without posting a new list.
                            ItemMsgContentData contentData = (ItemMsgContentData) data;
                            contentData.setSendState(model.getSendState());
                            data.notifyChange();
                        }
                        break;
                    case "sendCancelMessage":
                    case "recCancelMessage":
                        // The cancel message's text holds a CancelBean whose idStamp is the track
                        // id of the message being withdrawn.
                        CancelBean cancelBean = JSON.parseObject(model.getText(), CancelBean.class);
                        MessageModel cancelModel = MessageSql.queryTrackId(cancelBean.getIdStamp());
                        if (null != cancelModel) {
                            // needShow "0" removes the withdrawn item and its database row
                            // outright; any other value turns it into a hint row.
                            if (cancelBean.getNeedShow().equals("0")) {
                                Iterator<ItemMsgData> it = mMsgData.iterator();
                                ItemMsgData oldData = null;
                                while (it.hasNext()) {
                                    ItemMsgData msgData = it.next();
                                    if (msgData.msgId == cancelModel.getId()) {
                                        oldData = msgData;
                                    }
                                }
                                if (null != oldData) {
                                    deleteMsg(oldData);
                                    // This break leaves the switch, so the hint conversion below
                                    // is skipped once the item was deleted.
                                    break;
                                }
                            }
                            Iterator<ItemMsgData> it = mMsgData.iterator();
                            ItemMsgData oldData = null;
                            while (it.hasNext()) {
                                ItemMsgData msgData = it.next();
                                if (msgData.msgId == cancelModel.getId()) {
                                    oldData = msgData;
                                    break;
                                }
                            }
                            if (null != oldData) {
                                // The item becomes a hint row (type 14) showing the cancel text
                                // built from the cancel message, and the list is posted with tag
                                // 6.
                                oldData.setItemType(14);
                                oldData.setItemName(MsgModelUtils.getMessageContent(model));
                                mMsgLiveData.postValue(new MsgData((byte) 6, (ArrayList)mMsgData.clone()));
                            }
                        }
                        break;
                    case "ChangeMessage":
                        // Walks items in list order. Content items with a smaller id whose state
                        // isn't 3 reload their state from the database; the item with this id
                        // takes the new state, and the walk stops there.
                        long msgId = model.getId();
                        Iterator<ItemMsgData> it = mMsgData.iterator();
                        while (it.hasNext()) {
                            ItemMsgData changeData = it.next();
                            if (changeData instanceof ItemMsgContentData) {
                                ItemMsgContentData changeContentData = (ItemMsgContentData) changeData;
                                if(changeData.msgId < msgId && changeContentData.getSendState() != 3) {
                                    // One database query per earlier item not in state 3, so a
                                    // long list can cost many queries on the caller's thread.
                                    MessageModel tempModel = MessageSql.queryFromId(changeData.msgId);
                                    if (null != tempModel) {
                                        changeContentData.setSendState(tempModel.getSendState());
                                        changeContentData.notifyChange();
                                    }
                                } else if(changeData.msgId == msgId) {
                                    changeContentData.setSendState(model.getSendState());
                                    changeContentData.notifyChange();
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                BLog.i(TAG, "查不到消息，或者ChatType不一致");
                setUnreadCount();
            }
        }
    }

    /**
     * @param dataList 准备删除的消息
     * 从记录显示移除指定的消息
     */
    private synchronized void removeMsg(List<ItemMsgData> dataList) {
        // Null or empty input returns without posting anything.
        if (null == dataList || dataList.isEmpty()) {
            return;
        }
        for (int i = 0, size=dataList.size(); i < size; i++) {
            removeMsgList(dataList.get(i));
        }
        // One post with tag 4 after all removals, rather than one per item.
        mMsgLiveData.postValue(new MsgData((byte) 4, (ArrayList)mMsgData.clone()));
    }

    /**
     * @param data 准备删除的消息
     * 从记录显示移除指定的消息
     */
    public synchronized void removeMsg(@NonNull ItemMsgData data) {
        // Removes only the shown item; the database row stays. deleteMsg removes both.
        removeMsgList(data);
        mMsgLiveData.postValue(new MsgData((byte) 4, (ArrayList)mMsgData.clone()));
    }

    /**
     * Removes one item and, where needed, the date row before it. Example: [T1, A, T2, B] with A
     * removed: T1 and T2 are both date rows (msgId -2), so T1 goes first, then A, leaving [T2, B].
     * Removing the last item also drops a date row directly before it.
     */
    private void removeMsgList(@NonNull ItemMsgData data) {
        // Uses ItemMsgData.equals; an item not in the list is ignored.
        int index = mMsgData.indexOf(data);
        if (-1 != index) {
            // Index 0 has no row before it, so no date row is checked.
            if (index > 0) {
                // 时间显示，判断上一条消息
                if (index == mMsgData.size() - 1) {
                    if (mMsgData.get(index - 1).msgId == -2) {
                        // The date row is removed by index first; data is then removed by object,
                        // which stays correct after the shift.
                        mMsgData.remove(index - 1);
                    }
                } else {
                    if (mMsgData.get(index - 1).msgId == -2 && mMsgData.get(index + 1).msgId == -2) {
                        mMsgData.remove(index - 1);
                    }
                }
            }
            mMsgData.remove(data);
        }
    }

    /**
     * @param dataList 删除指定的消息
     */
    public void deleteMsg(List<ItemMsgData> dataList) {
        // Display removal takes the monitor; the database deletes below run outside it, one lookup
        // per item.
        removeMsg(dataList);
        // dataList must not be null here, even though removeMsg tolerates null.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            MessageModel model = MessageSql.queryFromId(dataList.get(i).msgId);
            if (null != model) {
                model.delete();
            }
        }
    }

    /**
     * @param data 删除指定消息
     */
    public void deleteMsg(@NonNull ItemMsgData data) {
        removeMsg(data);
        // Looks the row up again by id; an id with no row (such as a date row's -2) deletes
        // nothing.
        MessageModel model = MessageSql.queryFromId(data.msgId);
        if (null != model) {
            model.delete();
        }
    }

    /**
     * @param model 指定的消息
     * 将发出的消息填进来
     */
    public synchronized void addSendMsg(@NonNull MessageModel model) {
        // Updates an outgoing message already shown, or appends it. An existing content item only
        // gets its send state refreshed in place; a new one is posted with tag 5.
        ItemMsgData data = getItemMsgData(model.getId());
        if (null != data) {
            if (data instanceof ItemMsgContentData) {
                ((ItemMsgContentData)data).setSendState(model.getSendState());
                data.notifyChange();
            }
        } else {
            ArrayList<MessageModel> list = new ArrayList<>();
            list.add(model);
            List<ItemMsgData> itemMsgData = itemMsgTrans(list);
            if (null != itemMsgData && !itemMsgData.isEmpty()) {
                mMsgData.addAll(itemMsgData);
                mMsgLiveData.postValue(new MsgData((byte) 5, (ArrayList)mMsgData.clone()));
            }
        }
    }

    /**
     * Applies upload progress to the first shown item with the event's message id. That item is
     * cast to a file content item, so any other item type with this id would throw
     * ClassCastException.
     */
    public synchronized void onEvent(UpMsgFileEvent event) {
        for (int i = 0, size = mMsgData.size(); i < size; i++) {
            ItemMsgData data = mMsgData.get(i);
            if (data.msgId != event.msgId) {
                continue;
            }
            ItemMsgContentData itemData = (ItemMsgContentData) data;
            MsgFileData fileData = (MsgFileData) itemData.getContent();
            switch (event.state) {
                // States 0 and 2 switch the doing flag on and off, 1 stores the current size as
                // progress, and 3 and 4 clear the flag and set send state -1. Other states are
                // ignored.
                case 0:
                    fileData.setDoing(true);
                    break;
                case 1:
                    fileData.setProgress(event.currentSize);
                    break;
                case 2:
                    fileData.setDoing(false);
                    break;
                case 3:
                case 4:
                    fileData.setDoing(false);
                    itemData.setSendState(-1);
                    break;
                default:
                    break;
            }
            // Stops after the first matching item.
            break;
        }
    }

    /**
     * 搜索请求结果回调
     */
    public synchronized void onEvent(SearchUserResponse response) {
        // Runs for every search response, including those started elsewhere; entries are only
        // filled when the response succeeded and the user is now in the local table.
        if (response.isState() && !TextUtils.isEmpty(response.getJid())) {
            UserModel user = UserSql.queryUser(response.getJid());
            if (null != user) {
                // Removed before filling, so each waiting set is served once; a later item for the
                // same jid starts a new search and set.
                Set<ItemMsgContentData> itemMsg = mRequestSenderInfo.remove(response.getJid());
                if (null != itemMsg && !itemMsg.isEmpty()) {
                    Iterator<ItemMsgContentData> it = itemMsg.iterator();
                    while (it.hasNext()) {
                        ItemMsgContentData data = it.next();
                        data.setSenderHead(user.getHead());
                        data.setSenderName(user.getNickName());
                        data.setSenderBgColor(user.getBackground());
                        data.notifyChange();
                    }
                }
                // Reply and card entries are keyed by uuid, so only the request that created them
                // is answered.
                MsgReplyData replyData = mRequestReply.remove(response.getUuid());
                if (null != replyData) {
                    replyData.setRepliedName(user.getNickName());
                    replyData.notifyChange();
                }
                MsgPersonalData personalData = mPersonCardSet.remove(response.getUuid());
                if (null != personalData) {
                    personalData.name = user.getNickName();
                    personalData.userId = user.getUser_id();
                    personalData.headUrl = user.getHead();
                    personalData.bgColor = user.getBackground();
                    personalData.notifyChange();
                }
            }
        } else {
            // A failed search drops only the uuid-keyed entries; sender sets keyed by jid stay
            // waiting.
            mRequestReply.remove(response.getUuid());
            mPersonCardSet.remove(response.getUuid());
        }
    }

    /**
     * @param list 将要转换的消息List
     * @return 用于显示的消息List
     */
    private List<ItemMsgData> itemMsgTrans(List<MessageModel> list) {
        // Converts sorted rows into display items, inserting date rows where needed. Returns null
        // for null or empty input, which callers check.
        ArrayList<ItemMsgData> tempItem = null;
        if (null != list && !list.isEmpty()) {
            int size = list.size();
            tempItem = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                MessageModel model = list.get(i);
                // Burn-after-reading rows, apart from advance-burn rows and type "50" hint rows,
                // are dropped once their burn time has passed since reading. Example: burnTime
                // 10000 and read 12000 ms ago gives 10000 - 12000 = -2000 ≤ 0, so the row is
                // deleted from the database and skipped.
                if (!model.getIsAdvanceBurn() && model.getBurnTime() > 0 && !"50".equals(model.getBodyType())) {
                    // 阅后即焚消息（非提前焚毁）
                    if (model.getReadTime() != 0 && model.getBurnTime() - (System.currentTimeMillis()- model.getReadTime()) <= 0) {
                        // 该消息已过期，无需显示且删除
                        model.delete();
                        continue;
                    }
                }
                // Every converted row is marked read and acknowledged, including old rows in paged
                // loads.
                sendRead(model);
                // Example: lastShowTime 1000 and a message at 400000 gives a gap of 399000 >
                // 300000, so a date row at time 399999 is added and becomes the new reference.
                // abs() also catches older pages that lie far before it.
                if (Math.abs(model.getTime() - lastShowTime) > SHOW_TIME_INTERVAL) {
                    lastShowTime = model.getTime() - 1;
                    tempItem.add(getShowTimeData(lastShowTime));
                }
                // A null item (unknown body type, parse failure, or type "51" with msgType 1) is
                // left out, though a date row may already have been added for it.
                ItemMsgData item = getItemMsgData(model);
                if (null != item) {
                    item.setFake(model.getFake());
                    item.setChatJid(model.getChatJid());
                    if (item instanceof ItemMsgContentData) {
                        ItemMsgContentData contentData = (ItemMsgContentData)item;
                        // Only from value 1 is copied; other values keep the item's default from
                        // type.
                        if (model.getFrom() == 1) {
                            contentData.setFromType(1);
                        }
                    }
                    tempItem.add(item);
                }
            }
        }
        return tempItem;
    }

    /**
     * @param model 将要发送已读回执的消息
     * 其实就是发送已读回执
     */
    private void sendRead(@NonNull MessageModel model) {
        // Runs once per row: after setIsRead(1) and update, later calls send no receipt. The
        // receipt is keyed by the row's track id.
        if (model.getIsRead() != 1) {
            model.setIsRead(1);
            model.update();
            XmppManager.getInstance().sendReadMsg(model.getTrackId());
        }
    }

    /**
     * Linear search returning the first item with this id, or null; callers must hold the monitor.
     */
    private ItemMsgData getItemMsgData(long msgId) {
        for (int i = 0, size = mMsgData.size(); i < size; i++) {
            ItemMsgData data = mMsgData.get(i);
            if (data.msgId == msgId) {
                return data;
            }
        }
        return null;
    }

    /**
     * Picks the builder by body type; rows with a decrypt error always become type-27 items
     * whatever their body type. Unmatched body types give null and a warning.
     */
    private ItemMsgData getItemMsgData(@NonNull MessageModel model) {
        ItemMsgData data = null;
        if (model.getDecryptErr()) {
            data = createMsgErrorData(model);
        } else {
            // getBodyType must be non-null here, because switching on a null String throws
            // NullPointerException.
            switch (model.getBodyType()) {
                case "0":// 文本
                    data = createMsgTextData(model, 15);
                    break;
                case "1":// 语音
                    data = createMsgAudioData(model);
                    break;
                case "2":// 视频
                    data = createMsgVideoData(model);
                    break;
                case "3":// 位置
                    data = createMsgLocationData(model);
                    break;
                case "4":// 图片
                    data = createMsgImageData(model);
                    break;
                case "5":// 文件
                    data = createMsgFileData(model);
                    break;
                case "6":
                    data = createMsgTextData(model, 21);
                    break;
                case "7":
                    data = createMsgTextData(model, 22);
                    break;
                case "13":// 回复
                    data = createMsgReplyData(model);
                    break;
                case "21":// 机器人
                case "22":// 机器人
                    data = createMsgRobotData(model);
                    break;
                case "50":// 阅后即焚
                    data = createMsgHintData(model.getId(), model.getTime(), MsgModelUtils.burnTimeHint(model));
                    break;
                case "51":// 结束马赛克展示
                    // For type "51", only rows whose msgType isn't 1 are shown.
                    if (model.getMsgType() != 1) {
                        data = createMsgHintData(model.getId(), model.getTime(), MsgModelUtils.quitMosaicHint(model));
                    }
                    break;
                case "24":// 名片
                    data = createMsgPersonal(model);
                    break;
                case "8":// 撤回
                    data = createMsgHintData(model.getId(), model.getTime(), MsgModelUtils.getCancel(model));
                    break;
                case "23":
                    data = createMsgHintData(model.getId(), model.getTime(), MsgModelUtils.getScreenText(model));
                    break;
                case "105":// 群通知
                case "100":// 群通知
                    data = createMsgHintData(model.getId(), model.getTime(), MsgModelUtils.getGroupNotify(model));
                    break;
                case "1008":
                case "200":// 提示性文本
                case "1009":
                    data = createMsgHintData(model.getId(), model.getTime(), model.getText());
                    break;
                case "29":
                    // 消息提醒
                    data = createMsgRemind(model);
                    break;
                case "30":
                    // 公告提醒
                    data = createMsgAnnouncement(model);
                    break;
                case "26":
                    // 服务通知
                    data = createMsgServiceData(model);
                    break;
                case "27":
                    // 消息合并
                    data = createMsgMergeForward(model);
                    break;
                default:
                    BLog.w(TAG, "在生成ItemMsgData时，没有找到对应类型");
                    break;
            }
        }
        return data;
    }

    private ItemMsgData createMsgServiceData(MessageModel model) {
        // Type 28 item with title, text, thumbnail and file URL taken straight from the row.
        return createMsgContentData(model, 28,
                new MsgServiceData(model.getTitle(), model.getText(), model.getThumbnail(), model.getFileUrl()));
    }

    private ItemMsgData createMsgErrorData(MessageModel model) {
        // Null content; the type 27 tag is what onEvent uses to rebuild the item later.
        return createMsgContentData(model, 27, null);
    }

    private ItemMsgData createMsgHintData(long msgId, long msgTime, String hint) {
        // Hint rows are plain ItemMsgData, not content items, so sender lookup, send state and the
        // burn timer all skip them.
        return new ItemMsgData(msgId, 14, hint, msgTime);
    }

    /**
     * Builds a personal-card item from the jid in the row's JSON data. A missing or empty jid
     * gives null. An unknown or incomplete user gets a search, whose response completes the card
     * through mPersonCardSet.
     */
    private ItemMsgData createMsgPersonal(@NonNull MessageModel model) {
        ItemMsgData data = null;
        MessageData messageData = JsonUtil.toBean(model.getData(), MessageData.class);
        if (null != messageData && !TextUtils.isEmpty(messageData.getJid())) {
            String jid = messageData.getJid();
            // Adds the "@mc" suffix only when missing, so "abc" and "abc@mc" both look up
            // "abc@mc".
            if (!jid.contains("@mc")) {
                jid = jid + "@mc";
            }
            UserModel userModel = UserSql.queryUser(jid);
            MsgPersonalData personalData;
            if (null == userModel) {
                // 数据库不存在该用户
                personalData = new MsgPersonalData(jid, null, null, null, null);
                String uuid = XmppManager.getInstance().search("jid", jid);
                mPersonCardSet.put(uuid, personalData);
            } else {
                personalData = new MsgPersonalData(userModel.getJid(), userModel.getNickName()
                        , userModel.getUser_id(), userModel.getHead(), userModel.getBackground());
                if (TextUtils.isEmpty(userModel.getUser_id())) {
                    // 用户信息不完整
                    String uuid = XmppManager.getInstance().search("jid", jid);
                    mPersonCardSet.put(uuid, personalData);
                }
            }
            data = createMsgContentData(model, 25, personalData);
        }
        return data;
    }

    /**
     * Parses the forwarded-record XML into a type 26 item. Example: title "Ann" and content ["hi",
     * "ok"] give "Ann的聊天记录" and "hi\nok". Unparseable data gives null.
     */
    private ItemMsgData createMsgMergeForward(@NonNull MessageModel model) {
        ForwardMsgDataBean bean = AnalysisXml.mergeForwardAnalysis(model.getData());
        if (null == bean) {
            return null;
        } else {
            ForwardMsgDataBean.BodyBean bodyBean = bean.getBody();
            String title = bodyBean.getTitle() + "的聊天记录";
            StringBuilder sb = new StringBuilder(60);
            List<String> content = bodyBean.getContent();
            for (int i = 0, size = content.size(); i < size; i++) {
                sb.append(content.get(i));
                // Joins lines with "\n" and adds no trailing newline after the last one.
                if (i != size -1) {
                    sb.append("\n");
                }
            }
            String contentText = sb.toString();
            // The raw data is kept in the content so it can be parsed again later.
            return createMsgContentData(model, 26,
                    new MsgMergeForwardData(title, contentText, model.getData()));
        }
    }

    /**
     * Type 24 item whose sender name and photo come from the robot JSON; createMsgContentData
     * skips the user lookup for type 24, so these stay.
     */
    private ItemMsgData createMsgRobotData(@NonNull MessageModel model) {
        RobotMessageBean robotBean = JSON.parseObject(model.getData(), RobotMessageBean.class);
        ItemMsgContentData itemData;
        if (robotBean == null) {
            BLog.w(TAG, "机器人消息，解析不到内容");
            itemData = null;
        } else {
            itemData = (ItemMsgContentData) createMsgContentData(model, 24,
                    new MsgRobotData(robotBean.getTitle(), robotBean.getText(), robotBean.getImage()));
            itemData.setSenderName(robotBean.getRobot_name());
            itemData.setSenderHead(robotBean.getRobot_photo());
        }
        return itemData;
    }

    /**
     * Type 290 item built from the reminder JSON; a null parse result gives null.
     */
    private ItemMsgData createMsgRemind(@NonNull MessageModel model) {
        RemindBean remindBean = JSON.parseObject(model.getData(), RemindBean.class);
        ItemMsgContentData itemData;
        if (remindBean == null) {
            BLog.e(TAG, "消息提醒，解析不到内容");
            itemData = null;
        } else {
            itemData = (ItemMsgContentData) createMsgContentData(model, 290,
                    new MsgRobotData(remindBean.getFrom_nickname(), remindBean.getContent(), remindBean.getHeader_image()));
            itemData.setSenderName(remindBean.getAssistant_nickname());
            UserModel userModel = UserSql.queryUser(remindBean.getAssistant_jid());
            if (null != userModel) {
                // Sender head falls back from the assistant's original head, to its head, to the
                // bean's header image; if the assistant isn't in the user table, none of them is
                // set.
                String head = userModel.getHeadOriginal();
                if (TextUtils.isEmpty(head)) {
                    head = userModel.getHead();
                }
                if (TextUtils.isEmpty(head)) {
                    head = remindBean.getHeader_image();
                }
                itemData.setSenderHead(head);
            }
            // senderJid is replaced with the reminder's from jid after the assistant's details
            // were used for name and head.
            itemData.senderJid = remindBean.getFrom_jid();
        }
        return itemData;
    }

    private ItemMsgData createMsgAnnouncement(@NonNull MessageModel model) {
        AnnouncementBean announcementBean = JSON.parseObject(model.getData(), AnnouncementBean.class);
        ItemMsgContentData itemData;
        if (announcementBean == null) {
            BLog.e(TAG, "群公告，解析不到内容");
            itemData = null;
        } else {
            // Type 30 item; the sender head is the announcement's header image, and the name
            // overrides the one set by createMsgContentData.
            itemData = (ItemMsgContentData) createMsgContentData(model, 30,
                    new MsgRobotData(announcementBean.getTitle(), announcementBean.getContent(), announcementBean.getHeader_image(), announcementBean.getAnnouncement_id()));
            itemData.setSenderName(announcementBean.getAssistant_nickname());
            itemData.setSenderHead(announcementBean.getHeader_image());
        }
        return itemData;
    }

    /**
     * 文本类型消息处理
     */
    private ItemMsgData createMsgTextData(@NonNull MessageModel model, int itemType) {
        // Text containing "Line busy" is replaced with a localized string chosen by msgType (1
        // gives the own-line text). The replacement is written into the model, so the content
        // below uses it.
        String txt = model.getText();
        if (!TextUtils.isEmpty(txt) && txt.contains("Line busy")) {
            if (model.getMsgType() == 1) {
                txt = LanguageUtils.getString(R.string.agoraActivity_line_busy);
            } else {
                txt = LanguageUtils.getString(R.string.agoraActivity_line_other_busy);
            }
            model.setText(txt);
        }
        return createMsgContentData(model, itemType, new MsgTextData(model.getText()));
    }

    /**
     * 图片类型消息处理
     */
    private ItemMsgData createMsgImageData(@NonNull MessageModel model) {
        // Type 19 item holding the thumbnail URL and size, without the full image.
        return createMsgContentData(model, 19,
                new MsgImageData(model.getThumbUrl(), model.getThuWidth(), model.getThuHeight()));
    }

    /**
     * 文件类型消息处理
     */
    private ItemMsgData createMsgFileData(@NonNull MessageModel model) {
        // Type 20 file item. Example: "report.pdf" gives suffix "PDF"; a name without a dot gives
        // lastIndexOf -1 + 1 = 0, so the whole name upper-cased.
        String fileName = model.getFileName();
        String suffixName = "";
        if (!TextUtils.isEmpty(fileName)) {
            suffixName = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        }
        long size = 0;
        try {
            // A size that isn't a number is swallowed and stays 0.
            size = Long.valueOf(model.getFileSize());
        } catch (Exception ignore) { }
        MsgFileData fileData;
        // msgType 1 builds send data pointing at the local save path; other rows build receive
        // data pointing at the file URL.
        if (model.getMsgType() == 1) {
            fileData = new MsgSendFileData(size, fileName, suffixName, model.getAesKey(), model.getSavePath());
        } else {
            fileData = new MsgRecFileData(size, fileName, suffixName, model.getAesKey(), model.getFileUrl());
        }
        return createMsgContentData(model, 20, fileData);
    }

    /**
     * Type 23 reply item. Text and quote types use the referenced content; media types use a
     * localized label; other types use "".
     */
    private ItemMsgData createMsgReplyData(@NonNull MessageModel model) {
        String repliedText;
        switch (model.getType()) {
            case "0":// 文本
            case "13":// 引用
                repliedText = model.getReferenceContent();
                break;
            case "1":// 语音
                repliedText = LanguageUtils.getString(R.string.chatActivity_vm_audio);
                break;
            case "2":// 视频
                repliedText = LanguageUtils.getString(R.string.chatActivity_vm_video);
                break;
            case "4":// 图片
                repliedText = LanguageUtils.getString(R.string.chatActivity_vm_image);
                break;
            case "5":// 文件
                repliedText = LanguageUtils.getString(R.string.chatActivity_vm_file);
                break;
            default:
                repliedText = "";
        }
        UserModel user = UserSql.queryUser(model.getUser());
        MsgReplyData replyData;
        // A known user gets the friend memo name; an unknown one gets "" plus a search whose
        // response sets the name through mRequestReply.
        if (user != null) {
            replyData = new MsgReplyData(model.getTargetid(), FriendSql.queryMenoName(mUserJid, user), repliedText, model.getText());
        } else {
            replyData = new MsgReplyData(model.getTargetid(), "", repliedText, model.getText());
            String uuid = XmppManager.getInstance().search("jid", model.getUser());
            mRequestReply.put(uuid, replyData);
        }
        return createMsgContentData(model, 23, replyData);
    }

    /**
     * 语音类型消息处理
     */
    private ItemMsgData createMsgAudioData(@NonNull MessageModel model) {
        // Type 16 item; transpond "1" is passed as the boolean flag.
        MsgAudioData contentData = new MsgAudioData(model.getVoice(), model.getVoiceTime(),
                model.getIsPlay(), "1".equals(model.getTranspond()));
        // An empty local voice path starts a download at once, so building items can start network
        // calls.
        if (TextUtils.isEmpty(model.getVoice())) {
            // 本地无语音资源
            downAudio(model, contentData);
        }
        return createMsgContentData(model, 16, contentData);
    }

    /**
     * 视频类型消息处理
     */
    private ItemMsgData createMsgVideoData(@NonNull MessageModel model) {
        // Same content as images (thumbnail URL and size) under item type 17.
        return createMsgContentData(model, 17,
                new MsgImageData(model.getThumbUrl(), model.getThuWidth(), model.getThuHeight()));
    }

    /**
     * 位置类型消息处理
     */
    private ItemMsgData createMsgLocationData(@NonNull MessageModel model) {
        // Text JSON is parsed into an address; a parse exception gives a null item, which
        // itemMsgTrans leaves out.
        AddressBean bean;
        try {
            // 解析JSON消息
            bean = JSON.parseObject(model.getText(), AddressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return createMsgContentData(model, 18,
                new MsgLocationData(bean.getName(), bean.getStreet(), bean));
    }

    /**
     * Shared builder for content items. msgType 1 rows are marked as own and keep their send
     * state, while other rows get false and send state 1. Sender name, head and colour come from
     * the user table, or later from the search response.
     */
    private ItemMsgData createMsgContentData(@NonNull MessageModel model, int itemType, MsgContentData content) {
        // The name and item type passed to the constructor are "" and itemType; the name is filled
        // in from the user table below or by the search response.
        String senderJid = MsgModelUtils.getSenderJid(model);
        ItemMsgContentData itemData;
        if (1 == model.getMsgType()) {
            itemData = new ItemMsgContentData(model.getId(), model.getTrackId(),
                    senderJid, itemType, "", model.getTime(), model.getBurnTime(),
                    true, model.getSendState(), content);
        } else {
            itemData = new ItemMsgContentData(model.getId(), model.getTrackId(),
                    senderJid, itemType, "", model.getTime(), model.getBurnTime(),
                    false, 1, content);
        }
        // Type 24 (robot) skips the lookup because its builder sets sender details itself.
        if (24 != itemType) {
            UserModel sender = UserSql.queryUser(senderJid);
            if (null != sender) {
                itemData.setSenderBgColor(sender.getBackground());
                // Shows the friend memo name instead of the nickname.
                itemData.setSenderName(FriendSql.queryMenoName(mUserJid, sender));
                itemData.setSenderHead(sender.getHead());
            } else {
                // The search uuid is unused; this item is matched by sender jid when any
                // successful response for that jid arrives.
                XmppManager.getInstance().search("jid", senderJid);
                Set<ItemMsgContentData> set = mRequestSenderInfo.get(senderJid);
                if (null == set) {
                    set = new HashSet<>();
                    set.add(itemData);
                    mRequestSenderInfo.put(senderJid, set);
                } else {
                    set.add(itemData);
                }
            }
        }
        return itemData;
    }

    /**
     * Date row: msgId -2 marks it for removeMsgList, item type 14 makes it a hint, and the text is
     * the day as yyyy-MM-dd in the default locale.
     */
    private ItemMsgData getShowTimeData(long time) {
        // A new SimpleDateFormat per call, since that class isn't thread-safe and rows are built
        // on several threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return new ItemMsgData(-2, 14, format.format(new Date(time)), time);
    }

    /**
     * @param data 下载语音
     */
    public void downAudio(ItemMsgContentData data) {
        // Retry path for an audio item; the cast assumes the item's content is audio. Nothing
        // happens if the row is gone.
        MsgAudioData contentData = (MsgAudioData) data.getContent();
        MessageModel model = MessageSql.queryFromId(data.msgId);
        if (null != model) {
            downAudio(model, contentData);
        }
    }

    /**
     * Downloads the voice file to the local voice path, decrypting with the row's AES key, and
     * records the outcome on both the row and the content.
     */
    private void downAudio(@NonNull MessageModel model, @NonNull MsgAudioData contentData) {
        contentData.setDowning(true);
        // Cleared before the request so an earlier failure doesn't block this try's success
        // handler.
        model.setCancel(false);
        String voiceUrl = model.getVoiceUrl();
        String fileName = PathUtils.urlNameSubstring(voiceUrl);
        String filePath = PathUtils.getVoicePath(fileName);
        RetrofitConfig.fileService().newDownFile(voiceUrl)
                .enqueue(new DownFileCallBack(fileName, filePath, model.getAesKey(), new HttpCallBack() {
                    @Override
                    public void success(Object o) {
                        // A row set to cancelled before the download completes keeps its old
                        // state.
                        if (!model.isCancel()) {
                            model.setDownload(true);
                            model.setVoice(filePath);
                            model.update();
                            contentData.setVoicePath(filePath);
                            contentData.setDowning(false);
                        }
                    }

                    @Override
                    public void fail(String error) {
                        // Failure marks the row not downloaded and cancelled and stops the downing
                        // flag; a later downAudio call clears cancelled and tries again.
                        model.setDownload(false);
                        model.setCancel(true);
                        model.update();
                        contentData.setDowning(false);
                    }
                }));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The timer is stopped before the list is cleared, so a later tick finds it empty.
        mBurnTimer.cancel();
        synchronized (this) {
            mMsgData.clear();
        }
    }

    /**
     * Each second, finds shown burn-after-reading content items, starts their countdown on first
     * display, updates the remaining time, flags those near the end and deletes expired ones in
     * one batch.
     */
    private TimerTask mBurnTask = new TimerTask() {
        @Override
        public void run() {
            // The emptiness check runs without the lock; the list is then copied under it.
            if (!mMsgData.isEmpty()) {
                // Iterates a clone because deleteMsg below changes mMsgData during the pass. The
                // clone is taken under the lock that guards mMsgData on the other threads.
                ArrayList<ItemMsgData> tempData;
                synchronized (MsgRepository.this) {
                    tempData = (ArrayList<ItemMsgData>) mMsgData.clone();
                }
                Iterator<ItemMsgData> it = tempData.iterator();
                ArrayList<ItemMsgData> deleteTemp = new ArrayList<>();
                while (it.hasNext()) {
                    ItemMsgData data = it.next();
                    if (data.getItemType() != 14 && data instanceof ItemMsgContentData) {
                        ItemMsgContentData contentData = (ItemMsgContentData) data;
                        // 阅后即焚消息且正在显示
                        if (contentData.burnTime != 0 && contentData.isShow()) {
                            MessageModel model = MessageSql.queryFromId(contentData.msgId);
                            if (null != model) {
                                long currentTime = System.currentTimeMillis();
                                // 消息阅读的时候，设置阅读时间
                                if (model.getReadTime() == 0) {
                                    model.setReadTime(currentTime);
                                    model.update();
                                }
                                // Example: burnTime 5000 read at t: at t+4500 rest is 500, under
                                // 1000, so setBurn(true); at t+6100 rest is -1100, under -1000, so
                                // the item is deleted.
                                long restBurnTime = contentData.burnTime - (currentTime - model.getReadTime());
                                contentData.setRestBurnTime(restBurnTime);
                                // Advance-burn items still get their remaining time but are never
                                // flagged or deleted here.
                                if (model.getIsAdvanceBurn()) {
                                    continue;
                                }
                                if (restBurnTime < -1000) {
                                    deleteTemp.add(contentData);
                                } else if (restBurnTime < 1000) {
                                    contentData.setBurn(true);
                                }
                            }
                        }
                    }
                }
                tempData.clear();
                if (!deleteTemp.isEmpty()) {
                    // deleteMsg takes the lock itself, removes the items and database rows, and
                    // posts a single update.
                    deleteMsg(deleteTemp);
                }
            }
        }
    };
}
