/*
 * Backs the chat screen's extra-functions panel: it reads the user JID, chat JID, chat type and
 * optional group JID from saved state or arguments, wires five buttons, and turns each click into
 * a screen launch, a dialog or a message sent through the host ChatActivity's ChatMsgVm. Location
 * and contact-card picks come back through onActivityResult and are sent through that same view
 * model. The chat type string drives the choices: "0" and "1" change the private-chat button, "1"
 * also selects group lookups, and "0", "1", "3" and "4" pick different mark-list arguments.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListReserveDialog;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.AgoraAddActivity;
import com.galvatra.mliao.ui.activity.ChatActivity;
import com.galvatra.mliao.ui.activity.ChatPriActivity;
import com.galvatra.mliao.ui.activity.GaoDeMapSendActivity;
import com.galvatra.mliao.ui.activity.MapSendActivity;
import com.galvatra.mliao.ui.chat.MarkListActivity;
import com.galvatra.mliao.ui.chat.SelectFriendActivity;
import com.galvatra.mliao.ui.reserve.ReserveBean;
import com.galvatra.mliao.ui.reserve.ReserveReplyActivity;
import com.galvatra.mliao.ui.reserve.ReserveUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.ChatMsgVm;
import com.galvatra.mliao.vo.SelectFriendItem;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;

@LayoutId(R.layout.fragment_msg_func_more)
public class MsgFuncMoreFragment extends BaseFragment {
    /**
     * Bundle keys shared by startBundle, onSaveInstanceState and init, so values written by either
     * of the first two are read back by init under the same names.
     */
    private static final String USER_JID = "userJid";
    private static final String CHAT_JID = "chatJid";
    private static final String CHAT_TYPE = "chatType";
    private static final String GROUP_JID = "groupJid";

    /**
     * Request codes matched in onActivityResult to tell the contact-card pick from the location
     * pick.
     */
    private static final int REQ_LOCATION = 1006;
    private static final int REQ_PERSONAL_CARD = 1009;

    private String mUserJid;
    private String mChatJid;
    private String mChatType;
    private String mGroupJid;

    /**
     * Taken from the host ChatActivity in init; every send here (card, location, quick-reply text)
     * goes through it, so it is null until init has run.
     */
    private ChatMsgVm mSendMsgVm;

    /**
     * Builds the arguments init expects: userJid, chatJid and chatType must be non-empty or init
     * throws, while groupJid may be null and is only passed on by the mark list for types "3" and
     * "4".
     */
    public static Bundle startBundle(String userJid, String chatJid, String chatType, String groupJid) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_JID, userJid);
        bundle.putString(CHAT_JID, chatJid);
        bundle.putString(CHAT_TYPE, chatType);
        bundle.putString(GROUP_JID, groupJid);
        return bundle;
    }


    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        // Saved state is preferred over arguments, so values written by onSaveInstanceState are
        // the ones used after recreation.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        mUserJid = bundle.getString(USER_JID);
        mChatJid = bundle.getString(CHAT_JID);
        mChatType = bundle.getString(CHAT_TYPE);
        mGroupJid = bundle.getString(GROUP_JID);
        // Fails at once with a NullPointerException when any required value is empty; groupJid is
        // not checked.
        if (TextUtils.isEmpty(mUserJid) || TextUtils.isEmpty(mChatJid) || TextUtils.isEmpty(mChatType)) {
            throw new NullPointerException("没有传参数，请注意检查");
        }
        setViewClickListener(R.id.msg_func_location);
        setViewClickListener(R.id.msg_func_pri_chat);
        setViewClickListener(R.id.msg_func_mark);
        setViewClickListener(R.id.msg_func_personal_card);
        setViewClickListener(R.id.msg_func_reply);
        // The same view is the private-chat entry for type "0", is relabelled with the
        // chat_more_video string and a new top icon for type "1", and is hidden for every other
        // type, so its click branch only runs for "0" and "1".
        TextView priText = parent.findViewById(R.id.msg_func_pri_chat);
        if ("0".equals(mChatType)) {
            priText.setVisibility(View.VISIBLE);
        } else if ("1".equals(mChatType)) {
            priText.setText(LanguageUtils.getString(R.string.chat_more_video));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_agora_group);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without this the top icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            priText.setCompoundDrawables(null, drawable, null, null);
            priText.setVisibility(View.VISIBLE);
        } else {
            priText.setVisibility(View.GONE);
        }
        // The host must be a ChatActivity; any other activity makes this cast throw
        // ClassCastException.
        mSendMsgVm = ((ChatActivity) getActivity()).getChatMsgVm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(USER_JID, mUserJid);
        outState.putString(CHAT_JID, mChatJid);
        outState.putString(CHAT_TYPE, mChatType);
        outState.putString(GROUP_JID, mGroupJid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.msg_func_location:
                startActivityForResult(new Intent(getActivity(), GaoDeMapSendActivity.class), REQ_LOCATION);
                break;
            // Type "0" opens ChatPriActivity for the same user and chat JIDs and then finishes the
            // host activity; type "1" is refused with a toast while BaseApp.infoHashMap holds the
            // chat JID with its service part removed by JidFactory.deleteService, and otherwise
            // starts the activity for that chat JID.
            case R.id.msg_func_pri_chat:
                if ("0".equals(mChatType)) {
                    Activity activity = getActivity();
                    Intent toPriIntent = ChatPriActivity.createStartIntent(activity, mUserJid, mChatJid);
                    startActivity(toPriIntent);
                    activity.finish();
                } else if ("1".equals(mChatType)) {
                    // 开启音视频
                    if (BaseApp.infoHashMap.containsKey(JidFactory.deleteService(mChatJid))) {
                        ToastUtils.toast(LanguageUtils.getString(R.string.MegModelUtils_chat_group_error));
                        return;
                    }
                    AgoraAddActivity.start(getActivity(), mChatJid);
                }
                break;
            case R.id.msg_func_mark:
                toMarkList();
                break;
            case R.id.msg_func_personal_card: {
                // The last argument is 1 for type "1" and 0 for every other type; the selection
                // comes back under REQ_PERSONAL_CARD.
                Intent intent = SelectFriendActivity.getIntent(getActivity(), mUserJid, mChatJid,
                        "1".equals(mChatType) ? 1 : 0);
                startActivityForResult(intent, REQ_PERSONAL_CARD);
                break;
            }
            case R.id.msg_func_reply: {
                // The name for the dialog title is the group name for type "1" (left empty when
                // GroupSql has no such group), and otherwise whatever FriendSql.queryMenoName
                // returns for this user and chat JID.
                String name = "";
                if ("1".equals(mChatType)) {
                    GroupModel model = GroupSql.queryGroup(mChatJid);
                    if (model != null) {
                        name = model.getGroupName();
                    }
                } else {
                    name = FriendSql.queryMenoName(mUserJid, mChatJid);
                }
                showReserveDialog(name);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 进入收藏
     */
    private void toMarkList() {
        // Every handled type passes the constant 3 and the user JID, then its own code and JIDs:
        // for example type "1" passes 2 with the chat JID in the last slot, while "3" and "4" pass
        // both the chat and group JIDs; any other type opens nothing.
        switch (mChatType) {
            case "0":
                MarkListActivity.start(getActivity(), 3, mUserJid, 1, mChatJid, null);
                break;
            case "1":
                MarkListActivity.start(getActivity(), 3, mUserJid, 2, null, mChatJid);
                break;
            case "4":
                MarkListActivity.start(getActivity(), 3, mUserJid, 4, mChatJid, mGroupJid);
                break;
            case "3":
                MarkListActivity.start(getActivity(), 3, mUserJid, 3, mChatJid, mGroupJid);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PERSONAL_CARD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only a RESULT_OK return carrying a non-null SelectFriendItem under
                    // PERSONAL_CARD_RESULT is sent; cancels and empty results are dropped.
                    SelectFriendItem item = (SelectFriendItem) data.getSerializableExtra("PERSONAL_CARD_RESULT");
                    if (item != null) {
                        mSendMsgVm.sendPersonCard(item);
                    }
                }
                break;
            case REQ_LOCATION:
                // The location picker reports success with result code SEND_LOCATION, not RESULT_OK, so a
                // RESULT_OK return is ignored here.
                if (resultCode == MapSendActivity.SEND_LOCATION && data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("map");
                    if (bean != null) {
                        mSendMsgVm.sendLocation(bean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 预约 =========================
     **/
    public void showReserveDialog(String name) {
        // Each stored reserve entry becomes a list item whose id is its index, so item i maps back
        // to reserveBeans.get(i); with no entries the dialog opens with an empty list.
        int color = getResources().getColor(R.color.main_style);
        ArrayList<ListHandleBean> typeStrings = new ArrayList<>();
        String title = LanguageUtils.getString(R.string.reserve_reply_title) + " " + name;
        ArrayList<ReserveBean> reserveBeans = ReserveUtil.getReserveBean(getActivity());
        if (reserveBeans != null && reserveBeans.size() > 0) {
            int size = reserveBeans.size();
            for (int i = 0; i < size; i++) {
                typeStrings.add(new ListHandleBean(reserveBeans.get(i).reserveDesc, i, color));
            }
        }
        showMenuDialog(title, typeStrings);
    }


    private void showMenuDialog(String title, ArrayList<ListHandleBean> typeStrings) {
        final ListReserveDialog dialog = new ListReserveDialog(getActivity(), typeStrings, false);
        dialog.setTitle(title);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read again at click time and indexed by the clicked position, which
                // matches the dialog's items only while the stored entries are unchanged since the
                // dialog opened.
                ArrayList<ReserveBean> reserveBeans = ReserveUtil.getReserveBean(getActivity());
                if (reserveBeans != null && reserveBeans.size() > 0) {
                    // Sends the chosen entry as plain text and leaves the dialog open.
                    mSendMsgVm.sendText(reserveBeans.get(position).reserveDesc);
                } else {
                    // With no stored entries, ReserveReplyActivity is opened instead and the
                    // dialog is closed.
                    startActivity(new Intent(getActivity(), ReserveReplyActivity.class));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }
}
