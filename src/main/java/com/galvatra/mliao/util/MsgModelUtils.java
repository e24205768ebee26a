/*
 * Builds the display text shown for chat messages from a MessageModel: group event notices, recall
 * notices, screenshot notices, previews for the conversation list, send-state icons and
 * burn-after-read hints. Several fields of the model hold JSON, such as the doer, the member list,
 * the text and the data. These are parsed with fastjson, and when a nickname is missing from the
 * JSON it is looked up in the local user, friend and group-member tables. getMessageContent is the
 * main entry point: it hands some body types to getGroupNotify and getCancel, puts a sender name
 * in front of group messages, and otherwise maps the body type to a label. The class keeps no
 * state of its own; every method reads only its argument, the current user's jid from Variables,
 * and string resources.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.bean.DoerBean;
import com.galvatra.mliao.bean.GroupBurnTimeBean;
import com.galvatra.mliao.bean.RobotMessageBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.vo.MessageData;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stateless holder of static helpers; nothing is ever instantiated and no method depends on the
 * order of earlier calls.
 */
public class MsgModelUtils {

    private static final String TAG = "MsgModelUtils";

    /**
     * 群通知
     * @param model
     * @return
     */
    public static String getGroupNotify(MessageModel model) {
        // Starts as the empty string, so any exception thrown inside the try (a bad JSON doer, a
        // null field) makes the method return "" instead of failing.
        String result = "";
        try {
            StringBuilder builder = new StringBuilder(32);
            // Switches on the doType string; a doType not listed leaves the builder empty and
            // returns "", and a null doType throws inside the try and also yields "".
            switch (model.getDoType()) {
                // 加入群
                case "0":
                    // With no doer, only the joiners are named. getToList returns null for an
                    // empty or missing list, which is why this branch checks before appending.
                    if (TextUtils.isEmpty(model.getDoer())) {
                        String joined = getToList(model.getDoList());
                        if (joined != null) {
                            builder.append(joined);
                        }
                        builder.append(BaseApp.getInstance().getString(R.string.joined_the_group));
                    } else {
                        // 检查邀请人是否在成员列表
                        DoerBean inviter = JSON.parseObject(model.getDoer(), DoerBean.class);
                        // 如果在的话不显示邀请人
                        if (model.getDoList().contains(inviter.getJid())) {
                            // 但是自己进群的时候,邀请人应该是"你"
                            if (!Variables.getInstance().getJid().equals(inviter.getJid())) {
                                // Only prepends the inviter's nickname when the inviter is someone
                                // else; when the current user invited, the text starts directly
                                // with the enter-group phrase.
                                builder.append(inviter.getNickname());
                            }

                            builder.append(LanguageUtils.getString(R.string.msgModelUtils_enter_group));
                        } else {
                            // 不在的话应该显示邀请人呀
                            String name = "";
                            // The local user table is consulted only when the doer has no nickname
                            // but does have a jid; if neither the JSON nor the table gives a name,
                            // name stays "".
                            if (TextUtils.isEmpty(inviter.getNickname()) && !TextUtils.isEmpty
                                    (inviter.getJid())) {
                                UserModel userModel = UserSql.queryUser(inviter.getJid());
                                if (userModel != null) {
                                    name = userModel.getNickName();
                                }
                            } else {
                                name = inviter.getNickname();
                            }
                            // Text order is inviter name, the invitation phrase, the joined names
                            // from getToList, then the joined-the-group phrase.
                            builder.append(name).append(BaseApp.getInstance().getString(R.string.invitation))
                                    .append
                                            (getToList(model.getDoList()))
                                    .append(BaseApp.getInstance().getString(R.string.joined_the_group));
                        }
                    }
                    break;
                case "2":// 退群
                    // Leaver notice. The doer's own nickname wins, and the local user record fills
                    // in only when the nickname is empty; a doer that parses to null adds nothing.
                    DoerBean outer = JSON.parseObject(model.getDoer(), DoerBean.class);
                    if (outer != null) {
                        String outerName = outer.getNickname();
                        if (TextUtils.isEmpty(outerName)) {
                            UserModel userModel = UserSql.queryUser(outer.getJid());
                            if (userModel != null) {
                                outerName = userModel.getNickName();
                            }
                        }
                        builder.append(outerName);
                        builder.append(BaseApp
                                .getInstance().getString(R.string.leave_group));
                    }
                    break;
                case "1":// 踢出群
                        // Kick notice built only from doList; the doer field is not read for this
                        // doType.
                        builder.append(getToList(model.getDoList())).append(BaseApp.getInstance()
                        .getString(R.string.removed_group));
                    break;
                case "3":// 创建群
                    DoerBean create = JSON.parseObject(model.getDoer(), DoerBean.class);
                    // When the creator is the current user, a phrase without a name is used;
                    // otherwise the creator's nickname from the JSON comes first.
                    if (Variables.getInstance().getJid().equals(create.getJid())) {
                        builder.append(BaseApp.getInstance().getString(R.string.launched_a_group_chat));
                    } else {
                        builder.append(create.getNickname()).append(BaseApp.getInstance().getString(R
                                .string
                                .launched_group_chat));
                    }
                    break;
                case "4":// 修改群名称
                    DoerBean mod = JSON.parseObject(model.getDoer(), DoerBean.class);
                    if (mod != null) {
                        // Only the modifier's nickname and the phrase are produced; the new group
                        // name itself is not read in this method.
                        builder.append( mod.getNickname() + " ");
                        builder.append(BaseApp.getInstance().getString(R.string.modify_group_name_as));
                    }
                    break;
                case "6":
                    // The group password from the model is placed between the two resource
                    // phrases.
                    builder.append(LanguageUtils.getString(R.string.msgModelUtils_send_chat_group))
                            .append
                                    (
                                    model.getGroupPassword()).append(LanguageUtils.getString(R
                            .string.msgModelUtils_join));
                    break;
                case "7":
                    builder.append(LanguageUtils.getString(R.string.msgModelUtils_join_other))
                            .append(getToList(model.getDoList()));
                    break;
                case "8":
                    DoerBean join = JSON.parseObject(model.getDoer(), DoerBean.class);
                    if (join != null) {
                        builder.append(join.getNickname());
                        builder.append(LanguageUtils.getString(R.string.msgModelUtils_join_group));
                    }
                    break;
                case "11":

                    // Start-chat notice: the current user is shown as the "you" string, anyone
                    // else by their local nickname, and an unknown user by no name at all before
                    // the phrase.
                    DoerBean begin = JSON.parseObject(model.getDoer(), DoerBean.class);
                    if (begin != null) {
                        if (Variables.getInstance().getJid().equals(begin.getJid())) {
                            builder.append(LanguageUtils.getString(R.string.msgModelUtils_you) + " ");
                        } else {
                            UserModel beginModel = UserSql.queryUser(begin.getJid());
                            if (beginModel != null) {
                                builder.append(beginModel.getNickName() + " ");
                            }
                        }
                        builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_start_chat));
                    }

                    break;
                case "12":
                    DoerBean end = JSON.parseObject(model.getDoer(), DoerBean.class);
                    if (end != null) {
                        // The doer must parse to a non-null object for the text to appear, but
                        // none of its fields are used.
                        builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_end_chat));
                    }
                    break;
                case "14":
                    DoerBean doerBean = JSON.parseObject(model.getDoer(), DoerBean.class);
                    BLog.e("----------获取群阅后即焚"," id = " + doerBean.getJid() + "   status" + doerBean.getStatus());
                    if (doerBean != null) {
                        if (Variables.getInstance().getJid().equals(doerBean.getJid())) {
                            builder.append(LanguageUtils.getString(R.string.msgModelUtils_you) + " ");
                        } else {
                            UserModel userModel = UserSql.queryUser(doerBean.getJid());
                            if (userModel != null) {
                                builder.append(""+userModel.getNickName());
                            }
                        }
                        builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_group_set_burn));

                        // groupBurnTime is parsed here as a JSON object with a burn_time field;
                        // when it is missing or not a long, time stays 0 and burnTimeToText(0)
                        // supplies the text.
                        GroupBurnTimeBean groupBurnTime = JSON.parseObject(model.getGroupBurnTime(), GroupBurnTimeBean.class);

                        long time = 0;

                        if(groupBurnTime != null && StringUtils.isLong(groupBurnTime.getBurn_time())){
                            time = Long.parseLong(groupBurnTime.getBurn_time());
                        }

                        builder.append(BurnTimeUtils.burnTimeToText(time));
                    }

                    break;
                case "15":
                    // The member list is parsed with a Gson TypeToken type handed to fastjson, and
                    // only the first entry is named as the new owner; the local user table fills
                    // in an empty nickname.
                    List<DoerBean> transList = JSON.parseObject(model.getDoList(), new TypeToken<List<DoerBean>>() {
                    }.getType());
                    if (transList != null && transList.size() > 0) {
                        String nickName = transList.get(0).getNickname();
                        if(TextUtils.isEmpty(nickName)){
                            UserModel userModel = UserSql.queryUser(transList.get(0).getJid());
                            if(userModel != null){
                                nickName =  userModel.getNickName();
                            }
                        }
                        builder.append(LanguageUtils.getString(R.string.group_transfer_notice) + " " +nickName);
                    }
                    break;
                default:
                    break;
            }
            result = builder.toString();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Parses a JSON array of DoerBean and joins their names with "、". For example,
     * [{nickname:"A"},{nickname:"B"}] gives "A、B". A missing or empty input, or an empty array,
     * returns null rather than "". An entry with no nickname and no local record adds an empty
     * name, so "A、、B" can occur.
     */
    private static String getToList(String toList) {
        String result = null;
        if (!TextUtils.isEmpty(toList)) {
            StringBuilder builder = new StringBuilder(16);
            List<DoerBean> addList = JSON.parseArray(toList, DoerBean.class);
            if (!(null == addList || addList.isEmpty())) {
                int size = addList.size();

                for (int i = 0; i < size; i++) {
                    DoerBean doerBean = addList.get(i);
                    String name = "";
                    if (TextUtils.isEmpty(doerBean.getNickname())) {
                        UserModel userModel = UserSql.queryUser(doerBean.getJid());
                        if (userModel != null) {
                            name = userModel.getNickName();
                        }

                    } else {
                        name = doerBean.getNickname();
                    }

                    builder
                    .append(name)
                    .append("、");
                }
                // Drops the trailing "、". This is safe because the list is non-empty here, so the
                // loop appended at least one separator.
                builder.deleteCharAt(builder.length() - 1);
                result = builder.toString();

            }
        }

        return result;
    }



    /**
     * 获取发送人
     *
     * @param model
     * @return
     */
    public static UserModel getSender(@NonNull MessageModel model) {
        // Resolves the jid with getSenderJid and returns the local user row; the result is
        // whatever UserSql.queryUser gives, and other callers in this file treat a null return as
        // "not stored".
        String senderJid = getSenderJid(model);

        return UserSql.queryUser(senderJid);
    }

    /**
     * 获取发送人Jid
     * 如果发送消息,则从userJid里取
     * 如果是群聊,则从sender字段里取
     * 如果为单聊,则取chatJid
     *
     * @param model
     * @return
     */
    public static String getSenderJid(@NonNull MessageModel model) {
        String senderJid;
        // The outgoing check (msgType 1) comes first, so an outgoing group message resolves to the
        // user's own jid rather than to the sender field.
        if (1 == model.getMsgType()) {
            senderJid = model.getUserJid();
        } else if ("1".equals(model.getChatType())) {
            senderJid = model.getSender();
        } else {
            senderJid = model.getChatJid();
        }

        return senderJid;
    }

    /**
     * 消息撤回提示文案
     *
     * @param model
     * @return
     */
    public static String getCancel(MessageModel model) {
        String result = "";
        CancelBean cancel;
        // A parse exception or an empty parse result returns early with "". Everything after this
        // point reads fields of cancel.
        try {
            cancel = JSON.parseObject(model.getText(), CancelBean.class);
        } catch (Exception e) {
            return result;
        }
        if (cancel == null) {
            return result;
        }

        StringBuilder builder = new StringBuilder(16);

        // Group chat. When from equals to, a member recalled their own message: the current user
        // gets the "you withdrew" text, and others get the sender's local nickname plus a phrase.
        // Otherwise a message recalled on behalf of another member is shown, addressed as "for
        // you" when the current user is the target.
        if ("1".equals(model.getChatType())) {
            if (cancel.getFrom().equals(cancel.getTo())) {
                if (model.getUserJid().equals(cancel.getFrom())) {
                    builder.append(BaseApp.getInstance().getString(R.string.you_have_withdrawn_a_message));
                } else {
                    UserModel userModel = UserSql.queryUser(cancel
                            .getFrom());
                    if (userModel != null) {
                        builder.append(userModel.getNickName());
                    }
                    builder.append(BaseApp.getInstance().getString(R.string.a_message_was_withdrawn));
                }
            } else {
                if (model.getUserJid().equals(cancel.getTo())) {
                    builder.append(BaseApp.getInstance().getString(R.string.the_main_group_withdrew_a_message_for_you));
                } else {
                    builder.append(BaseApp.getInstance().getString(R.string.the_main_group_withdrew));
                    // The target's nickname is placed between the two phrases; if the target is
                    // not in the local table, the phrases join with no name between them.
                    UserModel userModel = UserSql.queryUser(cancel
                            .getTo());
                    if (userModel != null) {
                        builder.append(userModel.getNickName());
                    }
                    builder.append(BaseApp.getInstance().getString(R.string.a_piece_of_news));
                }

            }

        } else {
            // Single chat only distinguishes whether the current user is the one who recalled.
            if (model.getUserJid().equals(cancel.getFrom())) {
                builder.append(BaseApp.getInstance().getString(R.string.you_have_withdrawn_a_message));

            } else {
                builder.append(BaseApp.getInstance().getString(R.string.other_party_withdrew_a_message));
            }
        }
        result = builder.toString();
        return result;
    }

    public static String getScreenText(MessageModel model) {
        // Picks the same jid as getSenderJid: the user's own jid for outgoing messages, the sender
        // field in group chats, otherwise the chat jid.
        String senderJid = model.getMsgType() == 1 ?
                model.getUserJid() : ("1".equals(model.getChatType()) ?
                model.getSender() : model.getChatJid());
        StringBuilder builder = new StringBuilder(16);
        // In group chats the name is resolved by precedence, with each later non-empty source
        // overriding the earlier one: raw jid, then local nickname, then the group-member
        // nickname, then the friend memo name. The member and friend lookups run only when the
        // user row exists. The chat jid goes through JidFactory.deleteService before the member
        // query.
        if ("1".equals(model.getChatType())) {
            UserModel userModel = UserSql.queryUser(senderJid);
            String menoName;
            if (userModel == null) {
                menoName = senderJid;
            } else {
                menoName = TextUtils.isEmpty(userModel.getNickName()) ? senderJid : userModel.getNickName();
                GroupMemberModel groupMemberModel = GroupMemberSql.queryMember(JidFactory.deleteService(model.getChatJid()), senderJid);
                if (groupMemberModel != null && !TextUtils.isEmpty(groupMemberModel.getNickName())) {
                    menoName = groupMemberModel.getNickName();
                }
                FriendModel friendModel = FriendSql.query(Variables.getInstance().getJid(), senderJid);
                if (friendModel != null && !TextUtils.isEmpty(friendModel.getMemoName())) {
                    menoName = friendModel.getMemoName();
                }
            }
            // Whatever name was found, a sender equal to the current user is always shown as the
            // "you" string.
            if (!TextUtils.isEmpty(senderJid) && senderJid.equals(Variables.getInstance().getJid())) {
                menoName = LanguageUtils.getString(R.string.msgModelUtils_you);
            }
            builder.append(menoName).append(LanguageUtils.getString(R.string.msgModelUtils_screenshot));
        } else if (1 == model.getMsgType()) {
            builder.append(LanguageUtils.getString(R.string.msgModelUtils_you_screenshot));
        } else {
            builder.append(LanguageUtils.getString(R.string.msgModelUtils_other_screenshot));
        }

        return builder.toString();
    }

    /**
     * 消息状态
     *
     * @param msgSendState
     * @return
     */
    @DrawableRes
    public static int getSenderStateDrawable(int msgSendState) {
        // Maps send states 1, 2 and 3 to three check-mark icons; any other state returns 0, which
        // callers receive as "no drawable".
        int res = 0;
        switch (msgSendState) {
            case 1:
                res = R.mipmap.icon_ok;
                break;
            case 2:
                res = R.mipmap.icon_ok_two;
                break;
            case 3:
                res = R.mipmap.icon_ok_read;
                break;
            default:
                res = 0;
                break;
        }

        return res;
    }

    /**
     * 格式化显示消息内容
     *
     * @param tempMsg model
     * @return
     */
    public static String getMessageContent(@NonNull MessageModel tempMsg) {
        String result;
        // A message that failed decryption shows the unreadable text whatever its body type.
        if (tempMsg.getDecryptErr()) {
            result = LanguageUtils.getString(R.string.msgAdapter_connot_read);
        } else {
            Context applicationContext = BaseApp.getInstance();
            StringBuilder builder = new StringBuilder(20);
            // Most cases return at once. Only "24", and "51" when the message is outgoing, break
            // out of the switch to reach the recommendation-card handling below. The default case
            // builds and returns its own preview.
            switch (tempMsg.getBodyType()) {
                case "27":
                    return LanguageUtils.getString(R.string.itemNewsVm_message_hostory);
                case "17":
                    return tempMsg.getText();
                case "26":
                    return tempMsg.getTitle();
                case "3":
                    return applicationContext.getString(R.string.position);
                case "6":
                    return applicationContext.getString(R.string.voice_call);
                case "7":
                    return applicationContext.getString(R.string.video_call);
                case "8":
                    return getCancel(tempMsg);
                case "1008":
                    return applicationContext.getString(R.string.msgAdapter_not_friend);
                case "1009":
                    return tempMsg.getText();
                case "100":
                case "105":
                    return getGroupNotify(tempMsg);
                case "50":
                    if (tempMsg.getMsgType() == 1) {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_your) + " ");
                    } else {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_other) + " ");
                    }

                    // A burnTime of 0 means burning was turned off; any other value is treated as
                    // milliseconds.
                    if (tempMsg.getBurnTime() == 0) {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_turn_off_burn));
                    } else {
                        builder.append(LanguageUtils.getString(R.string.itemNewsVm_set_timer));
                        String[] stringArray = BaseApp.getInstance().getResources().getStringArray(R.array.get_destruction_times);
                        // The milliseconds are converted to whole seconds and mapped to an index
                        // into the get_destruction_times array. For example, 30000 ms becomes 30
                        // and is passed to getBurnPosition(30), and the label at the returned
                        // index is appended.
                        long burnTime = tempMsg.getBurnTime() / 1000;
                        int index = BurnTimeUtils.getBurnPosition((int) burnTime);
                        builder.append(stringArray[index]);
                    }
                    return builder.toString();
                case "51":
                    if (tempMsg.getMsgType() != 1) {
                        return LanguageUtils.getString(R.string.itemNewsVm_other_exit_mark);
                    }
                    break;
                case "24":
                    break;
                default:
                    // 群聊中收到的消息前加上发送人名称
                    if (tempMsg.getMsgType() == 0 && "1".equals(tempMsg.getChatType())) {
                        if (tempMsg.getBodyType().equals("22") || tempMsg.getBodyType().equals("21")) {
                            RobotMessageBean robotMessageBean = JSON.parseObject(tempMsg.getData(), RobotMessageBean.class);
                            builder.append(robotMessageBean.getRobot_name());
                        } else {
                            UserModel userModel = UserSql.queryUser(tempMsg.getSender());
                            if (userModel != null) {
                                builder.append(FriendSql.queryMenoName(tempMsg.getUserJid(), userModel));
                            } else {
                                builder.append(applicationContext.getString(R.string.chats));
                            }
                        }
                        builder.append(":");
                    }
                    // Appends a type label after the optional prefix; a body type not listed adds
                    // nothing, so the preview can be just "name:" or empty.
                    switch (tempMsg.getBodyType()) {
                        case "0":
                        case "200":
                            builder.append(tempMsg.getText());
                            break;
                        case "1":
                            builder.append(applicationContext.getString(R.string.voice));
                            break;
                        case "2":
                            builder.append(applicationContext.getString(R.string.video));
                            break;
                        case "4":
                        case "10":
                            builder.append(applicationContext.getString(R.string.picture));
                            break;
                        case "5":
                            builder.append(LanguageUtils.getString(R.string.itemNewsVm_file));
                            break;
                        case "9":
                            builder.append(applicationContext.getString(R.string.private_message));
                            break;
                        case "13":
                            builder.append(LanguageUtils.getString(R.string.itemNewsVm_reply));
                            break;
                        case "21":
                        case "22":
                            // A data JSON that fails to parse only loses the title here; the
                            // preview still returns with whatever the prefix produced.
                            try {
                                RobotMessageBean robotMessageBean = JSON.parseObject(tempMsg.getData(), RobotMessageBean.class);
                                builder.append(robotMessageBean.getTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "23":
                            builder.append(applicationContext.getString(R.string.screen_shot));
                            break;
                        case "29":
                            builder.append(applicationContext.getString(R.string.msg_remind));
                            break;
                        case "30":
                            builder.append(applicationContext.getString(R.string.group_announcement));
                            break;
                        case "100":
                        case "105":
                            // In the preview, group notices show a short label per doType rather
                            // than the full text from getGroupNotify. After that label, the
                            // group-info string is appended for every doType, including unknown
                            // ones.
                            switch (tempMsg.getDoType()) {
                                case "0":
                                    builder.append(applicationContext.getString(R.string.new_members_join));
                                    break;
                                case "1":
                                case "2":
                                    builder.append(applicationContext.getString(R.string.members_leave_group));
                                    break;
                                case "3":
                                    builder.append(applicationContext.getString(R.string.group_create_success));
                                    break;
                                case "4":
                                    builder.append(applicationContext.getString(R.string.group_name_modified));
                                    break;
                                case "11":
                                case "12":
                                case "15":
                                    builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_chat_group_info));
                                    break;
                                case "14":
                                    long time = 0;
                                    // Unlike getGroupNotify, which reads a JSON object,
                                    // groupBurnTime is read here as a plain number string; a
                                    // non-numeric value leaves time at 0.
                                    if (StringUtils.isLong(tempMsg.getGroupBurnTime())) {
                                        time = Long.parseLong(tempMsg.getGroupBurnTime());
                                    }

                                    builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_group_set_burn) + BurnTimeUtils.burnTimeToText(time));
                                    break;
                                default:
                                    break;
                            }
                            builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_chat_group_info));
                            break;
                        case "1100":
                            builder.append(BaseApp.getInstance().getString(R.string.MegModelUtils_chat_group_info));
                            break;
                        default:
                            break;
                    }
                    // The assembled preview is passed through ExpressionUtils.getReplace and then
                    // turned back into a plain String; a null result becomes "".
                    SpannableString spannable = ExpressionUtils.getInstance().getReplace(builder.toString(),
                            applicationContext);

                    return spannable == null ? "" : spannable.toString();
            }
            // Reached only for body "24" and outgoing "51". The data JSON must hold a jid, and a
            // jid found locally gives the recommend phrase plus that nickname. Unparseable data or
            // an unknown user falls back to the generic user-info string.
            MessageData messageData = JsonUtil.toBean(tempMsg.getData(), MessageData.class);
            if (messageData == null) {
                result = LanguageUtils.getString(R.string.itemNewsVm_user_info);
            } else {
                UserModel userModel = UserSql.queryUser(messageData.getJid
                        ());
                if (null != userModel) {
                    result = LanguageUtils.getString(R.string.itemNewsVm_recoment) + userModel.getNickName();
                } else {
                    result = LanguageUtils.getString(R.string.itemNewsVm_user_info);
                }
            }
        }

        return result;
    }

    /**
     * 阅后即焚通知消息文案
     * @param tempMsg
     * @return
     */
    public static String burnTimeHint(@NonNull MessageModel tempMsg) {
        // Uses the same rules as body type 50 in getMessageContent, with 0 meaning off and
        // milliseconds mapped to a label index, but with its own string resources and no space
        // after the your/other prefix.
        StringBuilder stringBuilder = new StringBuilder(20);
        if (tempMsg.getMsgType() == 1) {
            stringBuilder.append(LanguageUtils.getString(R.string.MsgSingleAdapter_your));
        } else {
            stringBuilder.append(LanguageUtils.getString(R.string.MsgSingleAdapter_other));
        }

        if (tempMsg.getBurnTime() == 0) {
            return stringBuilder.append(LanguageUtils.getString(R.string.MsgSingleAdapter_close_burn)).toString();
        } else {
            stringBuilder.append(LanguageUtils.getString(R.string.MsgSingleAdapter_set_burn));
            String[] stringArray = BaseApp.getInstance().getResources().getStringArray(R.array.get_destruction_times);
            // Seconds derived from milliseconds select the label. For example, 60000 ms becomes
            // 60, and getBurnPosition(60) picks the array entry that is appended.
            long burnTime = tempMsg.getBurnTime() / 1000;
            int index = BurnTimeUtils.getBurnPosition((int) burnTime);

            return stringBuilder.append(stringArray[index]).toString();
        }
    }

    /**
     * 马赛克通知消息文案
     * @param tempMsg
     * @return
     */
    public static String quitMosaicHint(@NonNull MessageModel tempMsg) {
        // Outgoing messages produce no hint text; only an incoming message yields the
        // other-party-exit string.
        if (tempMsg.getMsgType() == 1) {
            return "";
        } else {
            return LanguageUtils.getString(R.string.MsgSingleAdapter_other_exit);
        }
    }

}
