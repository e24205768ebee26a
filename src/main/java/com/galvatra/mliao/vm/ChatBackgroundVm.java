/*
 * Builds the chat background preview list, which holds at most one item. With a chat jid it reads
 * that chat's personal background; without one it reads the user's all-chats background. A missing
 * record, an empty value or DEFAULT_BACKGROUND leaves the list empty. setBackground replaces the
 * list with a single item for a picked album image.
 */
package com.galvatra.mliao.vm;

import android.text.TextUtils;

import com.galvatra.mliao.model.ChatBackgroundModel;
import com.galvatra.mliao.model.sql.ChatBackgroundSql;

import java.util.ArrayList;

public class ChatBackgroundVm extends BaseVm {

    /**
     * Stored in place of an image path to mean the default background; it produces no preview
     * item.
     */
    public static final String DEFAULT_BACKGROUND = "default_background";
    public final ArrayList<ItemChatBackgroundVm> backgrounds = new ArrayList<>();
    private String mUserJid;
    private String mChatJid;

    public ChatBackgroundVm(String userJid, String chatJid) {
        mUserJid = userJid;
        mChatJid = chatJid;
        initDb();
    }

    private void initDb() {
        if (mChatJid != null) {
            ChatBackgroundModel chatBackgroundModel = ChatBackgroundSql.query(mUserJid, mChatJid);
            if (chatBackgroundModel == null || TextUtils.isEmpty(chatBackgroundModel.getPersonalBackground()) ||
                    chatBackgroundModel.getPersonalBackground().equals(DEFAULT_BACKGROUND)) {
                return;
            }
            // Here the model supplies the image and the album path is null; setBackground passes
            // the reverse.
            ItemChatBackgroundVm itemChatBackgroundVm = new ItemChatBackgroundVm(chatBackgroundModel, null, mChatJid);
            backgrounds.add(itemChatBackgroundVm);
        } else {
            ChatBackgroundModel chatBackgroundModel = ChatBackgroundSql.queryAll(mUserJid);
            if (chatBackgroundModel == null || TextUtils.isEmpty(chatBackgroundModel.getAllBackground()) ||
                    chatBackgroundModel.getAllBackground().equals(DEFAULT_BACKGROUND)) {
                return;
            }
            ItemChatBackgroundVm itemChatBackgroundVm = new ItemChatBackgroundVm(chatBackgroundModel, null, mChatJid);
            backgrounds.add(itemChatBackgroundVm);
        }
    }

    public void setBackground(String albumImg) {
        backgrounds.clear();
        ItemChatBackgroundVm itemChatBackgroundVm = new ItemChatBackgroundVm(null, albumImg, mChatJid);
        backgrounds.add(itemChatBackgroundVm);
    }
}
