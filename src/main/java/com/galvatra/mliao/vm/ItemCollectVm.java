/*
 * Backs one row in the saved-items list, built from a CollectModel. The constructor looks up the
 * target user's head and nickname, turns the send time into a readable form and indents the body.
 * A long press calls showDialog, which offers a delete entry that sends a delete request through
 * XmppManager. A click opens CollectDetailsActivity with the name and the full body.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.activity.CollectDetailsActivity;
import com.galvatra.mliao.util.ChineseStringUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

public class ItemCollectVm {
    private Activity mActivity;
    /**
     * 聊天的id，群聊或单聊
     */
    private String mChatJid;

    /**
     * 删除操作
     */
    public static final int MSG_HANDLE_DELETE = 1;


    /**
     * Set only when the target user exists but has no head value.
     */
    private String headName;
    public final ObservableField<String> head = new ObservableField<>();
    public String name;
    public String time;
    /**
     * allContent keeps the body itself, while content has four leading tab characters for display.
     */
    public String content;// 缩进处理后的内容
    public String allContent;
    private String timestamp;
    private CollectModel mCollectModel;

    public ItemCollectVm(Activity mActivity, CollectModel model, String chatJid) {
        this.mCollectModel = model;
        this.mActivity = mActivity;
        this.mChatJid = chatJid;

        // With an empty target jid every display field stays null and head stays unset.
        if (!TextUtils.isEmpty(model.getTargetJid())) {
            UserModel targetUser = UserSql.queryUser(model.getTargetJid());

            // A head value wins; otherwise headName is built from the nickname through
            // ChineseStringUtils.substringN, and a user not found leaves both unset.
            if (targetUser != null && !TextUtils.isEmpty(targetUser.getHead())) {
                head.set(targetUser.getHead());
            } else if (targetUser != null) {
                setHeadName(ChineseStringUtils.substringN(targetUser.getNickName(), 2));
            }

            name = targetUser == null || TextUtils.isEmpty(targetUser.getNickName()) ? null : targetUser.getNickName();
            // A non-empty send_time must be all digits, or Long.parseLong throws while the row is
            // being built.
            time = TextUtils.isEmpty(model.getSend_time()) ? null : TimeUtils.getStampToTime(Long.parseLong(model.getSend_time()));

            String body = TextUtils.isEmpty(model.getBody()) ? null : model.getBody();
            setAllContent(body);
            // With body "hi" content is "\t\t\t\thi"; an empty body gives the four tabs alone
            // while allContent stays null.
            content = "\t\t\t\t" + (body == null ? "" : body);

            setTimestamp(mCollectModel.getTimeStamp());

        }
    }


    /**
     * Returns false only when there are no actions; getListHandleBean always adds the delete
     * entry, so with this list the dialog is shown and true returned.
     */
    public boolean showDialog() {
        boolean show = true;
        final List<ListHandleBean> list = getListHandleBean();
        if (list == null || list.size() == 0) {
            show = false;
        } else {
            ListHandleDialog dialog = new ListHandleDialog(mActivity, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Branches on the tapped entry's type, and MSG_HANDLE_DELETE is the only type
                    // handled.
                    switch (list.get(position).getType()) {
                        case MSG_HANDLE_DELETE:
                            CollectBean bean = new CollectBean();
                            bean.setChat_jid(mCollectModel.getChatJid());
                            bean.setTimestamp(mCollectModel.getTimeStamp());
                            // group_id is copied unless it equals "-1", and it must not be null
                            // here or equals throws.
                            if (!mCollectModel.getGroup_id().equals("-1")) {
                                bean.setGroup_id(mCollectModel.getGroup_id());
                            }
                            // Only sends the request; this row and any list holding it are not
                            // changed here.
                            XmppManager.getInstance().collection("delete", bean);
                            break;
                    }
                }
            });
            dialog.show();
        }

        return show;
    }

    private List<ListHandleBean> getListHandleBean() {
        List<ListHandleBean> list = new ArrayList<>(1);
        list.add(new ListHandleBean(mActivity.getString(R.string.delete), MSG_HANDLE_DELETE));
        return list;
    }

    public void itemOnClick() {
        // Passes the unindented body, so the detail screen gets no leading tabs.
        CollectDetailsActivity.start(mActivity, name, getAllContent());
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
