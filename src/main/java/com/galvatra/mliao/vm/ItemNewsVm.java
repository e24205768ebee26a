/*
 * Wraps one conversation-list entry (NewsModel) as a data-binding view model for a list row. The
 * entry's type decides the title, preview text, avatar, unread badge and time, and each is
 * computed when the binding asks for it. For chat-type entries those getters read the newest
 * stored message and the user, friend and group tables, so repeated calls and sorting go back to
 * the database. Pin state lives in the entry's top time. readNews, toTop, cancelTop and delete
 * change the entry and persist it at once. compareTo puts pinned entries ahead of the rest, and
 * each group runs newest first.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.RobotMessageBean;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.galvatra.mliao.util.ExpressionUtils;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.vo.MessageData;

import java.util.List;

public class ItemNewsVm extends BaseVm implements Comparable<ItemNewsVm> {
    private NewsModel mNews;
    /**
     * Picked once in the constructor from the entry type and never changed afterwards, so later
     * avatar changes in the user table do not reach it.
     */
    private Drawable defaultHead;
    private Context mContext;

    /**
     * The switch reads the context parameter, not mContext, because mContext is only assigned
     * after it. Types with no case get the generic bx_default drawable.
     */
    public ItemNewsVm(@NonNull NewsModel news, Context context) {
        this.mNews = news;
        switch (mNews.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                // For one-to-one, private and stranger chats the placeholder is built from the
                // peer's user row, looked up by chat JID, which may be null if the peer is unknown
                // locally.
                defaultHead = UserInfoUtils.getHeadDrawable(context, UserSql.queryUser(mNews.getChatJid()));
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                defaultHead = context.getResources().getDrawable(R.mipmap.ic_group_head);
                break;
            case NewsModel.TYPE_CRM_ORDER:
                defaultHead = context.getResources().getDrawable(R.drawable.icon_mm_order);
                break;
            case NewsModel.TYPE_MM_SERVICE:
                defaultHead = context.getResources().getDrawable(R.drawable.icon_mm_service);
                break;
            case NewsModel.TYPE_BIND:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_bind_phone);
                break;
            case NewsModel.TYPE_ADD_FRIEND:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_set_add_friend);
                break;
            case NewsModel.TYPE_SET_HEAD:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_set_head);
                break;
            case NewsModel.TYPE_SET_NAME:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_set_info);
                break;
            case NewsModel.TYPE_SET_ID:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_set_info);
                break;
            case NewsModel.TYPE_SET_PSW:
                defaultHead = context.getResources().getDrawable(R.mipmap.icon_set_psw);
                break;
            case NewsModel.TYPE_MCHAT_SERVICE:
                defaultHead = context.getResources().getDrawable(R.drawable.icon_mm_order);
                break;
            default:
                defaultHead = context.getResources().getDrawable(R.drawable.bx_default);
                break;
        }
        // The getters that build titles and previews read resources through mContext, so it must
        // be set before any of them is called.
        mContext = context;
    }

    @Bindable
    public String getTitle() {
        // Stays empty for any type without a case, so the row shows a blank title rather than
        // null.
        String title = "";
        switch (mNews.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                // Uses the friend memo-name lookup keyed by the owning user and the peer, so the
                // title follows the local user's naming of that contact.
                title = FriendSql.queryMenoName(mNews.getUserJid(), mNews.getChatJid());
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
                // When the group row is missing, for example before group info has synced, the raw
                // chat JID is shown as the title.
                title = group == null ? mNews.getChatJid() : group.getGroupName();
                break;
            case NewsModel.TYPE_CRM_ORDER:
                title = LanguageUtils.getString(R.string.itemNewsVm_crm);
                break;
            case NewsModel.TYPE_MM_SERVICE:
                title = LanguageUtils.getString(R.string.itemNewsVm_mm);
                break;
            case NewsModel.TYPE_BIND:
                title = mContext.getResources().getString(R.string.chat_bind_phone_title);
                break;
            case NewsModel.TYPE_ADD_FRIEND:
                title = mContext.getResources().getString(R.string.chat_add_friend_title);
                break;
            case NewsModel.TYPE_SET_HEAD:
                title = mContext.getResources().getString(R.string.chat_set_head_title);
                break;
            case NewsModel.TYPE_SET_NAME:
                title = mContext.getResources().getString(R.string.chat_set_name_title);
                break;
            case NewsModel.TYPE_SET_ID:
                title = mContext.getResources().getString(R.string.chat_set_id_title);
                break;
            case NewsModel.TYPE_SET_PSW:
                title = mContext.getResources().getString(R.string.chat_set_psw_title);
                break;
            case NewsModel.TYPE_MCHAT_SERVICE:
                title = mContext.getResources().getString(R.string.galvatra_name);
                break;
        }


        return title;
    }

    @Bindable
    public SpannableString getContent() {
        // Remains null for types without a case here, such as TYPE_CRM_ORDER and TYPE_MM_SERVICE,
        // and for chat types that have no stored message yet.
        SpannableString content = null;
        switch (mNews.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_GROUP_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
            case NewsModel.TYPE_MCHAT_SERVICE:
                MessageModel message = getMessage(mNews.getUserJid(), mNews.getChatJid(), mNews.getType() + "");
                if (message != null) {
                    String text = splicingContent(message);
                    // splicingContent builds plain text, and ExpressionUtils.getReplace turns it
                    // into the SpannableString the row shows, using mContext.
                    content = ExpressionUtils.getInstance().getReplace(text, mContext);
                }
                break;
            case NewsModel.TYPE_BIND:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_bind_phone_content));
                break;
            case NewsModel.TYPE_ADD_FRIEND:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_add_friend_content));
                break;
            case NewsModel.TYPE_SET_HEAD:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_set_head_content));
                break;
            case NewsModel.TYPE_SET_NAME:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_set_name_content));
                break;
            case NewsModel.TYPE_SET_ID:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_set_id_content));
                break;
            case NewsModel.TYPE_SET_PSW:
                content = new SpannableString(mContext.getResources().getString(R.string.chat_set_psw_content));
                break;
        }
        return content;
    }

    @Bindable
    public String getHead() {
        // Only chat and group types get a head URL; other types return null and rely on the
        // default drawable. A missing user or group row yields an empty string instead.
        String head = null;
        switch (mNews.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                UserModel user = UserSql.queryUser(mNews.getChatJid());
                head = user == null ? "" : user.getHead();
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
                head = group == null ? "" : group.getGroupHead();
                break;
        }
        return head;
    }

    @Bindable
    public Drawable getDefaultHead() {
        return defaultHead;
    }

    @Bindable
    public int getUnReadCount() {
        return mNews.getUnRead();
    }

    @Bindable
    public boolean isAt() {
        return mNews.getIsAt();
    }

    @Bindable
    public String getTime() {
        // The formatted time comes from getTimeStamp, so it reflects the newest message rather
        // than the entry's own time when a message exists.
        return TimeUtils.getTimeType(getTimeStamp());
    }

    /**
     * Prefers the newest message's time and falls back to the entry's stored time only when no
     * message is found. Each call runs a message query.
     */
    private long getTimeStamp() {
        long timeStamp;
        MessageModel message = getMessage(mNews.getUserJid(), mNews.getChatJid(), mNews.getType() + "");
        if (message == null) {
            timeStamp = mNews.getTime();
        } else {
            timeStamp = message.getTime();
        }
        return timeStamp;
    }

    public NewsModel getNewsModel() {
        return mNews;
    }

    /**
     * Matches on the chat JID plus either the exact type or the wildcard -1. For example,
     * contains(jid, -1) is true for any entry with that chat JID, whatever its type.
     */
    public boolean contains(String userJid, int type) {
        return mNews.getChatJid().equals(userJid) && (mNews.getType() == type || type == -1);
    }

    public boolean isTop() {
        // Any positive top time counts as pinned, and cancelTop resets it to 0.
        return mNews != null && mNews.getTopTime() > 0;
    }

    public int getType() {
        return mNews.getType();
    }

    /**
     * Clears both the unread count and the @ flag, then writes the entry back so the badge stays
     * cleared after a reload.
     */
    public void readNews() {
        mNews.setUnRead(0);
        mNews.setIsAt(false);
        mNews.update();
    }

    /**
     * Stores the current time as the pin time, so in compareTo the most recently pinned entry
     * tends to sort first among pinned ones.
     */
    public void toTop() {
        mNews.setTopTime(System.currentTimeMillis());
        mNews.update();
    }

    public void cancelTop() {
        mNews.setTopTime(0);
        mNews.update();
    }

    public void delete() {
        mNews.delete();
    }

    /**
     * Picks the query by entry type. Private messages use queryPrivateMessages, and
     * TYPE_MCHAT_SERVICE passes the extra "100" argument. The type parameter is not read;
     * mNews.getType() decides instead.
     */
    private MessageModel getMessage(String userJid, String chatJid, String type) {
        List<MessageModel> message;
        if (mNews.getType() == NewsModel.TYPE_PRIVATE_MESSAGE) {
            message = MessageSql.queryPrivateMessages(userJid, chatJid, 1, 0);
        } else if (mNews.getType() == NewsModel.TYPE_MCHAT_SERVICE) {
            message = MessageSql.queryMessages(userJid, chatJid, 1, 0, "100");
        } else {
            message = MessageSql.queryMessages(userJid, chatJid, 1, 0);
        }
        // Both a null list and an empty list give null, which callers treat as no message yet.
        return message == null || message.isEmpty() ? null : message.get(0);
    }

    /**
     * Turns one message into one line of preview text. Decrypt failures get a fixed notice, some
     * body types map straight to a string or a message field, and everything else goes through the
     * default branch with an optional sender prefix.
     */
    private String splicingContent(MessageModel message) {
        if (message == null) {
            return "";
        } else if (message.getDecryptErr()) {
            return LanguageUtils.getString(R.string.itemNewsVm_message_no_read);
        } else {
            switch (message.getBodyType()) {
                case "27":
                    return LanguageUtils.getString(R.string.itemNewsVm_message_hostory);
                case "17":
                    return message.getText();
                case "26":
                    return message.getTitle();
                case "3":
                    return mContext.getString(R.string.position);
                case "6":
                    return mContext.getString(R.string.voice_call);
                case "7":
                    return mContext.getString(R.string.video_call);
                case "8":
                    return MsgModelUtils.getCancel(message);
                case "1008":
                case "1009":
                    return message.getText();
                case "100":
                case "105":
                    return MsgModelUtils.getGroupNotify(message);
                // Builds "<who> <burn setting>". msgType 1 selects the "your" wording and any
                // other value the "other" wording. A burn time of 0 means the timer was turned
                // off.
                case "50": {
                    StringBuilder builder = new StringBuilder(20);
                    if (message.getMsgType() == 1) {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_your));
                    } else {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_other));
                    }
                    if (message.getBurnTime() == 0) {
                        builder.append(" " + LanguageUtils.getString(R.string.itemNewsVm_turn_off_burn));
                    } else {
                        builder.append(" " + LanguageUtils.getString(R.string.itemNewsVm_set_timer) + " ");
                        String[] burn = BaseApp.getInstance().getResources().getStringArray(R.array.get_destruction_times);
                        // Burn time is stored in milliseconds and converted to seconds before
                        // lookup. For example, 30000 becomes 30, and
                        // BurnTimeUtils.getBurnPosition(30) gives the index into the
                        // get_destruction_times array.
                        long message_burnTime = message.getBurnTime() / 1000;
                        int position = BurnTimeUtils.getBurnPosition((int) message_burnTime);
                        builder.append(burn[position]);
                    }
                    return builder.toString();
                }
                case "51":
                    if (message.getMsgType() != 1) {
                        return LanguageUtils.getString(R.string.itemNewsVm_other_exit_mark);
                    }
                    // sent by this user: falls through to the recommended-user text
                case "24": {
                    // The message data is JSON naming a user JID. If it cannot be parsed, or that
                    // user is not stored locally, a generic user-info string is shown instead of
                    // the recommend text plus nickname.
                    MessageData data = JsonUtil.toBean(message.getData(), MessageData.class);
                    if (data == null) {
                        return LanguageUtils.getString(R.string.itemNewsVm_user_info);
                    } else {
                        UserModel user = UserSql.queryUser(data.getJid());
                        if (user == null) {
                            return LanguageUtils.getString(R.string.itemNewsVm_user_info);
                        } else {
                            StringBuilder builder = new StringBuilder(20);
                            builder.append(LanguageUtils.getString(R.string.itemNewsVm_recoment));
                            builder.append(user.getNickName());
                            return builder.toString();
                        }
                    }
                }
                // Received messages (msgType 0) in chat type "1" get a "<sender>:" prefix. After
                // that a body-type label is appended, or the text itself for "0". A body type with
                // no inner case adds nothing, so the result may be just the prefix or empty.
                default: {
                    StringBuilder builder = new StringBuilder(20);
                    // received messages of chat type "1" are prefixed with the sender's name
                    if (message.getMsgType() == 0 && "1".equals(message.getChatType())) {
                        if (message.getBodyType().equals("22") || message.getBodyType().equals("21")) {
                            try {
                                // Types "21" and "22" carry their sender name in the JSON data
                                // rather than in the user table. A parse failure is only printed,
                                // which leaves the prefix without a name.
                                RobotMessageBean messageBean = JSON.parseObject(message.getData(), RobotMessageBean.class);
                                if (messageBean != null) {
                                    builder.append(messageBean.getRobot_name());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            UserModel sendUser = UserSql.queryUser(message.getSender());
                            // A known sender is shown by the local user's memo name, and an
                            // unknown one by the generic chats string.
                            builder.append(sendUser != null ? FriendSql.queryMenoName(mNews.getUserJid(), sendUser) : mContext.getString(R.string.chats));
                        }
                        builder.append(":");
                    }
                    switch (message.getBodyType()) {
                        case "13"://回复消息
                            builder.append(LanguageUtils.getString(R.string.itemNewsVm_reply));
                            break;
                        case "5":
                            builder.append(LanguageUtils.getString(R.string.itemNewsVm_file));
                            break;
                        case "1":
                            builder.append(mContext.getString(R.string.voice));
                            break;
                        case "4":
                        case "10":
                            builder.append(mContext.getString(R.string.picture));
                            break;
                        case "9":
                            builder.append(mContext.getString(R.string.private_message));
                            break;
                        case "0":
                            builder.append(message.getText());
                            break;
                        case "22":
                        case "21":
                            try {
                                RobotMessageBean messageBean = JSON.parseObject(message.getData(), RobotMessageBean.class);
                                // A parse failure, or a null bean, throws inside the try and is
                                // only printed, so the preview falls back to the prefix alone.
                                builder.append(messageBean.getTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "2":
                            builder.append(mContext.getString(R.string.video));
                            break;
                        case "23"://截屏
                            builder.append(mContext.getString(R.string.screen_shot));
                            break;
                        case "30":
                            builder.append(mContext.getString(R.string.group_announcement));
                            break;
                        case "29"://提醒@
                            builder.append(mContext.getString(R.string.msg_remind));
                            break;
                        case "100":
                        case "105": {
                            switch (message.getDoType()) {
                                case "0":
                                    builder.append(mContext.getString(R.string.new_members_join));
                                    break;
                                case "3":
                                    builder.append(mContext.getString(R.string.group_create_success));
                                    break;
                                case "2":
                                case "1":
                                    builder.append(mContext.getString(R.string.members_leave_group));
                                    break;
                                case "4":
                                    builder.append(mContext.getString(R.string.group_name_modified));
                                    break;
                                case "11":
                                case "12":
                                case "15":
                                    builder.append(mContext.getString(R.string.MegModelUtils_chat_group_info));
                                    break;
                            }
                        }
                        break;
                    }
                    return builder.toString();
                }
            }
        }
    }

    /**
     * Pinned entries always come before unpinned ones. Among pinned entries, each is keyed by the
     * larger of its time and top time, larger first. For example, A with top time 500 and time 300
     * has key 500, and B with top time 200 and time 800 has key 800, so Long.compare(800, 500) = 1
     * and A sorts after B.
     */
    @Override
    public int compareTo(@NonNull ItemNewsVm another) {
        int result = -1;
        if (!isTop() && another.isTop()) {
            result = 1;
        } else if (isTop() && !another.isTop()) {
            result = -1;
        } else if (isTop() || another.isTop()) {
            long time = Math.max(mNews.getTime(), mNews.getTopTime());
            long timeAnother = Math.max(another.mNews.getTime(), another.mNews.getTopTime());
            result = Long.compare(timeAnother, time);
        } else {
            // Unpinned entries are ordered by their newest message time, newest first. Both
            // getTimeStamp calls query the database on every comparison, so sorting a long list
            // costs many queries.
            result = Long.compare(another.getTimeStamp(), getTimeStamp());
        }
        return result;
    }
}
