/*
 * Shows a paged list of saved marks fetched over XMPP and lets the user open, delete or forward
 * one. Requests go out through XmppManager.collection. Results come back as a Resource in
 * processResource, which filters out privacy-hidden entries, fills in names and heads, and calls
 * processMarks or processEmpty; delete and no-data outcomes come back as CollectResponse events.
 * The state field must be set before refreshOrLoadmore runs, because query and queryAll read it to
 * decide whether to send the paging cursor. The first successful load chains straight into a
 * refresh.
 */
package com.galvatra.mliao.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseListActivity;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.dialog.ForwardDialog;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.ui.chat.adapter.MarkListAdapter;
import com.galvatra.mliao.ui.chat.viewmodel.MarkActivityViewModel;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * 标记列表
 */

public class MarkListActivity extends BaseListActivity<CollectBean, MarkListAdapter, MarkActivityViewModel> {

    String chatJid;//聊天人jid
    String userJid;//用户jid
    String groupJid;
    String name;//标题
    String header;
    /**
     * Mark type from the Intent, -1 when absent; 3 sends the own-marks query, and any other value
     * sends the per-chat query.
     */
    int type;

    CollectBean selectMark;
    @Inject
    MessageDao messageDao;
    ListHandleDialog dialog;

    public static final int MSG_HANDLE_DELETE = 1;
    int sendType = 0;//1单聊 2群聊 3密聊 4私密群聊 0无转发 收藏列表展示

    UserModel userModel;
    private ForwardDialog mDialog;

    /**
     * Page size sent with every query; processMarks compares against the same 20 when deciding
     * whether more pages may exist.
     */
    private String size = "20";
    /**
     * Starts at LOADING; refresh and loadMore overwrite it before each query, and processMarks
     * moves LOADING to REFRESH.
     */
    private Status state = Status.LOADING;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected MarkListAdapter getAdapter() {
        return new MarkListAdapter(R.layout.item_mark_list, null);
    }

    /**
     * Paging cursor: the last item's timestamp, sent only on LOAD MORE, as timestamp in query and
     * as send_time in queryAll.
     */
    private String timeStamp = "";

