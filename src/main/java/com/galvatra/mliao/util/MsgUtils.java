/*
 * Helpers for chat messages: mapping a delivery-state number to its status icon, mapping a stored
 * message-type string to a NewsModel type, deciding whether the recall window is still open, and
 * building the long-press action list for a message. getListHandleBean loads the message by id
 * from MessageSql and then asks the private has* predicates one by one, each of which checks the
 * message's bodyType string against a fixed set of codes. Each resulting ListHandleBean pairs a
 * localized label with one of the MSG_HANDLE_* codes, which the caller uses to tell which action
 * was picked.
 */
package com.galvatra.mliao.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.ui.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息用相关
 */
public class MsgUtils {
    private static final String TAG = MsgUtils.class.getSimpleName();
    /**
     * Maps states 1, 2 and 3 to their own mipmap icons; any other value, including 0, leaves the
     * drawable null, so callers must handle a null result.
     */
    public static Drawable getMsgStateDrawable(int msgState){
        Drawable mMsgStateDrawable = null;
        switch (msgState) {
            case 1: {
                mMsgStateDrawable = BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_ok);
                break;
            }
            case 2: {
                mMsgStateDrawable = BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_ok_two);
                break;
            }
            case 3: {
                mMsgStateDrawable = BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_ok_read);
                break;
            }
        }
        return mMsgStateDrawable;
    }

    /**
     * 因数据库中存储的类型与接收的不一致，造成转菜单显示异常统一转换
     * @param msgType
     * @return
     */
    public static int toNewsType(String msgType){
        // Starts at -1 so that any code not listed below, for example "2", comes back as -1;
        // msgType must be non-null because switching on a null String throws NullPointerException.
        int newsType = -1;
        switch (msgType){
            case "0":
                newsType = NewsModel.TYPE_SINGLE_MESSAGE;
                break;
            case "1":
                newsType = NewsModel.TYPE_GROUP_MESSAGE;
                break;
            case "3":
                newsType = NewsModel.TYPE_PRIVATE_MESSAGE;
                break;
            case "100":
                newsType = NewsModel.TYPE_MCHAT_SERVICE;
                break;
            case "4":
                newsType = NewsModel.TYPE_STRANGER_MESSAGE;
                break;
        }
        return newsType;
    }

    /**
     * 是否可以撤销消息
     * @param sendTime 消息发送的服务器时间 单位毫秒
     * @return true可以撤销，反之不能
     */
    public static boolean cancelMsg(long sendTime){
        //发送后8分钟内可以撤销
        long time = (System.currentTimeMillis() - sendTime);
        // 480000 ms is 8 × 60 × 1000. Example: a message sent 479,999 ms ago returns true, and one
        // sent exactly 480,000 ms ago returns false; a sendTime ahead of the device clock gives a
        // negative difference and so returns true.
        if (time < 480000L){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 根据消息的bodyType， 获取当前消息可以选择的工具类型
     * @param id message 的id
     * @return
     */
    public static List<ListHandleBean> getListHandleBean(long id){
        // A missing row yields null rather than an empty list, so callers must tell a vanished
        // message apart from one with no actions.
        MessageModel messageModel = MessageSql.queryFromId(id);
        if (messageModel == null){
            return null;
        }
        // Entries are added in a fixed order (copy, withdraw, forward, revert, collect or
        // cancel-collect, delete or cancel-send, more), and the returned list keeps that order.
        List<ListHandleBean> list = new ArrayList<>();
        if (hasCopy(messageModel)){
            ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.copy), MSG_HANDLE_COPY);
            list.add(listHandleBean);
        }
        if (hasCancel(messageModel)){
            ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.withdraw), MSG_HANDLE_CANCEL);
            list.add(listHandleBean);
        }
        if (hasForward(messageModel)){
            ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.forward), MSG_HANDLE_FORWARD);
            list.add(listHandleBean);
        }
        if (hasRevert(messageModel)){
            ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.revert), MSG_HANDLE_REVERT);
            list.add(listHandleBean);
        }
        if (hasCollect(messageModel)){
            // Looks up a collect record for the current user's jid, this chat and the message's
            // track id; no record offers Collect, while an existing one offers Cancel collection
            // instead, so exactly one of the two appears.
            if (CollectSql.queryCollect(Variables.getInstance().getJid(),
                    messageModel.getChatJid(), messageModel.getTrackId()) == null){
                ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.collection), MSG_HANDLE_COLLECT);
                list.add(listHandleBean);
            }else{
                ListHandleBean listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.cancel_collection), MSG_HANDLE_CANCEL_COLLECT);
                list.add(listHandleBean);
            }
        }
        // hasDelete is true for any non-null message, so every list returned here holds either a
        // delete or a cancel-send entry.
        if (hasDelete(messageModel)){
            ListHandleBean listHandleBean;
            // An own message (msgType 1) whose sendState is 0 gets a Cancel label with
            // MSG_HANDLE_CANCEL_SEND in place of Delete.
            if (messageModel.getMsgType() == 1 &&
                    messageModel.getSendState() == 0 &&
                    messageModel.getMsgType() == 1){
                listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.cancel), MSG_HANDLE_CANCEL_SEND);
            }else {
                listHandleBean = new ListHandleBean(BaseApp.getInstance().getString(R.string.delete), MSG_HANDLE_DELETE);
            }
            list.add(listHandleBean);
        }
        if (hasMore(messageModel)){
            ListHandleBean listHandleBean = new ListHandleBean(LanguageUtils.getString(R.string.chatActivity_vm_more), MSG_HANDLE_MORE);
            list.add(listHandleBean);
        }
        return list;
    }

    /**
     * 删除
     */
    public static final int MSG_HANDLE_DELETE = 1;
    /**
     * 复制
     */
    public static final int MSG_HANDLE_COPY = 2;
    /**
     * 转发
     */
    public static final int MSG_HANDLE_FORWARD = 3;
    /**
     * 撤回
     */
    public static final int MSG_HANDLE_CANCEL = 4;
    /**
     * 收藏
     */
    public static final int MSG_HANDLE_COLLECT = 5;
    /**
     * Code for the revert entry, added when hasRevert matches the message's bodyType; the nine
     * MSG_HANDLE_* codes are distinct, 1 to 9.
     */
    public static final int MSG_HANDLE_REVERT = 6;
    /**
     *取消
     */
    public static final int MSG_HANDLE_CANCEL_SEND = 7;
    /**
     *更多
     */
    public static final int MSG_HANDLE_MORE = 8;
    /**
     * 取消收藏
     */
    public static final int MSG_HANDLE_CANCEL_COLLECT = 9;

    /**
     * 当前消息是否有收藏功能
     * @param msg
     * @return
     */
    private static boolean hasCollect(MessageModel msg){
        // A null message or an empty bodyType disables the action and writes an info log; the same
        // guard opens hasForward, hasCopy and hasRevert.
        if (msg == null){
            BLog.i(TAG, "hasCollect,msg is null");
            return false;
        }
        boolean if_has = false;
        String bodyType = msg.getBodyType();
        if (TextUtils.isEmpty(bodyType)){
            BLog.i(TAG, "hasCollect,msg body is null");
            return false;
        }else{
            // Only bodyType "0" can be collected; any other code, e.g. "1", returns false.
            if_has = "0".equals(bodyType);
        }
        return if_has;
    }

    /**
     * 当前消息是否有转发功能
     * @param msg
     * @return
     */
    private static boolean hasForward(MessageModel msg){
        if (msg == null){
            BLog.i(TAG, "hasForward,msg is null");
            return false;
        }
        boolean if_has = false;
        String bodyType = msg.getBodyType();
        if (TextUtils.isEmpty(bodyType)){
            BLog.i(TAG, "hasForward,msg body is null");
            return false;
        }else{
            // Codes "0", "1", "2", "3", "4" and "24" always allow forwarding; "5" depends on the
            // local file, and any unlisted code such as "6" stays false.
            switch (bodyType){
                case "0":
                    if_has = true;
                    break;
                case "1":
                    if_has = true;
                    break;
                case "2":
                    if_has = true;
                    break;
                case "24":
                    if_has = true;
                    break;
                case "3":
                    if_has = true;
                    break;
                case "4":
                    if_has = true;
                    break;
                case "5":
                    // 只有本地已存在的文件才能转发
                    if (!TextUtils.isEmpty(msg.getSavePath())){
                        File file = new File(msg.getSavePath());
                        if_has = file.exists();
                    }
                    break;
            }
        }
        return if_has;
    }

    /**
     * 当前消息是否有删除功能
     * @param msg
     * @return
     */
    private static boolean hasDelete(MessageModel msg){
        if (msg == null){
            BLog.i(TAG, "hasDelete,msg is null");
            return false;
        }
        // Deletion is never restricted by body type.
        return true;
    }

    /**
     * 当前消息是否有复制功能
     * @param msg
     * @return
     */
    private static boolean hasCopy(MessageModel msg){
        if (msg == null){
            BLog.i(TAG, "hasCopy,msg is null");
            return false;
        }
        boolean if_has = false;
        String bodyType = msg.getBodyType();
        if (TextUtils.isEmpty(bodyType)){
            BLog.i(TAG, "hasCopy,msg body is null");
            return false;
        }else{
            // Copy is offered only for codes "0", "13", "29" and "30"; the default branch keeps
            // false.
            switch (msg.getBodyType()){
                case "0":
                    if_has = true;
                    break;
                case "13":
                    if_has = true;
                    break;
                case "29":
                    if_has = true;
                    break;
                case "30":
                    if_has = true;
                    break;
                default:
                    break;
            }
        }
        return if_has;
    }

    /**
     * 当前消息是否有 revert 选项
     */
    private static boolean hasRevert(MessageModel msg){
        if (msg == null){
            BLog.i(TAG, "hasRevert,msg is null");
            return false;
        }
        boolean if_has = false;
        String bodyType = msg.getBodyType();
        if (TextUtils.isEmpty(bodyType)){
            BLog.i(TAG, "hasRevert,msg body is null");
            return false;
        }else{
            // Revert is offered for codes "0", "1", "2", "4", "5", "13" and "27"; "3" and "24",
            // which can be forwarded, cannot be reverted.
            switch (msg.getBodyType()){
                case "0":
                    if_has = true;
                    break;
                case "1":
                    if_has = true;
                    break;
                case "2":
                    if_has = true;
                    break;
                case "4":
                    if_has = true;
                    break;
                case "5":
                    if_has = true;
                    break;
                case "13":
                    if_has = true;
                    break;
                case "27":
                    if_has = true;
                    break;
                default:
                    break;
            }
        }
        return if_has;
    }

    /**
     * 当前消息是否有撤销功能
     * 自己发出的消息，或群主对群聊消息
     */
    private static boolean hasCancel(MessageModel msg){
        // msg must be non-null here, since getBodyType is called on it before any check. The
        // body-type exclusion runs first, so even the sender cannot recall codes "6", "7", "29" or
        // "30".
        boolean if_has = false;
        //这些类型的消息不能撤回
        if ("6".equals(msg.getBodyType()) ||
                "7".equals(msg.getBodyType())||
                "29".equals(msg.getBodyType()) ||
                "30".equals(msg.getBodyType()) ){
            return false;
        }
        //自己发的消息可以撤回
        if (msg.getMsgType() == 1){
            if_has = true;
        }else{
            //标题为空的群聊消息，群主可以撤回
            if (TextUtils.isEmpty(msg.getTitle())){
                // 群组
                if ("1".equals(msg.getChatType())){
                    // Ownership is checked against the locally stored group; if no group row
                    // exists for the chat jid, recall stays disabled.
                    GroupModel groupModel = GroupSql.queryGroup(msg.getChatJid());
                    if (groupModel != null && Variables.getInstance().getJid().equals(groupModel.getOwnerJid())){
                        if_has = true;
                    }
                }
            }
        }
        return if_has;
    }

    /**
     * Offers the More entry for every body type except the same four codes that hasCancel refuses;
     * msg must be non-null.
     */
    private static boolean hasMore(MessageModel msg){
        //这些类型的消息没有更多选项
        if ("6".equals(msg.getBodyType()) ||
                "7".equals(msg.getBodyType())||
                "29".equals(msg.getBodyType()) ||
                "30".equals(msg.getBodyType()) ){
            return false;
        }
        return true;
    }
}
