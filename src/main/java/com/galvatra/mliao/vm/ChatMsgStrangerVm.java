/*
 * Single-chat view model whose messages are tagged with a group jid. Every message built through
 * getBaseMsg carries mGroupJid, including the burn-time notices the parent sends. Masking state is
 * read, observed and changed through a ChatStrangerSettingRep created for this user and chat.
 * onCleared releases that repository and nulls it, so no masking call may follow.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.repository.ChatStrangerSettingRep;

public class ChatMsgStrangerVm extends ChatMsgSingleVm {

    private String mGroupJid;
    private ChatStrangerSettingRep mRep;

    public ChatMsgStrangerVm(String userJid, String chatJid, String chatType, String groupJid) {
        super(userJid, chatJid, chatType);
        mGroupJid = groupJid;
        mRep = new ChatStrangerSettingRep(mUserJid, mChatJid);
    }

    @Override
    protected MessageModel getBaseMsg(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType, @NonNull String bodyType) {
        MessageModel base = super.getBaseMsg(userJid, chatJid, chatType, bodyType);
        base.setGroup(mGroupJid);
        return base;
    }

    public LiveData<Boolean> queryMaskingMessage() {
        return mRep.queryMaskingMessage();
    }

    public LiveData<Boolean> getObserveFriendData() {
        return mRep.getObserveFriendData();
    }

    public void cancelMaskingMessage() {
        mRep.cancelMaskingMessage();
    }

    public void maskingMessage() {
        mRep.maskingMessage();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRep.onCleared();
        mRep = null;
    }
}
