/*
 * Base of the forward operations. The constructor loads the messages by id, drops ids with no
 * record, sorts the rest by time, then caches what the subclass hooks `initForwardContent` and
 * `initForwardImgUrl` return. `forwardSend(List)` runs on a background task: it maps each selected
 * target to a chat type, looks up that target's burn setting, calls the abstract per-target
 * `forwardSend`, and finally posts true. The hooks run during base construction, so subclass
 * fields that have initializers are not yet assigned when the hooks execute.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.pool.AsyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ForwardSendRep {
    private String userJid;
    private String forwardContent;
    private String forwardImgUrl;
    /**
     * Initialized at declaration so it is already populated when the constructor calls the
     * subclass hooks.
     */
    protected ArrayList<MessageModel> forwardMsg = new ArrayList<>();
    /**
     * Created on first use and reused, so repeated send calls return the same `LiveData`.
     */
    private MutableLiveData<Boolean> sendResult;

    public ForwardSendRep(@NonNull List<Long> msgId, @NonNull String userJid) {
        this.userJid = userJid;
        for (int i = 0, size = msgId.size(); i < size; i++) {
            MessageModel messageModel = MessageSql.queryFromId(msgId.get(i));
            if (messageModel != null) {
                forwardMsg.add(messageModel);
            }
        }
        // Ascending by time; messages with equal times keep query order because `Collections.sort`
        // is stable.
        Collections.sort(forwardMsg, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));

        forwardContent = initForwardContent();
        forwardImgUrl = initForwardImgUrl();
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public String getForwardImgUrl() {
        return forwardImgUrl;
    }

    public LiveData<Boolean> forwardSend(@NonNull List<ItemForwardContentData> contentDataList) {
        if (sendResult == null) {
            sendResult = new MutableLiveData<>();
        }
        AsyncManager.runTask(() -> {
            for (int i = 0, size = contentDataList.size(); i < size; i++) {
                ItemForwardContentData contentData = contentDataList.get(i);
                if (contentData == null) {
                    continue;
                }
                String chatType = null;
                // Types 2 and 4 map to "0", 1 to "1", and 3 to "3". Any other type, such as the
                // type 0 section headers, leaves `chatType` null and is skipped below.
                switch (contentData.getType()) {
                    case 2:
                    case 4:
                        chatType = "0";
                        break;
                    case 1:
                        chatType = "1";
                        break;
                    case 3:
                        chatType = "3";
                        break;
                }

                if (!TextUtils.isEmpty(chatType)) {
                    // Burn time is read per owner, target and chat type; without a burn record the
                    // message is sent with 0, which means no burning.
                    BurnModel burnModel = BurnSql.query(userJid, contentData.jid, chatType);
                    forwardSend(userJid, contentData.jid, chatType, burnModel == null ? 0 : burnModel.getBurnTimeEx());
                }
            }
            // Posted once, only after the loop has gone through every target.
            sendResult.postValue(true);
        });
        return sendResult;
    }

    public abstract String initForwardContent();

    public abstract String initForwardImgUrl();

    /**
     * Per-target send hook, called on the background thread once for each target that has a chat
     * type.
     */
    public abstract void forwardSend(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType, long burnTime);


}
