/*
 * Shows the signed-in user's conversation list as a swipeable RecyclerView and routes taps, long
 * presses and swipe-menu choices to chat screens, profile editors and list actions. The
 * activity-scoped NewsDataVm owns the list: after() observes its LiveData and pushes each emission
 * into the adapter, while user actions and EventBus events call back into the view model or delete
 * NewsSql rows. Profile-prompt rows (types 9 to 12) are cleared either by a delayed MineItemEvent
 * posted here and handled here, or by onActivityResult when an editor returns OK. The swipe menu
 * and its click listener depend on a shared item order: reply first, delete second. Reserve
 * replies and quit notices are built as MessageModel rows, saved, then handed to XmppManager by
 * id.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.data.ItemNewsData;
import com.galvatra.mliao.databinding.FragmentTabNewsBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.ListReserveDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.ConversationEvent;
import com.galvatra.mliao.event.DeleteMessageEvent;
import com.galvatra.mliao.event.DeletePrivacySpaceEvent;
import com.galvatra.mliao.event.MineItemEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UrgentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UrgentSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.ui.activity.AddFriendActivity;
import com.galvatra.mliao.ui.activity.ChatGroupActivity;
import com.galvatra.mliao.ui.activity.ChatPriActivity;
import com.galvatra.mliao.ui.activity.ChatServiceActivity;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;
import com.galvatra.mliao.ui.activity.ChatStrangerActivity;
import com.galvatra.mliao.ui.activity.CreateGroupActivity;
import com.galvatra.mliao.ui.activity.EditActivity;
import com.galvatra.mliao.ui.activity.EditMyInfoActivity;
import com.galvatra.mliao.ui.activity.ReplacePhoneActivity;
import com.galvatra.mliao.ui.activity.ScanActivity;
import com.galvatra.mliao.ui.activity.SearchsActivity;
import com.galvatra.mliao.ui.activity.SetPasswordActivity;
import com.galvatra.mliao.ui.adapter.BaseRecyclerBindingAdapter;
import com.galvatra.mliao.ui.crm.CrmOrderActivity;
import com.galvatra.mliao.ui.crm.WebViewActivity;
import com.galvatra.mliao.ui.reserve.ReserveBean;
import com.galvatra.mliao.ui.reserve.ReserveDialog;
import com.galvatra.mliao.ui.reserve.ReserveReplyActivity;
import com.galvatra.mliao.ui.reserve.ReserveUtil;
import com.galvatra.mliao.ui.reserve.UrgentEvent;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.EditNickNameVm;
import com.galvatra.mliao.vm.EditUserIdVm;
import com.galvatra.mliao.vm.NewsDataVm;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.UserInfoFactory;
import com.galvatra.mliao.xmpp.response.ReserveResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.response.SetRemarksResponse;
import com.galvatra.mliao.xmpp.response.SpecialFriendResponse;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.fragment_tab_news)
public class TabNewsFragment extends BaseFragment<FragmentTabNewsBinding> {
    /**
     * Log tag passed to BLog; it is used only for the data-size line in after().
     */
    private static final String TAG = "TabMessageFragment";
    public static final byte ALL_MODE = 0;   //显示所有
    public static final byte NORMAL_MODE = 1; //显示非隐私及打码的
    public static final byte PRIVATE_MODE = 2;//显示打码处理的


    private PopupWindow popupWindow;
    /**
     * Current filter mode, cycled by changeMode() and pushed to the view model with setNewsType;
     * it starts at ALL_MODE.
     */
    public byte type = ALL_MODE;
    /**
     * Jid cached once in init(); several paths still read Variables.getInstance().getJid()
     * directly instead.
     */
    private String userJid;
    private NewsDataVm mNewsVm;
    /**
     * Created with null data in init(); the observer in after() fills it, so getData() is only
     * meaningful once the first emission arrives.
     */
    private BaseRecyclerBindingAdapter<ItemNewsData> mAdapter;
    /**
     * ReserveDialog opened by a long press on the menu button; ReserveResponse handlers feed or
     * dismiss it only while this field is non-null.
     */
    private ReserveDialog dialog;
    /**
     * Request codes for startActivityForResult; onActivityResult maps each one to the NewsSql item
     * type it deletes on success.
     */
    private static final int REQ_SET_USER_ID = 501;
    private static final int REQ_SET_NICK_NAME = 502;
    private static final int REQ_SET_PSW = 503;
    private static final int REQ_BIND_PHONE = 504;

    /**
     * Action codes stored in ListHandleBean by getItemHandleList and matched in
     * showFunctionDialog's click handler.
     */
    private static final int MARK_AS_READ = 1;
    private static final int NEWS_TOP = 2;
    private static final int NEWS_CANCEL_TOP = 3;
    private static final int NEWS_DELETE = 4;

    /**
     * Sets up the popup, view model, list, adapter callbacks and title-bar listeners, then scans
     * stored urgent messages once. The view model is created through a custom factory because
     * NewsDataVm needs the jid in its constructor. ViewModelProviders.of(getActivity(), ...)
     * scopes it to the host activity, so the factory runs only when that activity has no
     * NewsDataVm yet; later calls return the same instance.
     */
    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        initPopwindow();
        userJid = Variables.getInstance().getJid();

        mNewsVm = ViewModelProviders.of(getActivity(), new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new NewsDataVm(Variables.getInstance().getJid());
            }
        }).get(NewsDataVm.class);

        mAdapter = new BaseRecyclerBindingAdapter<>(getActivity(), null, R.layout.item_news);
        mBinding.messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The creator and the click listener below must be set before the adapter so every row
        // gets its swipe menu built by swipeMenuCreator.
        mBinding.messageList.setSwipeMenuCreator(swipeMenuCreator);
        mBinding.messageList.setOnItemMenuClickListener(mMenuItemClickListener);
        mBinding.messageList.setAdapter(mAdapter);

        mAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Guards against negative positions before looking up the row and opening it
                // through clickItem.
                if (position >= 0 && position <= mAdapter.getData().size()) {
                    clickItem(mAdapter.getItemData(position));
                }
            }
        });
        // Returning true consumes the long press, so a normal click does not also fire on the same
        // row.
        mAdapter.setItemLongClick((itemView, position) -> {
            showFunctionDialog(mAdapter.getItemData(position));
            return true;
        });

        // Network state is read once here into the binding; nothing in this class updates it
        // later.
        mBinding.setNetwork(Variables.getInstance().isNetWork());
        mBinding.llSearchBar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                toSearch();
            }
        });
        mBinding.fragmentNewsTitle.btnMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                openMenu();
            }
        });
        mBinding.fragmentNewsTitle.btnMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The ReserveDialog opens only when both AdvanceFunctionManager checks pass;
                // either way the long press is consumed by returning true.
                if (AdvanceFunctionManager.getInstance().isNormalMode() && AdvanceFunctionManager.getInstance().hasAFUrgentMsgRight()) {
                    dialog = new ReserveDialog(getActivity());
                    dialog.show();
                    return true;
                } else {
                    return true;
                }

            }
        });
        mBinding.fragmentNewsTitle.btnMode.setOnClickListener(v -> changeMode());

        setViewClickListener(R.id.btn_mode);
        getAllUrgent();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.btn_mode) {
            changeMode();
        }
    }


    /**
     * Subscribes to the view model's news LiveData with this fragment as lifecycle owner. Each
     * emission toggles the empty-state view (shown for null or an empty list), then replaces the
     * adapter data and refreshes the whole list.
     */
    @Override
    protected void after() {
        super.after();
        mNewsVm.getItemNews().observe(this, data -> {
            mBinding.tabNewsNoChat.setVisibility((data == null || data.isEmpty()) ? View.VISIBLE : View.GONE);
            BLog.i(TAG, "data size:" + ((data != null) ? data.size() : 0));
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        });

    }


    /**
     * Cycles ALL_MODE to NORMAL_MODE to PRIVATE_MODE and back to ALL_MODE, switching the button
     * icon to match the new mode, then passes the mode to the view model. For example, a tap while
     * type is NORMAL_MODE shows icon_show_mosaic and sends PRIVATE_MODE.
     */
    private void changeMode() {
        switch (type) {
            case ALL_MODE:
                mBinding.fragmentNewsTitle.btnMode.setImageResource(R.mipmap.icon_show_normal);
                type = NORMAL_MODE;
                break;
            case NORMAL_MODE:
                mBinding.fragmentNewsTitle.btnMode.setImageResource(R.mipmap.icon_show_mosaic);
                type = PRIVATE_MODE;
                break;
            case PRIVATE_MODE:
                mBinding.fragmentNewsTitle.btnMode.setImageResource(R.mipmap.icon_show_all);
                type = ALL_MODE;
                break;
        }
        mNewsVm.setNewsType(type);
    }

    private void initPopwindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_add, null);
        // The popup is 130dp by 160dp and focusable (last argument true), so it takes touches and
        // an outside tap dismisses it.
        popupWindow = new PopupWindow(view, dp2px(130), dp2px(160), true);
        popupWindow.setTouchable(true);

        // A non-null background drawable is set so the popup can receive outside touches; a
        // transparent color keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        // Each entry dismisses the popup before starting its screen so it does not stay open over
        // the new activity.
        view.findViewById(R.id.add_friend_layout).setOnClickListener(v -> {
            popupWindow.dismiss();
            AddFriendActivity.startActivity(getActivity());
        });
        view.findViewById(R.id.create_group_layout).setOnClickListener(v -> {
            popupWindow.dismiss();
            startActivity(new Intent(getActivity(), CreateGroupActivity.class));
        });
        view.findViewById(R.id.scan_it_layout).setOnClickListener(v -> {
            popupWindow.dismiss();
            ScanActivity.startScan(getActivity());
        });
    }

    /**
     * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
     * truncation. Example: 130dp at density 2.0 gives 260.0 + 0.5 = 260.5, cast to 260.
     */
    private int dp2px(float dpVal) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Opens the screen matching the row's item type, then marks that row read in NewsSql. Unknown
     * types return from the default branch, so they are not marked read. Types 7 and 8 delete
     * their own row at once, while 9 to 12 rely on sendEvent and onActivityResult to remove
     * theirs.
     */
    private void clickItem(@NonNull ItemNewsData data) {
        Intent intent;
        switch (data.getItemType()) {
            case 1: //单聊
            case 6: //陌生人
                // A row of type 1 or 6 opens a normal single chat when the peer is a friend or the
                // jid contains the assistant domain, and the stranger chat otherwise, which also
                // receives the group jid.
                if (FriendSql.isFriend(Variables.getInstance().getJid(), data.chatJid)) {//如果现在是好友
                    startActivity(ChatSingleActivity.createStartIntent(getActivity(), Variables.getInstance().getJid(), data.chatJid));
                } else if (!TextUtils.isEmpty(data.chatJid) && data.chatJid.contains("@assistant.mc")) {
                    startActivity(ChatSingleActivity.createStartIntent(getActivity(), Variables.getInstance().getJid(), data.chatJid));
                } else {
                    intent = ChatStrangerActivity.createStartIntent(getActivity(), userJid, data.chatJid, data.groupJid);
                    startActivity(intent);
                }
                break;

            case 2: //群聊
                startActivity(ChatGroupActivity.createStartIntent(getActivity(), Variables.getInstance().getJid(), data.chatJid));
                break;

            case 3:   //高级功能－普通－加急消息
                intent = ChatPriActivity.createStartIntent(getActivity(), userJid, data.chatJid);
                startActivity(intent);
                break;
            case 4:   //信息助手
                // Updates the assistant row in NewsSql before opening the CRM screen as an
                // OfficialAccount of type 1.
                NewsSql.update(userJid, data.chatJid, false, true);
                OfficialAccount account = new OfficialAccount();
                account.setJid(userJid);
                account.setCrm_user(data.chatJid);
                account.setType(1);
                CrmOrderActivity.start(getActivity(), account);
                break;
            case 5:
                // The web page URL is read from Hawk storage keyed by the row's chat jid; the
                // account type here is 2.
                String mm_url = (String) Hawk.get(data.chatJid);
                OfficialAccount accountMM = new OfficialAccount();
                accountMM.setJid(userJid);
                accountMM.setCrm_user(data.chatJid);
                accountMM.setType(2);

                WebViewActivity.start(getActivity(), getString(R.string.mm_service), mm_url, accountMM);
                break;
            case 7:
                // The phone-binding prompt is removed as soon as it is tapped, and
                // onActivityResult deletes type 7 again on an OK result.
                startActivityForResult(ReplacePhoneActivity.getStartIntent(getActivity(), null), REQ_BIND_PHONE);
                NewsSql.delete(Variables.getInstance().getJid(), 7);
                mNewsVm.getItemNews();
                break;
            case 8:
                AddFriendActivity.startActivity(getActivity());
                NewsSql.delete(Variables.getInstance().getJid(), 8);
                mNewsVm.getItemNews();
                break;
            case 9:
                EditMyInfoActivity.start(getActivity(), Variables.getInstance().getJid());
                // Event type 2 makes onEventMainThread(MineItemEvent) delete the type 9 row after
                // the 300 ms delay.
                sendEvent(2);
                break;

            case 10:
                // Event type 1 clears row type 10 and type 4 clears row type 11 in the delayed
                // handler; an OK result clears them again in onActivityResult.
                startActivityForResult(EditActivity.getStartIntent(getActivity(), EditNickNameVm.class), REQ_SET_NICK_NAME);
                sendEvent(1);
                break;
            case 11:
                startActivityForResult(EditActivity.getStartIntent(getActivity(), EditUserIdVm.class), REQ_SET_USER_ID);
                sendEvent(4);
                break;
            // Event 3 clears the type 12 row even when no phone number is stored and the password
            // screen does not open.
            case 12:
                sendEvent(3);
                UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
                if (userModel != null && !TextUtils.isEmpty(userModel.getTel())) {

                    // Reads the stored tel as two underscore-separated parts and passes the first
                    // and second to SetPasswordActivity.
                    String[] phone = userModel.getTel().split("_");
                    startActivityForResult(SetPasswordActivity.getStartIntent(getActivity(), phone[0], phone[1], SetPasswordActivity.AFTER_SUCCESS_TO_FINISH), REQ_SET_PSW);
                }
                break;
            case 100://小助手
                intent = ChatServiceActivity.createStartIntent(getActivity(), userJid, data.chatJid, data.getItemName());
                startActivity(intent);
                break;

            default:
                return;
        }
        // Reached by every handled case after its screen starts; it uses the cached userJid with
        // the row's chat jid and type.
        NewsSql.readNews(userJid, data.chatJid, data.getItemType());

    }

    /**
     * Builds the long-press action list for a row and runs the chosen action through the view
     * model. The lambda reads the type from beans by position, so the dialog must show the list in
     * the same order getItemHandleList built it.
     */
    private void showFunctionDialog(ItemNewsData data) {
        List<ListHandleBean> beans = getItemHandleList(data);
        ListHandleDialog dialog = new ListHandleDialog(getActivity(), beans,
                (parent, view, position, id) -> {
                    switch (beans.get(position).getType()) {
                        case MARK_AS_READ:
                            mNewsVm.readNews(data);
                            break;
                        case NEWS_TOP:
                            mNewsVm.top(data);
                            break;
                        case NEWS_CANCEL_TOP:
                            mNewsVm.cancelTop(data);
                            break;
                        case NEWS_DELETE:
                            mNewsVm.deleteNews(data);
                            break;
                    }
                });
        dialog.show();
    }

    /**
     * Returns two or three actions: mark-as-read only for types 1, 2, 3 and 6, then top or
     * cancel-top, then delete last. Example: a group chat (type 2) with topTime 0 yields mark
     * read, top chat, delete.
     */
    public List<ListHandleBean> getItemHandleList(ItemNewsData data) {
        ArrayList<ListHandleBean> beans = new ArrayList<>(3);
        switch (data.getItemType()) {
            case 1: //单聊
            case 2: //群聊
            case 3:   //便签或单聊
            case 6: //陌生人
                beans.add(new ListHandleBean(getString(R.string.read_as_read), MARK_AS_READ));
                break;
            default:
                break;
        }
        // A positive top time means the row is pinned, so only cancel-top is offered; zero or less
        // offers top.
        if (data.getTopTime() > 0) {
            beans.add(new ListHandleBean(getString(R.string.cancel_top), NEWS_CANCEL_TOP));
        } else {
            beans.add(new ListHandleBean(getString(R.string.top_chat), NEWS_TOP));
        }
        beans.add(new ListHandleBean(getString(R.string.delete_this_chat), NEWS_DELETE));
        return beans;
    }


    /**
     * Only RESULT_OK results clear prompt rows. A user-id result falls through into the nickname
     * case, so it deletes both type 11 and type 10 rows and calls getItemNews twice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SET_USER_ID:
                    NewsSql.delete(Variables.getInstance().getJid(), 11);
                    mNewsVm.getItemNews();
                    // falls through
                case REQ_SET_NICK_NAME:
                    NewsSql.delete(Variables.getInstance().getJid(), 10);
                    mNewsVm.getItemNews();
                    break;
                case REQ_SET_PSW:
                    NewsSql.delete(Variables.getInstance().getJid(), 12);
                    mNewsVm.getItemNews();
                    break;
                case REQ_BIND_PHONE:
                    NewsSql.delete(Variables.getInstance().getJid(), 7);
                    mNewsVm.getItemNews();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Posts a MineItemEvent after 300 ms through a Handler bound to the calling thread's Looper;
     * here that is the main thread because clickItem runs from a click. The delayed post lets the
     * started activity begin before the row is removed.
     */
    public void sendEvent(int type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MineItemEvent(type));
            }
        }, 300);

    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread for posted events of
     * their parameter type. This one maps setType 1, 2, 3 and 4 to news rows 10, 9, 12 and 11,
     * then calls getItemNews; other setType values only call getItemNews.
     */
    public void onEventMainThread(MineItemEvent event) {
        switch (event.setType) {
            case 1:
                NewsSql.delete(Variables.getInstance().getJid(), 10);
                break;
            case 2:
                NewsSql.delete(Variables.getInstance().getJid(), 9);
                break;

            case 3:
                NewsSql.delete(Variables.getInstance().getJid(), 12);
                break;
            case 4:
                NewsSql.delete(Variables.getInstance().getJid(), 11);
                break;
        }
        mNewsVm.getItemNews();
    }

    /**
     * Any deleted message triggers a getItemNews call on the view model.
     */
    public void onEventMainThread(DeleteMessageEvent event) {
        mNewsVm.getItemNews();
    }

    /**
     * Only AdvanceFunctionEvent types 1 to 5 and 8 trigger getItemNews; other types are ignored.
     */
    public void onEventMainThread(AdvanceFunctionEvent event) {
        switch (event.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                //高级模式切换
                mNewsVm.getItemNews();
                break;
        }
    }

    /**
     * The null check covers events that arrive before init() has assigned the view model.
     */
    public void onEventMainThread(ConversationEvent event) {
        if (mNewsVm != null) {
            mNewsVm.getItemNews();
        }
    }

    //删掉隐私空间
    public void onEventMainThread(DeletePrivacySpaceEvent event) {
        // Same null guard as the conversation handler, for the privacy-space deletion event.
        if (mNewsVm != null) {
            mNewsVm.getItemNews();
        }
    }


    /**
     * 消息列表的侧滑菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        // Adds two items to the right-hand menu of rows that have a non-empty chat jid: reply at
        // index 0, then delete at index 1. Type 3 rows label the second item sign-out. Rows
        // without a chat jid get no swipe menu. Both items share the tab_new_width dimension and
        // fill the row height.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.tab_new_width);
            if (position >= 0 && mAdapter.getData() != null && mAdapter.getData().get(position) != null
                    && !TextUtils.isEmpty(mAdapter.getData().get(position).chatJid)) {
                SwipeMenuItem openItem;
                String title;
                if (mAdapter.getData().get(position).getItemType() == 3) {
                    title = LanguageUtils.getString(R.string.sign_out);
                } else {
                    title = LanguageUtils.getString(R.string.reserve_item_del);
                }
                // The reply item is added first, so it is menuPosition 0 in
                // mMenuItemClickListener.
                openItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.parseColor("#20A59A"))
                        .setText(LanguageUtils.getString(R.string.reserve_item_reply))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(openItem);

                // Added second, so it is menuPosition 1; only its title changes for type 3 rows.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.parseColor("#DC5765"))
                        .setText(title)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        }
    };

    /**
     * 侧滑菜单的点击监听
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The swipe menu is closed before any dialog opens, even when the row fails the check
            // below and only a toast is shown.
            menuBridge.closeMenu();
            // Repeats the creator's row check; rows without a chat jid show an error toast instead
            // of a dialog.
            if (position >= 0 && mAdapter.getData() != null && mAdapter.getData().get(position) != null
                    && !TextUtils.isEmpty(mAdapter.getData().get(position).chatJid)) {
                ArrayList<ListHandleBean> list;
                int color = getResources().getColor(R.color.main_style);
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // RIGHT_DIRECTION is the library's value for the right-side menu. menuPosition 0 and 1 must
                // match the order in which onCreateMenu adds the reply item and the delete item.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { // 右侧菜单
                    if (menuPosition == 0) {
                        list = new ArrayList<>();
                        String title = LanguageUtils.getString(R.string.reserve_reply_title) + " " + mAdapter.getData().get(position).getItemName();
                        // Each saved reserve reply becomes one entry whose value is its list
                        // index, so showMenuDialog can map the tapped position back to the same
                        // reserve list. An empty or null list still opens the dialog with no
                        // entries.
                        ArrayList<ReserveBean> reserveBeans = ReserveUtil.getReserveBean(getActivity());
                        if (reserveBeans != null && reserveBeans.size() > 0) {
                            int size = reserveBeans.size();
                            for (int i = 0; i < size; i++) {
                                list.add(new ListHandleBean(reserveBeans.get(i).reserveDesc, i, color));
                            }
                        }
                        showMenuDialog(title, list, false, position);
                    } else if (menuPosition == 1) {
                        // Builds the two delete choices: index 0 hides the row, index 1 deletes
                        // it, red-colored and labeled for type 3 rows with reserve_del_item_3.
                        list = new ArrayList<>();
                        list.add(new ListHandleBean(LanguageUtils.getString(R.string.reserve_del_item_1), 0, color));
                        String title;
                        if (mAdapter.getData().get(position).getItemType() == 3) {
                            title = LanguageUtils.getString(R.string.reserve_del_item_3);
                        } else {
                            title = LanguageUtils.getString(R.string.reserve_del_item_2);
                        }
                        list.add(new ListHandleBean(title, 1, getResources().getColor(R.color.red_d9)));
                        showMenuDialog(LanguageUtils.getString(R.string.reserve_del_title), list, true, position);
                    }
                }
            } else {
                // Shown when the position is negative, data is missing, or the row has no chat
                // jid.
                ToastUtils.toast(LanguageUtils.getString(R.string.reserve_desc_error));
            }
        }
    };


    /**
     * Opens the search screen from the search bar.
     */
    public void toSearch() {
        startActivity(new Intent(getActivity(), SearchsActivity.class));
    }

    public void openMenu() {
        // Anchors the add popup under the menu button, shifted 100dp left and 10dp down.
        popupWindow.showAsDropDown(mBinding.fragmentNewsTitle.btnMenu, -dp2px(100), dp2px(10));
    }


    /**
     * Shows a reserve dialog for row i and handles its choice: isDel true means the hide/delete
     * list, false means the reply list. Position here is the dialog entry index, and i is the
     * adapter row captured when the swipe item was tapped.
     */
    private void showMenuDialog(String title, ArrayList<ListHandleBean> list, boolean isDel, int i) {
        ListReserveDialog dialog = new ListReserveDialog(getActivity(), list, isDel);
        // The row is captured before the dialog opens so the confirmation lambda works on this
        // conversation.
        ItemNewsData hideItem = mAdapter.getItemData(i);
        dialog.setTitle(title);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (isDel) {
                    // Hiding goes through a confirmation TipDialog, then marks the row read and
                    // removes it with deleteNewsNotMsg.
                    if (position == 0) {
                        TipDialog.show(getContext(), LanguageUtils.getString(R.string.reserve_hide_title), LanguageUtils.getString(R.string.reserve_hide_desc), "", LanguageUtils.getString(R.string.momentsActivity_dialog_posti), true, () -> {
                            // The row data was taken when this menu dialog was opened, so a list
                            // reload before the confirmation does not change the conversation.
                            mNewsVm.readNews(hideItem);
                            mNewsVm.deleteNewsNotMsg(hideItem);
                        });
                    } else {
                        // The delete choice re-reads row i at tap time and skips null; it sends
                        // the quit notice before deleting the row.
                        ItemNewsData itemNewsData = mAdapter.getItemData(i);
                        if (itemNewsData != null) {
                            sendQuitMosaic(itemNewsData);
                            mNewsVm.deleteNews(itemNewsData);
                        }
                    }
                } else {
                    // Reserve replies are loaded again at tap time; the tapped position indexes
                    // into this fresh list and is sent as text to row i.
                    ArrayList<ReserveBean> reserveBeans = ReserveUtil.getReserveBean(getActivity());
                    if (reserveBeans != null && reserveBeans.size() > 0) {
                        sendText(reserveBeans.get(position).reserveDesc, mAdapter.getData().get(i));
                    } else {
                        // With no saved replies, the reply editor opens and the menu dialog is
                        // dismissed; the dialog referenced here is the local ListReserveDialog,
                        // not the ReserveDialog field.
                        startActivity(new Intent(getActivity(), ReserveReplyActivity.class));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Sends a private body-type "51" text carrying the exit-mark string to the row's peer. It is
     * skipped when the last private message with that peer already has body type "51", so repeated
     * deletes do not stack notices.
     */
    private void sendQuitMosaic(ItemNewsData item) {
        MessageModel messageModel = MessageSql.queryPrivateMessagesLast(Variables.getInstance().getJid(), item.chatJid);
        if (messageModel == null || (!"51".equals(messageModel.getBodyType()))) {
            MessageModel model = SendMsgUtils.sendText(Variables.getInstance().getJid(), item.chatJid, "51", "0", LanguageUtils.getString(R.string.itemNewsVm_other_exit_mark));
            // The model is marked private and saved before sending, because XmppManager.sendMsg
            // takes the saved id.
            model.setPrivateMsg(true);
            model.save();
            XmppManager.getInstance().sendMsg(model.getId());
        }
    }


    /**
     * Builds, stores and sends a text to the row's chat. Chat type comes from the item type: 1
     * gives "0", 2 gives "1", 3 gives "3". Otherwise a non-friend (checked without privacy
     * filtering) gives "4", and type 100 gives "100" only when that friend check passes. Any other
     * case leaves the empty string.
     */
    private void sendText(String text, ItemNewsData itemNewsData) {
        String chatType = "";
        if (itemNewsData.getItemType() == 1) {//单聊
            chatType = "0";
        } else if (itemNewsData.getItemType() == 2) {//群聊
            chatType = "1";
        } else if (itemNewsData.getItemType() == 3) {//便签
            chatType = "3";
        } else if (!FriendSql.isFriendNoFilterPrivacy(Variables.getInstance().getJid(), itemNewsData.chatJid)) {//陌生人
            chatType = "4";
        } else if (itemNewsData.getItemType() == 100) {//小助手
            chatType = "100";
        }
        MessageModel model = SendMsgUtils.getBaseMsg(Variables.getInstance().getJid(), itemNewsData.chatJid, chatType, "0");
        // Without privacy-space rights, a message to a privacy friend is marked with fake flag 1.
        if (!AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            boolean isPrivacy = FriendSql.queryIsPrivacyFriendById(Variables.getInstance().getJid(), itemNewsData.chatJid);
            if (isPrivacy) {
                model.setFake(1);
            }
        }
        model.setText(text);
        // Send state 0 and the current time are set before saving so the stored row shows as a
        // fresh outgoing message.
        model.setSendState(0);
        model.setTime(System.currentTimeMillis());
        // Type 3 rows send their replies as urgent messages.
        if (itemNewsData.getItemType() == 3) {
            model.setIsUgent(true);
        }
        // getBaseMsg may return a model with or without an id, so it is inserted when the id is
        // null and updated otherwise before sending by id.
        if (model.getId() == null) {
            model.save();
        } else {
            model.update();
        }
        XmppManager.getInstance().sendMsg(model.getId());
    }


    //紧急消息
    public void onEventMainThread(ReserveResponse response) {
        // Handles urgent-message responses only when state is true. get_list fills the open
        // ReserveDialog, delete removes the local urgent row by total_id, and cancel_send posts
        // UrgentEvent type 2 and closes the dialog if showing. Other query types are ignored.
        if (response != null && response.isState()) {
            if ("get_list".equals(response.getQuery_type())) {//获取列表
                if (dialog != null && response.getDatas() != null) {
                    dialog.setData(response.getDatas());
                }
            } else if ("delete".equals(response.getQuery_type())) {//删除
                ToastUtils.toast(LanguageUtils.getString(R.string.toast_utils_del_suc));
                UrgentSql.delete(Variables.getInstance().getJid(), response.getData().total_id);
            } else if ("cancel_send".equals(response.getQuery_type())) {
                //取消发送
                ToastUtils.toast(LanguageUtils.getString(R.string.reserve__dialog_suc));
                EventBus.getDefault().post(new UrgentEvent(2, response.getData().total_id));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Scans stored urgent messages once from init(). For each auto-send entry, whose stored time
     * is compared in seconds, it posts UrgentEvent type 3 when elapsed seconds exceed the delay.
     * Example: time 1000, now 1100 s, delay 60 gives 100 > 60, so the event is posted.
     */
    public void getAllUrgent() {
        List<UrgentModel> model = UrgentSql.queryUrgent(Variables.getInstance().getJid());
        if (model != null) {
            int size = model.size();
            for (int i = 0; i < size; i++) {
                UrgentModel urgentModel = model.get(i);
                if (urgentModel.getAutoSend()) {
                    // Elapsed time is current epoch seconds minus the stored time, cast to int.
                    int sendTime = (int) (System.currentTimeMillis() / 1000 - urgentModel.getTime());
                    if (sendTime > urgentModel.getDelaytime()) {
                        //发送等待中的短信
                        EventBus.getDefault().post(new UrgentEvent(3, urgentModel.getTotalId()));

                    }
                }
            }
        }
    }

    /**
     * A successful remark change triggers getItemNews, guarded against a null view model.
     */
    public void onEventMainThread(SetRemarksResponse response) {
        if (response.isState() && mNewsVm != null) {
            mNewsVm.getItemNews();
        }
    }

    /**
     * Successful special-friend responses trigger getItemNews; this handler has no null check on
     * the view model.
     */
    public void onEventMainThread(SpecialFriendResponse response) {
        if (response.isState()) {
            mNewsVm.getItemNews();
        }
    }

    /**
     * Only search_v2 results with exactly one user are handled. The user is parsed from JSON, its
     * jid copied onto the response, converted to a UserModel, saved, and getItemNews is called.
     * Other actions, and zero or several results, change nothing.
     */
    public void onEventMainThread(SearchUserResponse response) {
        if (!TextUtils.isEmpty(response.getAction()) || response.isState()) {
            if ("search_v2".equals(response.getAction())) {
                JSONArray jsonList = JSON.parseArray(response.getResult());
                // JSON.parseArray returns null for a null or empty result string, so the null
                // check covers responses without a result.
                if (jsonList != null && jsonList.size() == 1) {
                    UserInfoBean bean = JSON.parseObject(String.valueOf(jsonList.get(0)), UserInfoBean.class);
                    response.setJid(bean.getJid());
                    UserModel model = UserInfoFactory.beanToModel(bean);
                    if (model != null) {
                        model.save();
                        BLog.e("------------response", "model.save == ");
                        mNewsVm.getItemNews();
                    }
                }
            }
        }
    }
}
