/*
 * Lists the current login's groups as tickable rows, tracks the ticked ones, and on save marks
 * each ticked group as secure on a background executor. The result goes back to the view through a
 * main-looper Handler. The constructor loads the groups itself, so clickChoice positions are valid
 * right after construction. clickChoice and removeCheck keep each row's check flag and mChecks
 * consistent, and savePrivacygroups works on a snapshot of mChecks.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.view.SelectPrivacyGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy group selection ViewModel
 */

public class PrivacyGroupVm extends BaseVm implements Handler.Callback {
    private ArrayList<ItemChoiceGroupVm> mGroups = new ArrayList<>();
    private ObservableArrayList<ItemChoiceGroupVm> mChecks = new ObservableArrayList<>();
    private String mUserJid;
    private SelectPrivacyGroupView mView;
    private Handler mHandler;

    public PrivacyGroupVm(String userJid, SelectPrivacyGroupView activity) {
        this.mUserJid = userJid;
        mView = activity;
        mHandler = new Handler(Looper.getMainLooper(), this);
        // Loading here means getGroups already has rows before the view binds.
        initGroups();
    }

    @Bindable
    public ArrayList<ItemChoiceGroupVm> getGroups() {
        return mGroups;
    }

    @Bindable
    public ObservableArrayList<ItemChoiceGroupVm> getChecks() {
        return mChecks;
    }

    public void initGroups() {
        mGroups.clear();
        // Groups are read for the JID held by Variables, not for the mUserJid passed to the
        // constructor.
        String jid = Variables.getInstance().getJid();
        List<GroupModel> groups = GroupSql.queryUserGroup(jid);
        int count = (groups == null ? 0 : groups.size());
        for (int i = 0; i < count; i++) {
            // The second argument is the negation of isSecurity: a group that is already secure is
            // added with false, and an ordinary group with true.
            mGroups.add(new ItemChoiceGroupVm(groups.get(i),
                    groups.get(i).getIsSecurity() ? false : true));
        }
        notifyPropertyChanged(42);
    }

    protected ItemChoiceMemberExVm createFriendVm(FriendModel model) {
        return new ItemChoiceMemberExVm(model, true, BaseApp.getInstance());
    }

    /**
     * Position i indexes mGroups; the row is added to or removed from mChecks to match its new
     * check flag.
     */
    public void clickChoice(int i) {
        ItemChoiceGroupVm vm = mGroups.get(i);
        if (vm.isCheck()) {
            vm.setCheck(false);
            mChecks.remove(vm);
        } else {
            vm.setCheck(true);
            mChecks.add(vm);
        }
        mView.refreshSelectList();
    }

    /**
     * Position i indexes mChecks, not mGroups.
     */
    public void removeCheck(int i) {
        ItemChoiceGroupVm vm = mChecks.remove(i);
        if (vm != null) {
            vm.setCheck(false);
            mView.refreshSelectList();
        }
    }

    public void savePrivacygroups() {
        mChecks.size();
        // Copied on the UI thread so later taps do not change the batch being saved.
        final List<ItemChoiceGroupVm> checks = new ArrayList<>(mChecks);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An exception stops the loop after any groups already saved and posts
                // MSG_SAVE_ERROR, which handleMessage takes no action on.
                try {
                    for (ItemChoiceGroupVm vm : checks) {
                        vm.getGroup().setIsSecurity(true);
                        vm.getGroup().saveGroup();
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SAVE_SUCCESS));
                } catch (Exception e) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SAVE_ERROR, e));
                }
            }
        });
    }

    private static final int MSG_SAVE_ERROR = 1;
    private static final int MSG_SAVE_SUCCESS = 2;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_ERROR:
                break;
            case MSG_SAVE_SUCCESS:
                // On success the view receives the live mChecks list.
                mView.backToPrivacySpace(mChecks);
                break;
        }
        return false;
    }
}
