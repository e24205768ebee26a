/*
 * Represents one collected item in a pick-a-favourite-to-send list and forwards its text to a
 * preset chat. The constructor fills the display fields from the collected item and its target
 * user. It then prepares a ForwardDialog around the original message, or around a bare message
 * holding the collected body when the original is not found. itemOnClick shows that dialog.
 * Confirming sends the text to the chat JID and type given at construction, then closes the dialog
 * and finishes the host activity.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.dialog.ForwardDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.util.ChineseStringUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

public class ItemSendCollectVm {

    public String name;
    /**
     * Observable so the row can bind it; it is set only when the target user has a non-empty head
     * URL.
     */
    public final ObservableField<String> head = new ObservableField<>();
    /**
     * Used as the text avatar when the user has no head URL: the nickname shortened by
     * ChineseStringUtils.substringN with a limit of 2.
     */
    private String headName;
    public String time;
    public String content;
    public String allContent;
    private CollectModel mCollectModel;
    private String mChatJid;
    private String mType;
    private Activity mActivity;
    private String timestamp;
    private MessageModel mMsg;
    /**
     * Built eagerly in the constructor for every item, so a click only has to show it.
     */
    private ForwardDialog dialog;
    private List<ForwardObjBean> beans;

    public ItemSendCollectVm(Activity activity, CollectModel collectModel, String chatJid, String type) {
        mCollectModel = collectModel;
        mActivity = activity;
        mChatJid = chatJid;
        mType = type;
        // Display fields are filled only when the item has a target JID, otherwise name, time and
        // content stay null. Without a user row for that JID, head and name stay null.
        if (!TextUtils.isEmpty(collectModel.getTargetJid())) {
            UserModel userModel = UserSql.queryUser(collectModel.getTargetJid());
            if (userModel != null && !TextUtils.isEmpty(userModel.getHead())) {
                head.set(userModel.getHead());
            } else if (userModel != null) {
                setHeadName(ChineseStringUtils.substringN(userModel.getNickName(), 2));
            }
            // Stays null both when the user is unknown and when the nickname is empty, so the view
            // can test a single null case.
            name = userModel == null || TextUtils.isEmpty(userModel.getNickName()) ? null : userModel.getNickName();
            // An empty send_time leaves time null; otherwise it must be numeric for parseLong.
            time = TextUtils.isEmpty(collectModel.getSend_time()) ? null : TimeUtils.getStampToTime(Long.parseLong(collectModel.getSend_time()));
            setAllContent(TextUtils.isEmpty(collectModel.getBody()) ? null : collectModel.getBody());
            // Always padded with four leading tabs, even when the body is empty. allContent keeps
            // the unpadded body, or null when the body is empty.
            content = "\t\t\t\t" + (TextUtils.isEmpty(collectModel.getBody()) ? "" : collectModel.getBody());
            setTimestamp(mCollectModel.getTimeStamp());
        }
        initForwardDialog();
    }

    private void initForwardDialog() {
        // Looks up the original message by the collected item's msg id. If none is found, a new
        // unsaved MessageModel carrying only the collected body stands in for it.
        mMsg = MessageSql.queryTrackId(mCollectModel.getMsg_id());
        if (mMsg == null) {
            mMsg = new MessageModel();
            mMsg.setText(mCollectModel.getBody());
        }
        beans = new ArrayList<>();
        // There is exactly one forward target: from the logged-in user to the chat JID and type
        // passed to the constructor.
        beans.add(new ForwardObjBean(Variables.getInstance().getJid(), mChatJid, mType));
        dialog = new ForwardDialog(mActivity, mMsg, beans);
        dialog.setConfirmListener(new ForwardDialog.ConfirmListener() {
            @Override
            public void confirm(View v) {
                initMsg();
                dialog.dismiss();
                mActivity.finish();
            }
        });
    }

    public void itemOnClick() {
        if(dialog!=null){
            dialog.show();
        }
    }

    private void initMsg() {
        if (mMsg != null) {
            sendText(mMsg.getText());
        } else {
            sendText(mCollectModel.getBody());
        }
    }

    private void sendText(String content) {

        // The text is sent as body type "0" to the preset chat and type, from the logged-in user.
        MessageModel model = SendMsgUtils.sendText(Variables.getInstance().getJid(), mChatJid, "0", mType, content);
        // The model is saved before sending because sendMsg takes the saved row's id, which only
        // exists after save.
        model.save();
        XmppManager.getInstance().sendMsg(model.getId());
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public String getAllContent() {
        return allContent;
    }

    public void setAllContent(String allContent) {
        this.allContent = allContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
