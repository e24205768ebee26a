/*
 * Opens and serves the settings screen for one chat, picking a subclass by chat type and handing
 * it the chat JID and type as intent extras. before() reads those extras back into mChatJid and
 * type, which the shared click handlers here use. The handlers either open related screens or, to
 * clear history, delete stored messages and the matching news entry, broadcast a deleteMessage
 * response and return to the main screen.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.ConfirmDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.chat.MarkListActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

public class ChatSettingActivity<T extends ViewDataBinding> extends BaseActivity<T> {
    private static final String TAG = "ChatSettingActivity";
    protected String mChatJid;
    protected String type;

    /**
     * Type "0" opens ChatSettingSingleActivity. Any other value, including null, opens
     * ChatSettingGroupActivity. The type string is passed on unchanged as "chatType".
     */
    public static void start(Context context, String type, String chatJid) {
        Class activity = "0".equals(type) ? ChatSettingSingleActivity.class : ChatSettingGroupActivity.class;
        Intent intent = new Intent(context, activity);
        intent.putExtra("chatType", type);
        intent.putExtra("targetJid", chatJid);
        context.startActivity(intent);
    }

    /**
     * This overload takes no type and always opens ChatSettingStrangerActivity, storing chat type
     * "0".
     */
    public static void start(Context context, String chatJid) {
        Intent intent = new Intent(context, ChatSettingStrangerActivity.class);
        intent.putExtra("chatType", "0");
        intent.putExtra("targetJid", chatJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        // These keys must match the ones written by both start() overloads; a missing extra leaves
        // its field null.
        mChatJid = intent.getStringExtra("targetJid");
        type = intent.getStringExtra("chatType");
    }

    @Override
    protected void init() {
        super.init();
    }

    public void addNewMember(View view) {
        AddMemberActivity.start(ChatSettingActivity.this, mChatJid, type);
    }

    /**
     * Nothing is deleted until the dialog's confirm button runs the listener.
     */
    public void clearMessageModel(View view) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(LanguageUtils.getString(R.string.chatSettingActivity_dialog_content));
        dialog.setHintText(LanguageUtils.getString(R.string.chatSettingActivity_dialog_text));
        dialog.setConfirmListener(v -> {
            String userJid = Variables.getInstance().getJid();
            MessageSql.deleteChat(userJid, mChatJid, type);
            // Maps chat type to the news type passed to NewsSql: "1"→2, "0"→1, "4"→6, "3"→3. For
            // any other type newsType stays -1 and the news delete is skipped, while the messages
            // deleted above stay deleted.
            int newsType = -1;
            switch (type) {
                case "1":
                    newsType = 2;
                    break;
                case "0":
                    newsType = 1;
                    break;
                case "4":
                    newsType = 6;
                    break;
                case "3":
                    newsType = 3;
                    break;
            }
            if (newsType != -1)
                NewsSql.delete(userJid, mChatJid, newsType);
            // Broadcasts a successful deleteMessage response carrying this chat JID, sent only
            // after both deletions.
            ResponseTransferBroadcast.sendBroadcast(new MessageResponse("deleteMessage", true, 0L, mChatJid));
            ToastUtils.toastDeleteSuccess(ChatSettingActivity.this);
            startActivity(new Intent(ChatSettingActivity.this, MainActivity.class));
        });
        dialog.show();
    }

    public void toMarkMessage(View view) {
        // Type "0" passes mode 1 with the chat JID as the fifth argument. Every other type passes
        // mode 2 with it as the sixth argument.
        if ("0".equals(type)) {
            MarkListActivity.start(this, 1, Variables.getInstance().getJid(), 0, mChatJid, null);
        } else {
            MarkListActivity.start(this, 2, Variables.getInstance().getJid(), 0, null, mChatJid);
        }
    }

    public void Background(View view) {
        ChatBackgroundActivity.start(ChatSettingActivity.this, mChatJid, "personal");
    }

    public void toAdvancedSetup(View view){
        startActivity(AdvancedSetupActivity.createIntent(this, mChatJid));
    }
}
