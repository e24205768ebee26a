/*
 * Holds the observable state of a call screen: answered, mute, speaker, timers, peer head and
 * name, hang-up flags and network type. When the call ends, sendMessage turns that state into one
 * summary message, saves it with a matching call-log entry and sends it over XMPP.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.CallsModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.CallsModelSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.xmpp.XmppManager;

public class WebrtcVm extends BaseVm {
    public static final String TAG = WebrtcVm.class.getSimpleName();

    /**
     * Not final, unlike the other fields. sendMessage reads it to choose the summary text.
     */
    public ObservableBoolean isAnswer = new ObservableBoolean();
    public final ObservableBoolean isMute = new ObservableBoolean();
    /**
     * The speaker starts off.
     */
    public final ObservableBoolean isHandsFree = new ObservableBoolean(false);
    public final ObservableField<String> talkTime = new ObservableField<>();
    public final ObservableField<String> callType = new ObservableField<>();
    public final ObservableField<String> head = new ObservableField<>();
    public final ObservableField<Drawable> headErr = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> stateHint = new ObservableField<>();
    public final ObservableBoolean changeCamera = new ObservableBoolean();
    public final ObservableBoolean hangUp = new ObservableBoolean();
    public final ObservableBoolean selfHangUp = new ObservableBoolean();
    public final ObservableBoolean wifi = new ObservableBoolean();
    public final ObservableBoolean mobile = new ObservableBoolean();
    public final boolean isRequest;
    private String mUserJid;
    private String mChatJid;

    public WebrtcVm(String userJid, String chatJid, Context context, boolean isRequest, String type) {
        this.isRequest = isRequest;
        this.callType.set(type);
        UserModel chatModel = UserSql.queryUser(chatJid);
        // The fallback head drawable is set even when the peer is not stored locally.
        headErr.set(UserInfoUtils.getHeadDrawable(context, chatModel));
        if(chatModel != null){
            // Head and nick name stay unset when the peer is unknown.
            head.set(chatModel.getHead());
            nickName.set(FriendSql.queryMenoName(userJid, chatJid));
        }
        mUserJid = userJid;
        mChatJid = chatJid;
    }

    /**
     * Text is chosen in order: the given time if answered, else the cancelled text if this side
     * hung up, else the rejected text, and "Line busy" overrides all three when isTalking is set.
     * For example, not answered, self hang-up and not talking gives the cancelled text.
     */
    public void sendMessage(String time,boolean isTalking){
        String text = "";
        if(isAnswer.get()){
            text = time;
        }else if(selfHangUp.get()){
            text = LanguageUtils.getString(R.string.webrtcVm_calcleed);
        }else{
            text = LanguageUtils.getString(R.string.webrtcVm_rejected);
        }
        if(isTalking){
            text = "Line busy";
        }
        // Type "audio" maps to "6" and any other type to "7"; the call log reuses the same code.
        MessageModel mMsg = SendMsgUtils.sendText(mUserJid, mChatJid, "audio".equals(callType.get()) ? "6" : "7", "0", text);
        // Marked as burn. The stored burn time is looked up with key "3" for private messages,
        // otherwise the chat type, and applied only when positive.
        mMsg.setBurn(true);
        BurnModel model = BurnSql.query(mMsg.getUserJid(), mMsg.getChatJid(), mMsg.getPrivateMsg() ? "3" : mMsg.getChatType());
        if (null != model && model.getBurnTimeEx() > 0) {
            mMsg.setBurnTime(model.getBurnTimeEx());
        }
        mMsg.save();
        CallsModel modelsCall = CallsModelSql.saveCallsModel(mUserJid, mChatJid, System.currentTimeMillis(), text, "audio".equals(callType.get()) ? "6" : "7");
        modelsCall.save();
        // Only the id is passed, after both the message and the call record are saved.
        XmppManager.getInstance().sendMsg(mMsg.getId());
    }
}
