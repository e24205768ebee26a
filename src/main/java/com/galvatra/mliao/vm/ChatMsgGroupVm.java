/*
 * Group chat view model whose title is the locally stored group name, or an empty string when the
 * group is not in the database.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;

public class ChatMsgGroupVm extends ChatMsgVm {
    public ChatMsgGroupVm(String userJid, String chatJid, String chatType) {
        super(userJid, chatJid, chatType);
    }

    @Override
    public String getTitle() {
        GroupModel group = GroupSql.queryGroup(mChatJid);
        return group != null ? group.getGroupName() : "";
    }
}
