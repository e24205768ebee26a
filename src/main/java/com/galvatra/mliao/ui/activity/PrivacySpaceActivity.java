/*
 * Shows the privacy space for the current user's jid as two lists, trusted friends and trusted
 * groups, each hidden when empty. Long-pressing an entry offers its removal, and a confirmed clear
 * empties the space; both run the view model call on AsyncTask.SERIAL_EXECUTOR and report back
 * through mHandler on the main looper. handleMessage then reloads both lists, refreshes the
 * sections with notifyData and posts an event or shows a toast. Adding entries opens a selection
 * screen for result, and onActivityResult reloads the matching list and posts change events.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityPrivateSpaceBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.ConversationEvent;
import com.galvatra.mliao.event.DeletePrivacySpaceEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.PrivacyFriendAdapter;
import com.galvatra.mliao.ui.adapter.PrivacyGroupListAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.PrivacySpaceView;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.vm.PrivacySpaceVm;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_private_space)
public class PrivacySpaceActivity extends BaseActivity<ActivityPrivateSpaceBinding> implements PrivacySpaceView, Handler.Callback {

    /**
     * Failures are sent with what 1 and the exception as obj. handleMessage reloads both lists
     * and shows a failure toast for these.
     */
    public static final int MSG_HANDLE_DELETE = 1;
    /**
     * Shares value 1 with MSG_HANDLE_DELETE, so the failure messages sent from the worker tasks
     * are handled by this case.
     */
    private static final int MSG_CLEAR_ERROR = 1;
    /**
     * Sent after a successful clear or removal.
     */
    private static final int MSG_CLEAR_SUCCESS = 2;


    private static final int PRIVACY_FRIEND_REMOVE = 1;
    private static final int PRIVACY_GROUP_REMOVE = 1;

    public PrivacySpaceVm mPrivacySpaceVm;

    private PrivacyFriendAdapter<ItemFriendVm> mPrivacyFriendAdapter;
    private PrivacyGroupListAdapter mPrivacyGroupAdapter;
    /**
     * Bound to the main looper in init, so handleMessage and the view and adapter updates it makes
     * run on the UI thread even though messages are sent from executor threads.
     */
    private Handler mHandler;
    private ListHandleDialog dialog;

    /**
     * Called by handleMessage after reloading. A null or empty list hides its whole section
     * without touching its adapter; otherwise the section is shown and the adapter redraws. For
     * example, 0 friends and 2 groups hides llPrivacyFriend and refreshes only the group adapter.
     */
    @Override
    public void notifyData() {
        if (mPrivacySpaceVm.friends == null || mPrivacySpaceVm.friends.size() == 0) {
            mBinding.llPrivacyFriend.setVisibility(View.GONE);
        } else {
            mBinding.llPrivacyFriend.setVisibility(View.VISIBLE);
            mPrivacyFriendAdapter.notifyDataSetChanged();
        }
        if (mPrivacySpaceVm.groups == null || mPrivacySpaceVm.groups.size() == 0) {
            mBinding.llPrivacyGroup.setVisibility(View.GONE);
        } else {
            mBinding.llPrivacyGroup.setVisibility(View.VISIBLE);
            mPrivacyGroupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init() {
        super.init();
        mPrivacySpaceVm = new PrivacySpaceVm(Variables.getInstance().getJid(), this, this);
        mBinding.setVm(mPrivacySpaceVm);
        // The adapters are built on the view model's friends and groups lists, so the view model
        // must exist first.
        initFriendList();
        initGroupList();
        // Created after the lists are set up; only click and dialog callbacks use it, and those
        // come later.
        mHandler = new Handler(Looper.getMainLooper(), this);
        setViewClickListener(R.id.rl_add_private_friend);
        setViewClickListener(R.id.rl_add_private_group);
    }

    private void showConfirmDialog(){
        TipDialog.show(this, "", LanguageUtils.getString(R.string.af_confirm_clear_privacy_space),
                LanguageUtils.getString(R.string.cancel), LanguageUtils.getString(R.string.confirm), false, this::execClear);
    }

    /**
     * Only shows the confirmation; execClear runs only when the dialog calls it back.
     */
    public void clear(View view){
        showConfirmDialog();
    }

    private void execClear(){
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so a clear and removals
        // queued from this screen never overlap; the result returns as a message because views may
        // only be touched on the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mPrivacySpaceVm.clear();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_CLEAR_SUCCESS));
                } catch (Exception e) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_HANDLE_DELETE, e));
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.rl_add_private_friend) {
            startActivityForResult(new Intent(this, SelectPrivacyFriendActivity.class), REQ_PRIVACY_FRIEND);
            overridePendingTransition(R.anim.activity_open_from_bottom, 0);
        } else if (v.getId() == R.id.rl_add_private_group) {
            startActivityForResult(new Intent(this, SelectPrivacyGroupActivity.class), REQ_PRIVACY_GROUP);
            overridePendingTransition(R.anim.activity_open_from_bottom, 0);
        }
    }

    /**
     * ##########################--------------------------- 信任好友列表 ---------------------------#########################
     */

    private void initFriendList() {
        mPrivacyFriendAdapter = new PrivacyFriendAdapter<>(this, mPrivacySpaceVm.friends);
        mBinding.rcvPrivateFriendList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rcvPrivateFriendList.setAdapter(mPrivacyFriendAdapter);
        mPrivacyFriendAdapter.setItemLongClick(new BaseRecyclerAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // The long-pressed position is captured here and used later as the index to
                // remove, once the user picks the dialog entry.
                showRemovePrivacyFriendDialog(position);
                return false;
            }
        });
    }

    /**
     * Offers one action; choosing it removes the friend at index on the serial executor and, on
     * success, sends MSG_CLEAR_SUCCESS so both lists reload.
     */
    private void showRemovePrivacyFriendDialog(final int index){
        List<ListHandleBean> list = new ArrayList<>();
        list.add(new ListHandleBean(getString(R.string.af_remove_this_friend), PRIVACY_FRIEND_REMOVE));
        ListHandleDialog dialog = new ListHandleDialog(this, list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPrivacySpaceVm.removeFriend(index);
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_CLEAR_SUCCESS));
                        } catch (Exception e) {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_HANDLE_DELETE, e));
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * ##########################--------------------------- 信任群列表 ---------------------------#########################
     */

    private void showRemovePrivacyGroupDialog(final int index){
        List<ListHandleBean> list = new ArrayList<>();
        list.add(new ListHandleBean(getString(R.string.af_remove_this_group), PRIVACY_GROUP_REMOVE));
        ListHandleDialog dialog = new ListHandleDialog(this, list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPrivacySpaceVm.removeGroup(index);
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_CLEAR_SUCCESS));
                        } catch (Exception e) {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_HANDLE_DELETE, e));
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void initGroupList() {
        // Like the friend list, the adapter wraps the view model's groups list and a long press
        // opens the remove dialog for that position.
        mPrivacyGroupAdapter = new PrivacyGroupListAdapter<>(this, mPrivacySpaceVm.groups);
        mBinding.rcvPrivateGroupList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rcvPrivateGroupList.setAdapter(mPrivacyGroupAdapter);
        mPrivacyGroupAdapter.setItemLongClick(new BaseRecyclerAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                showRemovePrivacyGroupDialog(position);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches run for any resultCode, including a cancelled selection, so the list
        // reloads each time the selection screen closes. Friend changes also post
        // AdvanceFunctionEvent with type 3; group changes post only ConversationEvent.
        if (requestCode == REQ_PRIVACY_FRIEND) {
            mPrivacySpaceVm.reloadFriends();
            mPrivacyFriendAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new AdvanceFunctionEvent(3));
            EventBus.getDefault().post(new ConversationEvent());
        } else if (requestCode == REQ_PRIVACY_GROUP) {
            mPrivacySpaceVm.reloadGroups();
            mPrivacyGroupAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new ConversationEvent());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Success reloads both lists even after a single removal, then posts
            // DeletePrivacySpaceEvent.
            case MSG_CLEAR_SUCCESS: {
                mPrivacySpaceVm.loadFriends();
                mPrivacySpaceVm.loadGroups();
                notifyData();
                EventBus.getDefault().post(new DeletePrivacySpaceEvent());
                break;
            }
            case MSG_CLEAR_ERROR: {
                mPrivacySpaceVm.loadFriends();
                mPrivacySpaceVm.loadGroups();
                notifyData();
                ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_vm_toast_error));
                break;
            }
            default:break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
