/*
 * Holds the conversation list for the news tab. It loads NewsModel rows for the user from NewsSql
 * according to mode, wraps each in an ItemNewsVm and sorts them by the items' own ordering. Taps
 * open a single or group chat, and long presses build a menu whose choice doFunction carries out
 * by changing the item, re-sorting when pinning changes and redrawing the view. Incoming XMPP
 * responses refresh one row, remove rows for a jid, or reload the whole list. Removals and
 * response-driven reloads also broadcast a readNews BaseResponse.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.view.TabNewsView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.FriendResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NewsVm extends BaseVm {
    public final ObservableArrayList<ItemNewsVm> items = new ObservableArrayList<>();
    protected TabNewsView mView;
    protected String mUserJid;
    protected Activity mActivity;

    private static final String TAG = NewsVm.class.getSimpleName();

    /**
     * Menu action codes stored in each ListHandleBean and matched in doFunction.
     */
    private static final int MARK_AS_READ = 1;
    private static final int NEWS_TOP = 2;
    private static final int NEWS_CANCEL_TOP = 3;
    private static final int NEWS_DELETE = 4;

    /**
     * Selects the query in initData: 0 all, 1 normal (default), 2 private; any other value yields
     * an empty list.
     */
    int mode = 1;

    public NewsVm(Activity activity, String userJid, TabNewsView view) {
        mActivity = activity;
        mUserJid = userJid;
        mView = view;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void initData() {
        // Clearing first means the list holds only what the current mode's query returned.
        items.clear();
        List<NewsModel> newsModels = null;
        switch (mode) {
            case 0:
                newsModels = NewsSql.queryAll(mUserJid);
                break;
            case 1:
                newsModels = NewsSql.queryAllNormal(mUserJid);
                break;
            case 2:
                newsModels = NewsSql.queryAllPrivate(mUserJid);
                break;
        }
        int size = 0;
        // A null result or an unknown mode leaves the list empty.
        if (newsModels != null)
            size = newsModels.size();

        for (int i = 0; i < size; i++) {
            items.add(new ItemNewsVm(newsModels.get(i), mActivity));
        }

        // Order comes from ItemNewsVm's compareTo; doFunction re-sorts the same way after pin
        // changes.
        Collections.sort(items);

        mView.notifyData();
    }

    public void itemClick(int position) {
        ItemNewsVm itemVm = items.get(position);
        // Only single and group messages open a chat; a tap on any other type does nothing.
        switch (itemVm.getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
                mView.startSingleChat(itemVm.getNewsModel()
                        .getChatJid());
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                mView.startGroupChat(itemVm.getNewsModel()
                        .getChatJid());
                break;
        }
    }

    public void itemLongClick(final int position) {
        // Menu order is an optional mark-as-read, then pin or unpin depending on the current
        // state, then delete; e.g. a pinned group chat gets read, cancel top, delete.
        ArrayList<ListHandleBean> beans = new ArrayList<>(3);
        switch (items.get(position)
                .getType()) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_GROUP_MESSAGE:
            case NewsModel.TYPE_PRIVATE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                beans.add(new ListHandleBean(mActivity.getString(R.string.read_as_read), MARK_AS_READ));
                break;
        }
        if (items.get(position)
                .isTop()) {
            beans.add(new ListHandleBean(mActivity.getString(R.string.cancel_top), NEWS_CANCEL_TOP));
        } else {
            beans.add(new ListHandleBean(mActivity.getString(R.string.top_chat), NEWS_TOP));
        }
        beans.add(new ListHandleBean(mActivity.getString(R.string.delete_this_chat), NEWS_DELETE));
        // The handler uses the position captured when the menu opened and maps the clicked row
        // index back to its action code through beans.
        mView.showFunctionDialog(beans, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                doFunction(items.get(position), beans.get(i)
                        .getType(), position);
            }
        });
    }

    public void doFunction(ItemNewsVm itemVm, int type, int position) {
        switch (type) {
            // Marking read redraws one row; pin changes and deletion reorder or shrink the list,
            // so the whole view is redrawn.
            case MARK_AS_READ:
                itemVm.readNews();
                notifyUnRead();
                mView.notifyData(position);
                break;
            case NEWS_TOP:
                itemVm.toTop();
                Collections.sort(items);
                mView.notifyData();
                break;
            case NEWS_CANCEL_TOP:
                itemVm.cancelTop();
                Collections.sort(items);
                mView.notifyData();
                break;
            case NEWS_DELETE:
                // A private-type chat first sends a fixed text message to the chat partner before
                // its local records are removed.
                if (itemVm.getNewsModel()
                        .getType() == NewsModel.TYPE_PRIVATE_MESSAGE) {
                    // 马赛克聊天
                    sendQuitMosaic(itemVm);
                }
                // Both the item and its NewsModel are deleted, then the entry is removed from
                // items by identity rather than by position.
                itemVm.delete();
                itemVm.getNewsModel()
                        .delete();
                items.remove(itemVm);
                notifyUnRead();
                mView.notifyData();
                break;
        }
    }

    private void sendQuitMosaic(ItemNewsVm itemVm) {
        // Builds a text message from this conversation's user jid to its chat jid, marks it
        // private and saves it, then asks XmppManager to send the stored message by its id.
        MessageModel model = SendMsgUtils.sendText(itemVm.getNewsModel()
                .getUserJid(), itemVm.getNewsModel()
                .getChatJid(), "51", "0", "\u5bf9\u65b9\u9000\u51fa\u9a6c\u8d5b\u514b\u804a\u5929");
        model.setPrivateMsg(true);
        model.save();
        XmppManager.getInstance()
                .sendMsg(model.getId());
    }

    public void notifyUnRead() {
        // The broadcast carries only the action name readNews.
        ResponseTransferBroadcast.sendBroadcast(new BaseResponse("readNews"));
    }

    public void delete(@NonNull String sendJid, int type) {
        // Iterator removal lets entries be dropped during the scan; every matching item is
        // removed, not only the first, and its NewsModel is deleted.
        Iterator<ItemNewsVm> it = items.iterator();
        boolean isDelete = false;
        while (it.hasNext()) {
            ItemNewsVm item = it.next();
            if (item.contains(sendJid, type)) {
                item.getNewsModel()
                        .delete();
                it.remove();
                isDelete = true;
            }
        }
        // The broadcast and redraw happen once, and only if at least one item was removed.
        if (isDelete) {
            notifyUnRead();
            mView.notifyData();
        }
    }

    public void delete(String sendJid) {
        // Passes -1 as the type and leaves the matching rule to ItemNewsVm.contains.
        delete(sendJid, -1);
    }

    public void refreshContent(String sendJid) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // A null or empty jid matches nothing; only the first row whose chat jid equals it is
            // redrawn.
            if (!TextUtils.isEmpty(sendJid) && sendJid.equals(items.get(i)
                    .getNewsModel()
                    .getChatJid())) {
                mView.notifyData(i);
                break;
            }
        }
    }

    public void receiveResponse(BaseResponse response) {
        // Failed responses are ignored entirely.
        if (!response.isState()) {
            return;
        }
        // Each case casts to the response subtype expected for that action. Group and search
        // replies redraw one row, deleteFriend removes that friend's rows, and leaving a group or
        // adding a friend reloads the list.
        switch (response.getAction()) {
            case "get_groups_v2":
            case "get_members_v3":
                refreshContent(((GroupResponse) response).getGroupJid());
                break;

            case "search":
                refreshContent(((SearchUserResponse) response).getJid());
                break;

            case "deleteFriend":
                delete(((FriendResponse) response).getFriendJid());
                break;

            case "leave_group":
            case "addFriend":
                initData();
                notifyUnRead();
                break;
        }
    }

    public void receiveMsgResponse(MessageResponse response) {
        if (response.isState()) {
            String chatJid = response.getChatJid();
            // deleteMessage removes the rows for that chat; any other successful message response
            // reloads the whole list from the database.
            if ("deleteMessage".equals(response.getAction())) {
                delete(chatJid);
            } else {
                initData();
                notifyUnRead();
            }
        }
    }
}
