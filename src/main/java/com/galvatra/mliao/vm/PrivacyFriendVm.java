/*
 * Builds a tickable, letter-grouped list of a user's friends, tracks which ones are ticked, and on
 * save marks each ticked friend as secure on a background executor before handing the selection
 * back to the view. initFriends must run before clickChoice, since click positions index the
 * sorted mFriends list. clickChoice and removeCheck keep each row's check flag and mChecks in
 * step. savePrivacyFriends works on a snapshot of mChecks, and its result comes back through a
 * main-looper Handler, so handleMessage runs on the UI thread.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.view.SelectPrivacyFriendView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Privacy friend selection ViewModel
 */

public class PrivacyFriendVm extends BaseVm implements Handler.Callback {
    /**
     * Sorted friend rows; positions passed to clickChoice index this list.
     */
    private ArrayList<ItemChoiceMemberExVm> mFriends = new ArrayList<>();
    /**
     * Ticked rows in tap order, each with its check flag set; removeCheck indexes this list.
     */
    private ObservableArrayList<ItemChoiceMemberExVm> mChecks = new ObservableArrayList<>();
    private String mUserJid;
    private SelectPrivacyFriendView mView;
    private Handler mHandler;

    public PrivacyFriendVm(String userJid, SelectPrivacyFriendView activity) {
        this.mUserJid = userJid;
        mView = activity;
        // Bound to the main looper so save results posted from the background executor are handled
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Bindable
    public ArrayList<ItemChoiceMemberExVm> getFriends() {
        return mFriends;
    }

    @Bindable
    public ObservableArrayList<ItemChoiceMemberExVm> getChecks() {
        return mChecks;
    }

    public void initFriends() {
        mFriends.clear();
        List<FriendModel> friends = FriendSql.queryEx(mUserJid);
        // A null query result is treated as an empty list.
        int count = (friends == null ? 0 : friends.size());
        for (int i = 0; i < count; i++) {
            // Rows with no friend record are skipped, so mFriends can end up shorter than count.
            if (friends.get(i) == null || friends.get(i).getFriend() == null) {
                continue;
            }
            FriendModel model = friends.get(i);
            if (model != null && i < friends.size()) {
                mFriends.add(createFriendVm(friends.get(i)));
            }
        }
        // The header pass below only hides a letter when it directly follows the same letter, so
        // it depends on this sort order.
        Collections.sort(mFriends);
        String letter = "";
        for (int i = 0; i < count; i++) {
            // Needed because skipped rows can leave mFriends shorter than count.
            if (i < mFriends.size()) {
                ItemChoiceMemberExVm friend = mFriends.get(i);
                // The first row of each letter run shows the header; for example, letters A, A, B
                // give true, false, true.
                if (letter.equals(friend.letter)) {
                    friend.setShowLetter(false);
                } else {
                    friend.setShowLetter(true);
                    letter = friend.letter;
                }
                // Friends already marked secure are listed but cannot be ticked.
                if (friend.getFriend().getIsSecurity()) {
                    friend.checkEnable(false);
                }
            }
        }
        notifyPropertyChanged(42);
    }

    protected ItemChoiceMemberExVm createFriendVm(FriendModel model) {
        return new ItemChoiceMemberExVm(model, true, BaseApp.getInstance());
    }

    /**
     * Toggles the row at position i of mFriends and adds or removes it from mChecks to match; an
     * index outside the list throws.
     */
    public void clickChoice(int i) {
        ItemChoiceMemberExVm vm = mFriends.get(i);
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
     * Position i indexes mChecks, not mFriends.
     */
    public void removeCheck(int i) {
        ItemChoiceMemberExVm vm = mChecks.remove(i);
        if (vm != null) {
            vm.setCheck(false);
            mView.refreshSelectList();
        }
    }

    public void savePrivacyFriends() {
        mChecks.size();
        // Copied on the UI thread so the background loop never iterates a list the user can still
        // change.
        final List<ItemChoiceMemberExVm> checks = new ArrayList<>(mChecks);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An exception stops the loop, leaving friends saved before it as secure, and
                // posts MSG_SAVE_ERROR instead of success.
                try {
                    for (ItemChoiceMemberExVm vm : checks) {
                        vm.getFriend().setIsSecurity(true);
                        vm.getFriend().save();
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
                mView.backToPrivacySpace(mChecks);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and that method does
        // nothing for a plain Handler.
        return false;
    }
}