    @Override
    protected BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        // With no forward target (sendType 0) a tap opens the detail page; otherwise the tapped
        // mark becomes the message offered for forwarding.
        return (adapter, view, position) -> {
            selectMark = (CollectBean) adapter.getItem(position);
            if (sendType == 0) {
                MarkDetailActivity.start(this, name, selectMark);
            } else {
                initForwardDialog();
            }
        };
    }

    @Override
    protected void refresh() {
        state = Status.REFRESH;
        refreshOrLoadmore();
    }

    @Override
    public void loadMore() {
        state = Status.LOADMORE;
        refreshOrLoadmore();
    }

    /**
     * type 3 sends query_myself; any other type, including -1, sends query for the current chat or
     * group.
     */
    private void refreshOrLoadmore() {
        if (type == 3) {
            queryAll();
        } else {
            query();
        }
    }

    @Override
    protected Class<MarkActivityViewModel> getVmClass() {
        return MarkActivityViewModel.class;
    }

    @Override
    public String getName() {
        return LanguageUtils.getString(R.string.markListActivity_title);
    }

    @Override
    protected void loadData() {
        // Hands userJid to the view model's setStatus.
        viewModule.setStatus(userJid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration here pairs with unregister in onDestroy; without it, CollectResponse events
        // never reach onEventMainThread.
        EventBus.getDefault().register(this);
        // The dialog is built before any long press can show it.
        initDeleteDialog();
        type = getIntent().getIntExtra("MARK_TYPE", -1);
        userJid = getIntent().getStringExtra("USER_JID");
        sendType = getIntent().getIntExtra("SEND_MARK", 0);
        if (!TextUtils.isEmpty(userJid)) {
            //查询用户
            userModel = UserSql.queryUser(userJid);
            if (userModel != null) {
                name = userModel.getNickName();
                header = userModel.getHead();
            }
            // Params are filled only for non-empty extras, so absent values never appear as keys.
            viewModule.getParams().put("USER_JID", userJid);
        }
        if (type != -1) {
            viewModule.getParams().put("MARK_TYPE", type);
            chatJid = getIntent().getStringExtra("CHAT_JID");
            if (!TextUtils.isEmpty(chatJid)) {
                viewModule.getParams().put("CHAT_JID", chatJid);
            }
            groupJid = getIntent().getStringExtra("GROUP_JID");
            if (!TextUtils.isEmpty(groupJid)) {
                viewModule.getParams().put("GROUP_JID", groupJid);
            }
        }

        adapter.get().setOnItemLongClickListener((quickAdapter, view, position) -> {
            // The delete dialog opens for types 1 and 2, or for type 3 only when not forwarding.
            // Returning false leaves the long press unconsumed.
            if ((type == 3 && sendType == 0) || type == 1 || type == 2) {
                selectMark = (CollectBean) quickAdapter.getItem(position);
                dialog.show();
            }
            return false;
        });

    }

    /**
     * 删除对话框
     */
    public void initDeleteDialog() {
        List<ListHandleBean> listHandleBeans = getListHandleBean();
        dialog = new ListHandleDialog(this, listHandleBeans, (parent, view, position, id) -> {
            switch (listHandleBeans.get(position).getType()) {
                case MSG_HANDLE_DELETE:
                    // Deletion is only requested here; the result arrives as a CollectResponse
                    // with action delete.
                    XmppManager.getInstance().collection("delete", selectMark);
                    break;
            }
        });
    }

    private List<ListHandleBean> getListHandleBean() {
        List<ListHandleBean> list = new ArrayList<>(1);
        list.add(new ListHandleBean(getString(R.string.delete), MSG_HANDLE_DELETE));
        return list;
    }

    private void initForwardDialog() {
        List<ForwardObjBean> sendChar = new ArrayList<>();
        String sendType = "0";
        // The local sendType shadows the field and holds the chat-type code used in the message: 1
        // maps to "0", 2 to "1", 3 to "3", 4 to "4". Any other value shows a toast and returns
        // without opening the dialog.
        switch (this.sendType) {
            case 1:
                sendType = "0";
                break;
            case 2:
                sendType = "1";
                break;
            case 3:
                sendType = "3";
                break;
            case 4:
                sendType = "4";
                break;
            default:
                ToastUtils.toast("当前版本太低，无法使用该功能，请升级到最新版本");
                return;
        }

        // Group forwards (sendType 2) address groupJid; all others address chatJid. The mark's
        // body becomes the text.
        MessageModel msg = SendMsgUtils.sendText(Variables.getInstance().getJid(),
                this.sendType == 2 ? groupJid : chatJid,
                "0",
                sendType, selectMark.getBody());
        BurnModel burn = BurnSql.query(
                msg.getUserJid(),
                msg.getChatJid(),
                sendType);
        // Burn settings are copied only when a stored setting exists with a positive time. The
        // burn flag is then true unless the body type is "50".
        if (burn != null && burn.getBurnTimeEx() > 0) {
            //设置阅读时间
            msg.setBurnTime(burn.getBurnTimeEx());
            //设置阅读是否可用
            msg.setBurn(!"50".equals(msg.getBodyType()));
        }
        // The target list holds exactly one entry, matching the recipient of the message built
        // above.
        sendChar.add(new ForwardObjBean(Variables.getInstance().getJid(),
                this.sendType == 2 ? groupJid : chatJid,
                sendType));
        mDialog = new ForwardDialog(this, msg, sendChar);
        // Confirming sends, dismisses and closes this screen; cancelling leaves the message
        // unsent.
        mDialog.setConfirmListener(v -> {
            sendText(msg);
            mDialog.dismiss();
            finish();
        });
        mDialog.show();
    }

    /**
     * 发送消息
     */
    private void sendText(MessageModel msg) {
        // Secret chat (3) marks the message private, and private group (4) attaches groupJid;
        // other types are sent as built.
        if (this.sendType == 3) {//密聊
            msg.setPrivateMsg(true);
        } else if (this.sendType == 4) {//私密群
            msg.setGroup(groupJid);
        }
        // The message is saved first, because sendMsg takes only its id.
        msg.save();
        XmppManager.getInstance().sendMsg(msg.getId());
    }

    @Override
    protected void processResource(Object obj) {
        Resource<List<CollectBean>> resource = (Resource<List<CollectBean>>) obj;
        // Filtering runs only on SUCCESS; other statuses reach the switch below untouched.
        if (resource.status == Status.SUCCESS) {
            List<CollectBean> datas = new ArrayList<>();
            int length = resource.data == null ? 0 : resource.data.size();
            for (int i = 0; i < length; i++) {
                CollectBean collectBean = resource.data.get(i);
                //内容是否可见
                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {//当前登录用户有权力处理隐私信息 true
                    // Hiding applies only when the user has the privacy right and is in either
                    // camouflage mode; otherwise every entry is kept.
                    if (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                            AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {//当前登录用户非普通模式
                        //查询该消息来源是是否是私密群
                        boolean privacy = AdvanceFunctionManager.getInstance()
                                .isPrivacyGroup(Variables.getInstance().getJid(), collectBean.getChat_jid());
                        if (privacy) {//为私密群不显示
                            continue;
                        }
                        //查询该消息来源是是否是私密好友 私密好友则需判断该消息是否为伪装消息
                        privacy = AdvanceFunctionManager.getInstance()
                                .isPrivacyFriend(Variables.getInstance().getJid(), collectBean.getChat_jid());
                        if (privacy) {
                            // An entry tied to a privacy friend survives only if its original
                            // message is found and its fake flag is 1; a missing message hides it.
                            MessageModel msg = MessageSql.queryTrackId(collectBean.getMsg_id());
                            if (msg == null || (msg != null && msg.getFake() != 1)) {
                                continue;
                            }
                        }
                        // The same test runs on the target jid, so an entry is dropped if either
                        // jid belongs to a privacy friend and the message is not fake.
                        privacy = AdvanceFunctionManager.getInstance()
                                .isPrivacyFriend(Variables.getInstance().getJid(), collectBean.getTarget_jid());
                        if (privacy) {
                            MessageModel msg = MessageSql.queryTrackId(collectBean.getMsg_id());
                            if (msg == null || (msg != null && msg.getFake() != 1)) {
                                continue;
                            }
                        }
                    }
                }
                // Name and head come from the local user table; entries whose target is unknown
                // keep their own values.
                UserModel user = UserSql.queryUser(collectBean.getTarget_jid());
                if (user != null) {
                    collectBean.setName(user.getNickName());
                    collectBean.setHead(user.getHead());
                }
                datas.add(collectBean);
            }
            // The list is refilled in place, so resource.data holds only the kept entries when the
            // switch reads it.
            if (resource.data != null) {
                resource.data.clear();
                resource.data.addAll(datas);
            }
        }

        switch (resource.status) {
            case SUCCESS:
                // Filtering can leave a non-empty result empty, and that case also goes to
                // processEmpty.
                if (resource.data == null || (resource.data != null && resource.data.size() == 0)) {
                    processEmpty();
                } else {
                    processMarks(resource.data);
                }
                break;
            case EMPTY:
                processEmpty();
                break;

        }
    }

    @Override
    protected void processEmpty() {
        // While LOADING, an empty result shows the content and starts a refresh; in REFRESH it
        // only stops the indicator; other values do nothing.
        switch (status) {
            case LOADING:
                showContent();
                state = Status.REFRESH;
                refreshOrLoadmore();
                break;
            case REFRESH:
                hideRefresh();
                break;

        }
    }

    private void processMarks(List<CollectBean> data) {

        // The indicator matching the current state is stopped: content for LOADING, the refresh
        // spinner for REFRESH, and otherwise the load-more footer.
        if (state == Status.LOADING) {
            showContent();
        } else if (state == Status.REFRESH) {
            hideRefresh();
        } else {
            hideLoadMore();
        }

        adapter.get().setNewData(data);
        // Load more stays on when the count is a multiple of 20. For example, 20 or 40 items keep
        // it on, while 13 turns it off and marks the end. The last item's timestamp then becomes
        // the cursor for the next page.
        if (data.size() % 20 == 0) {
            adapter.get().setEnableLoadMore(true);
        } else {
            adapter.get().setEnableLoadMore(false);
            adapter.get().loadMoreEnd(true);
        }
        //记录时间戳
        timeStamp = data.get(data.size() - 1).getTimestamp();

        // A first load goes straight into a refresh query, so the list is fetched once more right
        // after the initial result.
        if (state == Status.LOADING) {
            state = Status.REFRESH;
            refreshOrLoadmore();
        }
    }

    /**
     * Empty chatJid or groupJid are not written, so initView sees them as absent.
     */
    public static void start(Context context, int type, String userJid, int sendMark, @Nullable String chatJid, @Nullable String groupJid) {
        Intent intent = new Intent(context, MarkListActivity.class);
        intent.putExtra("MARK_TYPE", type);
        intent.putExtra("USER_JID", userJid);
        if (!TextUtils.isEmpty(chatJid)) {
            intent.putExtra("CHAT_JID", chatJid);
        }
        if (!TextUtils.isEmpty(groupJid)) {
            intent.putExtra("GROUP_JID", groupJid);
        }
        intent.putExtra("SEND_MARK", sendMark);
        context.startActivity(intent);
    }

    /**
     * EventBus calls this on the main thread for each CollectResponse while the activity is
     * registered.
     */
    public void onEventMainThread(CollectResponse response) {
        if (!response.isState()) {
            ToastUtils.toast(getString(R.string.mark_fail));
        } else {
            switch (response.getAction()) {
                case "delete":
                    ToastUtils.toast(getString(R.string.mark_cancel));
                    break;
                case "no_data":
                    // During load more, no data only ends paging. Otherwise every stored mark is
                    // deleted off the main thread, pull-to-refresh is disabled and the list is
                    // cleared.
                    if (state == Status.LOADMORE) {
                        adapter.get().setEnableLoadMore(false);
                        adapter.get().loadMoreEnd(true);
                    } else {
                        AsyncTask.execute(() -> {
                            messageDao.deleteAllMarks();
                        });
                        bindingView.get().srlList.setEnabled(false);
                        adapter.get().setNewData(new ArrayList<>());
                    }
                    break;
            }
        }
    }

    private void query() {
        CollectBean bean = new CollectBean();
        // chatJid wins when set; groupJid is used only when chatJid is empty.
        bean.setChat_jid(TextUtils.isEmpty(chatJid) ? groupJid : chatJid);
        if (state == Status.LOADMORE) {
            bean.setTimestamp(timeStamp);
        }
        bean.setSize(size);
        XmppManager.getInstance().collection("query", bean);
    }

    /**
     * 查询自己收藏的内容
     */
    private void queryAll() {
        CollectBean bean = new CollectBean();
        bean.setSize(size);
        // queryAll sends its cursor as send_time, where query uses timestamp.
        if (state == Status.LOADMORE) {
            bean.setSend_time(timeStamp);
        }
        XmppManager.getInstance().collection("query_myself", bean);
    }

}
