package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.galvatra.mliao.model.ChatBackgroundModel;

/**
 * One picture in the chat background list: the saved background (of this chat when chatJid is
 * set, else the one for all chats) or a picture just taken or picked. Either starts chosen.
 */
public class ItemChatBackgroundVm extends BaseVm {
    public final ObservableField<String> background = new ObservableField<>();
    public final ObservableBoolean isCheck = new ObservableBoolean();

    public ItemChatBackgroundVm(ChatBackgroundModel model, String albumImg, String chatJid) {
        if (model != null) {
            background.set(chatJid != null ? model.getPersonalBackground() : model.getAllBackground());
        } else {
            background.set(albumImg);
        }
        isCheck.set(true);
    }
}
