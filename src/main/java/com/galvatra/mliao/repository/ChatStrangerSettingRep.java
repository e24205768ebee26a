/*
 * Keeps a stranger chat's masking flag in step with the server. queryMaskingMessage shows the
 * stored flag at once and sends a query. maskingMessage and cancelMaskingMessage send block and
 * unblock requests. Each of these three remembers the request id that XmppManager returned. A
 * successful FriendHandleResponse whose id and action match a pending request is stored through
 * save and published. A FriendResponse for adding this chat's contact makes the repository reread
 * whether that contact is a friend.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.model.ChatStrangerSettingModel;
import com.galvatra.mliao.model.sql.ChatStrangerSettingSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.vo.QueryBlockResult;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendHandleResponse;
import com.galvatra.mliao.xmpp.response.FriendResponse;

/**
 * Masking (blocking) of a stranger's messages in one chat: the server keeps the setting
 * (bx:privacy block / del_us_stranger_filter / check_us_stranger_filter), a copy is stored locally
 * so the screen shows it before the server answers. Also tells when the stranger has become a
 * friend.
 */
public class ChatStrangerSettingRep extends XmppRepository {
    /**
     * A response is applied only when its action equals the one sent; a matching id with another
     * action is ignored.
     */
    private static final String ACTION_QUERY = "query_block";
    private static final String ACTION_BLOCK = "block";
    private static final String ACTION_UNBLOCK = "unblock";

    private final String mUserJid;
    private final String mChatJid;

    private final MutableLiveData<Boolean> mMaskingMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFriend = new MutableLiveData<>();

    /**
     * These are the pending request ids. Each new request replaces the older one, so only the
     * latest answer is applied. Clearing an id once its answer arrives makes a repeat of that
     * answer do nothing.
     */
    private String mQueryUuid;
    private String mBlockUuid;
    private String mUnblockUuid;

    public ChatStrangerSettingRep(String userJid, String chatJid) {
        super();
        mUserJid = userJid;
        mChatJid = chatJid;
    }

    /**
     * Shows the stored setting at once and asks the server for the current one.
     */
    public LiveData<Boolean> queryMaskingMessage() {
        ChatStrangerSettingModel model = ChatStrangerSettingSql.query(mUserJid, mChatJid);
        if (model != null) {
            // setValue is only allowed on the main thread, so this method must be called there.
            mMaskingMessage.setValue(model.getMaskingMessage());
        }
        mQueryUuid = XmppManager.getInstance().queryBlock(mChatJid);
        return mMaskingMessage;
    }

    /**
     * true once the stranger is a friend of the user.
     */
    public LiveData<Boolean> getObserveFriendData() {
        return mFriend;
    }

    public void maskingMessage() {
        mBlockUuid = XmppManager.getInstance().block(mChatJid);
    }

    public void cancelMaskingMessage() {
        mUnblockUuid = XmppManager.getInstance().unblock(mChatJid);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendHandleResponse response) {
        String uuid = response.getUuid();
        // Failed responses, or ones with no id, change nothing, and the pending id stays set.
        if (uuid == null || !response.isState()) {
            return;
        }
        if (uuid.equals(mQueryUuid) && ACTION_QUERY.equals(response.getAction())) {
            mQueryUuid = null;
            save(isMasked(response.getResult()));
        } else if (uuid.equals(mBlockUuid) && ACTION_BLOCK.equals(response.getAction())) {
            mBlockUuid = null;
            save(true);
        } else if (uuid.equals(mUnblockUuid) && ACTION_UNBLOCK.equals(response.getAction())) {
            mUnblockUuid = null;
            save(false);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendResponse response) {
        if (response.isState() && "addFriend".equals(response.getAction())
                && mChatJid != null && mChatJid.equals(response.getFriendJid())) {
            // The friend state is read back from FriendSql rather than set to true outright.
            mFriend.setValue(FriendSql.isFriend(mUserJid, mChatJid));
        }
    }

    /**
     * The check answers {"stranger": "1"} while the stranger's messages are masked.
     */
    private static boolean isMasked(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        QueryBlockResult result = JsonUtil.toBean(json, QueryBlockResult.class);
        if (result == null) {
            return false;
        }
        String stranger = result.getStranger();
        // "1", and "true" in any case, mean masked. "0", any other value, a missing field or
        // unparsable JSON mean not masked.
        return "1".equals(stranger) || "true".equalsIgnoreCase(stranger);
    }

    /**
     * Updates the stored row, or creates one the first time, before the new value is published.
     */
    private void save(boolean masking) {
        ChatStrangerSettingModel model = ChatStrangerSettingSql.query(mUserJid, mChatJid);
        if (model == null) {
            model = new ChatStrangerSettingModel();
            model.setUserJid(mUserJid);
            model.setChatJid(mChatJid);
        }
        model.setMaskingMessage(masking);
        model.save();
        mMaskingMessage.setValue(masking);
    }
}
