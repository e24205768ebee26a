/*
 * One-to-one chat view model. The title comes from FriendSql.queryMenoName, and sendSetBurnTime
 * sends a body type "50" message carrying the given hint text.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.FriendSql;

public class ChatMsgSingleVm extends ChatMsgVm {

    public ChatMsgSingleVm(String userJid, String chatJid, String chatType) {
        super(userJid, chatJid, chatType);
    }

    public void sendSetBurnTime(String hintText) {
        MessageModel model = getBaseMsg(mUserJid, mChatJid, mChatType, "50");
        model.setText(hintText);
        sendMsg(model);
    }

    @Override
    public String getTitle() {
        return FriendSql.queryMenoName(mUserJid, mChatJid);
    }
}
