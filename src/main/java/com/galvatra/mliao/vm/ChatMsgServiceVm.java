/*
 * ChatMsgVm for service chats; getTitle returns null.
 */
package com.galvatra.mliao.vm;

public class ChatMsgServiceVm extends ChatMsgVm {

    public ChatMsgServiceVm(String userJid, String chatJid, String chatType) {
        super(userJid, chatJid, chatType);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
