/*
 * Turns a chat's message list into RecyclerView rows by mapping each message's item type and send
 * flag to a view type, then building the matching holder. getRealItemViewType picks the view type,
 * and getLayoutId chooses the outer row shell for it (sent, received, hint or decrypt error).
 * onCreateViewHolder inflates the per-type content layout into that shell's item_msg_content group
 * and wraps it in a type-specific holder. refreshHolder lets the holder bind its data, then
 * applies the fake-message background and the selection check box. openCheck, clickCheckMsg,
 * getCheckMsg and closeCheck run a multi-select mode of at most 50 messages, and clickCheckMsg
 * needs openCheck to have been called first.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.holder.MsgAudioHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgErrHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgFileHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgHintHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgImageHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgLocationHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgMergeHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgPersonalHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgRemindHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgReplyHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgRobotHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgTextHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgVideoHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgVideoTalkHolder;
import com.galvatra.mliao.ui.adapter.holder.MsgVoiceTalkHolder;
import com.galvatra.mliao.widget.MessageStateView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Msg2Adapter extends ExtendAdapter<ItemMsgData> {

    /**
     * Holds the selected messages while check mode is on and is null when it is off. clickCheckMsg
     * treats null as a call-order error, and getCheckMsg treats it as no selection.
     */
    private HashSet<ItemMsgData> checkSet;

    /**
     * Toggled by setFollowJid: passing the current value again clears it.
     */
    private String mFollowJid = "";

    /**
     * True between openCheck and closeCheck; refreshHolder uses it to show or hide each row's
     * check box.
     */
    private boolean mOpenCheck;

    private SeekBar.OnSeekBarChangeListener mSeekBarListener;

    private static final String TAG = Msg2Adapter.class.getSimpleName();

    /*解析错误*/
    private static final int DECRYPT_ERR = 25;
    /*------发送------*/
    /**
     * 发送文字
     */
    private static final int SEND_TEXT = 0;
    /**
     * 发送图片
     */
    private static final int SEND_IMG = 1;
    /**
     * 发送语音
     */
    private static final int SEND_AUDIO = 2;
    /**
     * 发送位置
     */
    private static final int SEND_LOCATION = 3;
    /**
     * 发送阅后即焚文字
     */
    private static final int SEND_SNAPCHAT_TEXT = 4;
    /**
     * 发送阅后即焚图片
     */
    private static final int SEND_SNAPCHAT_IMG = 5;
    /**
     * 发送语音通话
     */
    private static final int SEND_VOICE_TALK = 13;
    /**
     * 发送视频通话
     */
    private static final int SEND_VIDEO_TALK = 15;
    /**
     * 发送文件
     */
    private static final int SEND_FILE = 17;
    /**
     * 发送撤回消息
     */
    private static final int SEND_REVERT = 19;
    /**
     * 发送个人名片
     */
    private static final int SEND_PERSONAL_CARD = 26;
    /**
     * 发送视频消息
     */
    private static final int SEND_VIDEO = 29;
    /**
     * 合并转发
     */
    private static final int SEND_MERGE_FORWARD = 32;

    /*------接收------*/
    /**
     * 接收文字
     */
    private static final int RECEIVE_TEXT = 6;
    /**
     * 接收图片
     */
    private static final int RECEIVE_IMG = 7;
    /**
     * 接收语音
     */
    private static final int RECEIVE_AUDIO = 8;
    /**
     * 接收位置
     */
    private static final int RECEIVE_LOCATION = 9;
    /**
     * 接收阅后即焚文字
     */
    private static final int RECEIVE_SNAPCHAT_TEXT = 10;
    /**
     * 接收阅后即焚图片
     */
    private static final int RECEIVE_SNAPCHAT_IMG = 11;
    /**
     * 接收语音通话
     */
    private static final int RECEIVE_VOICE_TALK = 14;
    /**
     * 接收视频通话
     */
    private static final int RECEIVE_VIDEO_TALK = 16;
    /**
     * 接收文件
     */
    private static final int RECEIVE_FILE = 18;
    /**
     * 接收撤回消息
     */
    private static final int RECEIVE_REVERT = 20;
    /**
     * 接收机器人消息
     */
    private static final int RECEIVE_ROBOT = 22;
    /**
     * 接收个人名片
     */
    private static final int RECEIVE_PERSONAL_CARD = 27;
    /**
     * 接收视频消息
     */
    private static final int RECEIVE_VIDEO = 28;
    /**
     * 接收群公告
     */
    private static final int RECEIVE_ANNOUNCEMENT = 30;
    /**
     * 接收合并转发
     */
    private static final int RECEIVE_MERGE_FORWARD = 33;
    /*------------------*/

    /*接收@ 消息*/
    private static final int RECEIVE_REMIND = 290;
    /**
     * 系统消息
     */
    private static final int HINT = 12;
    /**
     * Returned for item types that getRealItemViewType doesn't map. getLayoutId gives it the hint
     * layout, and onCreateViewHolder gives it a holder around an empty View.
     */
    private static final int NONE = -1;
    /**
     * Computed once in the three-argument constructor and false otherwise.
     */
    private boolean isPrivacyFriend;
    /**
     * Chat partner's jid, read only for the privacy-friend lookup below.
     */
    private String mChatJid;

    public Msg2Adapter(Context cxt, List<ItemMsgData> datas) {
        super(cxt,datas);
    }

    public Msg2Adapter(Context cxt, List<ItemMsgData> datas, String chatJid) {
        super(cxt, datas);
        mChatJid = chatJid;
        // Without a chat jid the privacy lookup is skipped and isPrivacyFriend stays false, so the
        // fake background in refreshHolder never applies.
        if (chatJid != null) {
            isPrivacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), mChatJid);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        // Every send type shares the sent-row shell and every receive type shares the received-row
        // shell; the per-type content goes inside later, in onCreateViewHolder.
        switch (viewType) {
            case SEND_TEXT://发送文字
            case SEND_IMG://发送图片
            case SEND_AUDIO://发送语音
            case SEND_LOCATION://发送位置
            case SEND_SNAPCHAT_TEXT://发送即阅后焚文字
            case SEND_SNAPCHAT_IMG://发送即阅后焚图片
            case SEND_VIDEO_TALK://发送视频聊天
            case SEND_FILE:
            case SEND_VOICE_TALK://语音通话
            case SEND_REVERT://撤回
            case SEND_VIDEO:
            case SEND_PERSONAL_CARD:
            case SEND_MERGE_FORWARD:
                return R.layout.item_msg_send;

            case RECEIVE_TEXT://接收信息
            case RECEIVE_IMG:
            case RECEIVE_AUDIO:
            case RECEIVE_LOCATION:
            case RECEIVE_SNAPCHAT_TEXT://接收阅后即焚文字
            case RECEIVE_SNAPCHAT_IMG://接收阅后即焚图片
            case RECEIVE_VIDEO_TALK:
            case RECEIVE_VOICE_TALK:
            case RECEIVE_FILE:
            case RECEIVE_REVERT:
            case RECEIVE_ROBOT:
            case RECEIVE_PERSONAL_CARD:
            case RECEIVE_VIDEO:
            case RECEIVE_ANNOUNCEMENT:
            case RECEIVE_MERGE_FORWARD:
            case RECEIVE_REMIND:
                return R.layout.item_msg_rec;

            case HINT:
                return R.layout.item_msg_hint;

            case DECRYPT_ERR:
                return R.layout.item_decrypt_err;

            // Unknown types, NONE included, get the hint layout.
            default:
                return R.layout.item_msg_hint;
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        ItemMsgData data = getItemData(position);
        // Type 14 is handled before the cast below, so hint items need not be ItemMsgContentData.
        // Every other item must be, or the cast throws ClassCastException.
        if (data.getItemType() == 14) {
            return HINT;
        }
        ItemMsgContentData contentData = (ItemMsgContentData) data;
        // Example: an item of type 19 with send true yields SEND_IMG (1), so getLayoutId picks
        // item_msg_send, and onCreateViewHolder puts layout_msg_send_img inside it with a
        // MsgImageHolder. With send false it yields RECEIVE_IMG (7) and the received shell.
        switch (contentData.getItemType()) {
            case 15:
                return contentData.send ? SEND_TEXT : RECEIVE_TEXT;
            case 19:
                return contentData.send ? SEND_IMG : RECEIVE_IMG;
            case 16:
                return contentData.send ? SEND_AUDIO : RECEIVE_AUDIO;
            case 18:
                return contentData.send ? SEND_LOCATION : RECEIVE_LOCATION;
            case 25:
                return contentData.send ? SEND_PERSONAL_CARD : RECEIVE_PERSONAL_CARD;
            case 20:
                return contentData.send ? SEND_FILE : RECEIVE_FILE;
            // Types 24, 30 and 290 map to their receive view type whatever the send flag is, and
            // 27 maps to the decrypt-error row.
            case 24:
                return RECEIVE_ROBOT;
            case 22:
                return contentData.send ? SEND_VIDEO_TALK : RECEIVE_VIDEO_TALK;
            case 21:
                return contentData.send ? SEND_VOICE_TALK : RECEIVE_VOICE_TALK;
            case 27:
                return DECRYPT_ERR;
            case 17:
                return contentData.send ? SEND_VIDEO : RECEIVE_VIDEO;
            case 30:
                return RECEIVE_ANNOUNCEMENT;
            case 23:
                return contentData.send ? SEND_REVERT : RECEIVE_REVERT;
            case 290:
                return RECEIVE_REMIND;
            case 26:
                return contentData.send ? SEND_MERGE_FORWARD : RECEIVE_MERGE_FORWARD;
            default:
                return NONE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types found in mHeadViews are served first, with a plain holder around the stored
        // view, before any message type is considered.
        if (mHeadViews.get(viewType) != null) {
            return new BaseViewHolder<>(mHeadViews.get(viewType), this);
        }

        // Hint and decrypt-error rows use their outer layout as is, with no inner content layout.
        if (viewType == HINT) {
            return new MsgHintHolder(createItemView(parent, viewType), this);
        }

        if (viewType == DECRYPT_ERR) {
            return new MsgErrHolder(createItemView(parent, viewType), this);
        }

        ViewDataBinding binding;
        BaseViewHolder holder;
        // The shell from getLayoutId is inflated first. Each case below inflates its content
        // layout straight into the shell's item_msg_content group (attachToParent true), and the
        // holder receives both the shell view and the inner binding.
        View view = super.createItemView(parent, viewType);
        ViewGroup msgView = (ViewGroup) view.findViewById(R.id.item_msg_content);
        switch (viewType) {
            case SEND_TEXT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_text, msgView, true);
                holder = new MsgTextHolder(view, binding, this);
                break;
            case RECEIVE_TEXT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_text, msgView, true);
                holder = new MsgTextHolder(view, binding, this);
                break;
            case SEND_FILE:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_file, msgView, true);
                holder = new MsgFileHolder(view, binding, this);
                break;
            case RECEIVE_FILE:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_file, msgView, true);
                holder = new MsgFileHolder(view, binding, this);
                break;
            // Call rows reuse the text content layouts and differ only in holder class.
            case SEND_VIDEO_TALK:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_text, msgView, true);
                holder = new MsgVideoTalkHolder(view, binding, this);
                break;
            case SEND_VOICE_TALK:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_text, msgView, true);
                holder = new MsgVoiceTalkHolder(view, binding, this);
                break;
            case RECEIVE_VIDEO_TALK:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_text, msgView, true);
                holder = new MsgVideoTalkHolder(view, binding, this);
                break;
            case RECEIVE_VOICE_TALK:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_text, msgView, true);
                holder = new MsgVoiceTalkHolder(view, binding, this);
                break;
            case SEND_REVERT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_revert, msgView, true);
                holder = new MsgReplyHolder(view, binding, this);
                break;
            case RECEIVE_REVERT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_revert, msgView, true);
                holder = new MsgReplyHolder(view, binding, this);
                break;
            case SEND_IMG:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_img, msgView, true);
                holder = new MsgImageHolder(view, binding, this);
                break;
            case RECEIVE_IMG:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_img, msgView, true);
                holder = new MsgImageHolder(view, binding, this);
                break;
            // Location, personal card and merge-forward rows each use one content layout for both
            // directions.
            case SEND_LOCATION:
            case RECEIVE_LOCATION:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_location, msgView, true);
                holder = new MsgLocationHolder(view, binding, this);
                break;
            case RECEIVE_AUDIO:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_audio, msgView, true);

                holder = new MsgAudioHolder(view, binding, this, mSeekBarListener);
                break;
            case SEND_AUDIO:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_audio, msgView, true);

                holder = new MsgAudioHolder(view, binding, this, mSeekBarListener);
                break;
            case RECEIVE_ROBOT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .item_fg_receive_message, msgView, true);
                holder = new MsgRobotHolder(view, binding, this);
                break;
            case RECEIVE_PERSONAL_CARD:
            case SEND_PERSONAL_CARD:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .item_personal_card_send, msgView, true);
                holder = new MsgPersonalHolder(view, binding, this);
                break;
            case SEND_VIDEO:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_send_video, msgView, true);
                holder = new MsgVideoHolder(view, binding, this);
                break;
            case RECEIVE_VIDEO:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .layout_msg_rec_video, msgView, true);
                holder = new MsgVideoHolder(view, binding, this);
                break;
            case RECEIVE_MERGE_FORWARD:
            case SEND_MERGE_FORWARD:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .item_msg_merge_forward, msgView, true);
                holder = new MsgMergeHolder(view, binding, this);
                break;
            // Announcements have their own layout but use the same holder class as merge-forward
            // rows.
            case RECEIVE_ANNOUNCEMENT:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .item_msg_group_announcement, msgView, true);
                holder = new MsgMergeHolder(view, binding, this);
                break;
            case RECEIVE_REMIND:
                binding = DataBindingUtil.inflate(mInflater, R.layout
                        .item_msg_group_remind, msgView, true);
                holder = new MsgRemindHolder(view, binding, this);
                break;
            // Reached for NONE: the shell inflated above goes unused, and the holder wraps a new
            // empty View instead.
            default:
                holder = new BaseViewHolder<>(new View(mContext), this);
                break;
        }
        return holder;
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        // The holder binds its own content first; the fake background and the check box below are
        // applied on top of that.
        holder.onRefreshHolder(getItemData(position));
        ImageView check = holder.findViewById(R.id.item_msg_check);
        ItemMsgData item = mData.get(position);

        MessageStateView item_msg_text = holder.findViewById(R.id.item_msg_text);
        // The fake background applies only to types 15 to 20, which getRealItemViewType maps to
        // text, audio, video, location, image and file. It also needs privacy-space rights, normal
        // mode, a privacy-friend chat partner and an item fake flag of 1.
        if (item_msg_text != null &&
                (getItemData(position).getItemType() == 15
                        || getItemData(position).getItemType() == 16
                        || getItemData(position).getItemType() == 17
                        || getItemData(position).getItemType() == 18
                        || getItemData(position).getItemType() == 19
                        || getItemData(position).getItemType() == 20)
                && item_msg_text != null &&
                AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                AdvanceFunctionManager.getInstance().isNormalMode() && isPrivacyFriend &&
                item.getFake() == 1) {
            item_msg_text.setBackgroundResource(R.drawable.bg_send_fake_msg);
        }

        if (check != null) {
            // Starts from the global check mode and is switched off per row for types 21 and 22,
            // which map to the call view types.
            boolean openCheckState = mOpenCheck;
            // voice and video calls cannot be selected
            switch (getItemData(position).getItemType()) {
                case 21:
                case 22:
                    openCheckState = false;
                    break;
            }
            // Reset on every bind because holders are reused, and an earlier type-26 row may have
            // left the box disabled.
            check.setEnabled(true);
            if (openCheckState) {
                ItemMsgData data = getItemData(position);
                ItemMsgContentData contentData = (ItemMsgContentData) data;
                // Type 26 rows show a disabled, unchecked box; clickCheckMsg likewise never adds
                // them.
                if (contentData != null && contentData
                        .getItemType() == 26) {
                    check.setVisibility(View.VISIBLE);
                    check.setTag(R.id.msg_position, position);
                    check.setImageResource(R.mipmap.ic_add_friend_check_false);
                    check.setEnabled(false);
                } else {
                    check.setEnabled(true);
                    check.setVisibility(View.VISIBLE);
                    check.setTag(R.id.msg_position, position);
                    // Membership is looked up by the data object, so a recycled row rebuilds its
                    // checked image from checkSet rather than from the holder's old state.
                    if (checkSet != null && checkSet.contains(mData.get(position))) {
                        check.setImageResource(R.mipmap.icon_check);
                    } else {
                        check.setImageResource(R.mipmap.icon_uncheck);
                    }
                }
            } else {
                // With check mode on, INVISIBLE keeps the box's space on rows that can't be
                // selected; with it off, GONE removes the space.
                check.setVisibility(mOpenCheck ? View.INVISIBLE : View.GONE);
            }
        }
    }

    public void setFollowJid(String followJid) {
        // Calling with the current value clears it, so repeated calls with one jid switch between
        // that jid and the cleared state.
        if (mFollowJid.equals(followJid)) {
            mFollowJid = "";
        } else {
            mFollowJid = followJid;
        }
    }

    public void openCheck() {
        mOpenCheck = true;
        // Each call starts a fresh empty selection and drops any earlier one; the capacity of 50
        // matches the limit in clickCheckMsg.
        checkSet = new HashSet<>(50);
    }

    public void closeCheck() {
        mOpenCheck = false;
        if (checkSet != null) {
            checkSet.clear();
        }
        // After this, clickCheckMsg throws until openCheck runs again, and getCheckMsg returns
        // null.
        checkSet = null;
    }

    /**
     * @return false when the selection limit is reached
     */
    public boolean clickCheckMsg(ItemMsgData itemMsgData) {
        if (checkSet == null) {
            // Enforces the call order: selection works only after openCheck.
            throw new NullPointerException("没有开启选择框，请检查是否有调用过 openCheck()方法");
        }
        if (itemMsgData instanceof ItemMsgContentData) {
            ItemMsgContentData msgData = (ItemMsgContentData) itemMsgData;
            // Type 26 items report success but are never added, matching the disabled box
            // refreshHolder shows for them.
            if (msgData != null && (msgData.getItemType() == 26)) {
                return true;
            }
        }
        // Clicking a selected message deselects it. A new one is added only while fewer than 50
        // are held, so the 51st distinct selection returns false and leaves the set unchanged.
        if (checkSet.contains(itemMsgData)) {
            checkSet.remove(itemMsgData);
        } else if (checkSet.size() < 50) {
            checkSet.add(itemMsgData);
        } else {
            return false;
        }
        return true;
    }

    public boolean isOpenCheck() {
        return mOpenCheck;
    }

    public ArrayList<ItemMsgData> getCheckMsg() {
        // Null, not an empty list, means nothing is selected or check mode is off.
        if (checkSet == null || checkSet.isEmpty()) {
            return null;
        }
        // Returns a copy, so later clicks don't change it; its order is the HashSet's iteration
        // order, not the message order.
        return new ArrayList<>(checkSet);
    }

}
