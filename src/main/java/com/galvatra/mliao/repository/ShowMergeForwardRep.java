/*
 * Turns the XML of a merge-forwarded message into display data: a header with a title and date
 * range, then one item per forwarded message with sender details, a preview and a time. Parsing
 * runs off the main thread through AsyncManager and publishes with postValue, first the header
 * alone and then the header with its item list. Senders missing from UserSql are looked up with an
 * XMPP search. The pending item waits in refreshData under the search uuid and is filled in when
 * the matching SearchUserResponse arrives.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardMsgDataBean;
import com.galvatra.mliao.data.ItemMergeForwardData;
import com.galvatra.mliao.data.MergeForwardData;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.analysis.AnalysisXml;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.utils.MessageHandle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.packet.Message;

public class ShowMergeForwardRep extends XmppRepository {
    /**
     * Items waiting for a sender lookup, keyed by search uuid; access is locked because the
     * background task adds entries while the main-thread handler removes them.
     */
    private HashMap<String, ItemMergeForwardData> refreshData = new HashMap<>();
    private MutableLiveData<MergeForwardData> result = new MutableLiveData<>();
    private String userJid;

    public ShowMergeForwardRep(String userJid) {
        this.userJid = userJid;
    }

    public LiveData<MergeForwardData> getForwardData(String content) {
        if (TextUtils.isEmpty(content)) {
            // Empty content publishes null at once; the same LiveData is returned either way.
            result.setValue(null);
        } else {
            AsyncManager.runTask(() -> {
                ForwardMsgDataBean forwardMsgDataBean = AnalysisXml.mergeForwardAnalysis(content);
                if (forwardMsgDataBean != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault());
                    // Header dates come from the start and end timestamps as yyyy-MM-dd in the
                    // default locale; the list stays null until the messages are parsed.
                    MergeForwardData mergeForwardData = new MergeForwardData(
                            forwardMsgDataBean.getBody().getTitle(),
                            format.format(new Date(forwardMsgDataBean.getStart_time())),
                            format.format(new Date(forwardMsgDataBean.getEnd_time())),
                            null
                    );
                    // Posted early so the header can show before the items are built; if both
                    // posts land before the main thread runs, observers see only the later value.
                    result.postValue(mergeForwardData);
                    List<Message> list = AnalysisXml.mergeForwardMsgAnalysis(content);
                    if (list != null && !list.isEmpty()) {
                        ArrayList<ItemMergeForwardData> dataList = new ArrayList<>();
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        ItemMergeForwardData itemMergeForwardData;
                        // previousSenderJid starts empty, so the first item shows its head unless
                        // its own sender jid is empty.
                        String previousSenderJid = "", senderJid, uuid;
                        MessageModel messageModel;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            itemMergeForwardData = new ItemMergeForwardData();
                            messageModel = MessageHandle.initMsgModel(list.get(i));
                            senderJid = getSenderJid(messageModel);
                            UserModel userModel = UserSql.queryUser(senderJid);
                            if (userModel != null) {
                                itemMergeForwardData.setNikeName(userModel.getNickName());
                                itemMergeForwardData.setBgColor(userModel.getBackground());
                                itemMergeForwardData.setHeadUrl(userModel.getHead());
                                itemMergeForwardData.setMenoName(FriendSql.queryMenoName(userJid,
                                        userModel));
                            } else {
                                // The search and the map insert share one lock, so a reply that
                                // arrives at once still waits until the item is stored under its
                                // uuid.
                                synchronized (refreshData) {
                                    uuid = XmppManager.getInstance().search("jid",
                                            senderJid);
                                    refreshData.put(uuid, itemMergeForwardData);
                                }
                            }
                            // A head is shown only when the sender changes. Example: senders A, A,
                            // B give true, false, true.
                            itemMergeForwardData.setShowHead(!previousSenderJid.equals(senderJid));
                            previousSenderJid = senderJid;
                            String msgContent;
                            // A positive burn time overrides the body type and shows the burn
                            // label.
                            if (messageModel.getBurnTime() > 0) {
                                msgContent = LanguageUtils.getString(R.string.burn);
                            } else {
                                // Video, location, voice, picture, card and history types show a
                                // fixed label; any other type shows the message text.
                                switch (messageModel.getBodyType()) {
                                    case "2":
                                        msgContent = LanguageUtils.getString(R.string.video);
                                        break;
                                    case "3":
                                        msgContent = LanguageUtils.getString(R.string.position);
                                        break;
                                    case "1":
                                        msgContent = LanguageUtils.getString(R.string.voice);
                                        break;
                                    case "4":
                                        msgContent = LanguageUtils.getString(R.string.picture);
                                        break;
                                    case "24":
                                        msgContent = LanguageUtils.getString(R.string.card);
                                        break;
                                    case "27":
                                        msgContent = LanguageUtils.getString(R.string.itemNewsVm_message_hostory);
                                        break;
                                    default:
                                        msgContent = messageModel.getText();
                                        break;
                                }
                            }
                            itemMergeForwardData.setContent(msgContent);
                            // Item times use yyyy-MM-dd HH:mm in the default locale.
                            itemMergeForwardData.setTime(simpleDateFormat.format(
                                    new Date(messageModel.getTime())));
                            dataList.add(itemMergeForwardData);
                        }
                        // The same MergeForwardData object now gets its list and is posted a
                        // second time.
                        mergeForwardData.setList(dataList);
                        result.postValue(mergeForwardData);
                    }
                }
            });
        }
        return result;
    }

    /**
     * For msgType 1 the sender is the model's user jid; otherwise chat type "1" uses the sender
     * field, and any other chat type uses the chat jid.
     */
    private String getSenderJid(MessageModel messageModel) {
        String senderJid;
        if (1 == messageModel.getMsgType()) {
            senderJid = messageModel.getUserJid();
        } else {
            if ("1".equals(messageModel.getChatType())) {
                senderJid = messageModel.getSender();
            } else {
                senderJid = messageModel.getChatJid();
            }
        }
        return senderJid;
    }

    /**
     * The entry is removed under the lock, so each search reply fills at most one item; replies
     * for other uuids find nothing and are ignored.
     */
    public void onEventMainThread(SearchUserResponse response) {
        String uuid = response.getUuid();
        ItemMergeForwardData itemMergeForwardData;
        synchronized (refreshData) {
            itemMergeForwardData = refreshData.get(uuid);
            if (itemMergeForwardData != null) {
                refreshData.remove(uuid);
            }
        }
        if (itemMergeForwardData != null) {
            UserModel userModel = UserSql.queryUser(response.getJid());
            // If the user is still not in UserSql after the search, the item is left as it is.
            if (userModel != null) {
                itemMergeForwardData.setNikeName(userModel.getNickName());
                itemMergeForwardData.setBgColor(userModel.getBackground());
                itemMergeForwardData.setHeadUrl(userModel.getHead());
                itemMergeForwardData.setMenoName(FriendSql.queryMenoName(userJid, userModel));
                // The item signals its own change here, because the list is not posted again.
                itemMergeForwardData.notifyChange();
            }
        }
    }

    @Override
    public void onCleared() {
        // Dropping pending items means later search replies no longer update them.
        super.onCleared();
        synchronized (refreshData) {
            refreshData.clear();
        }
    }
}
