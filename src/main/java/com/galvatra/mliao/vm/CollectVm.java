/*
 * Loads the user's collected items from the local database into the observable collects list,
 * either for one chat or, when the chat jid is null, across all chats.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableArrayList;

import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;

import java.util.List;

public class CollectVm extends BaseVm {
    private static final String TAG = "CollectVm";
    private String mUserJid, mChatJid;
    public final ObservableArrayList<ItemCollectVm> collects = new ObservableArrayList<>();
    private Activity mActivity;

    public CollectVm(Activity activity, String userJid, String chatJid) {
        mActivity = activity;
        mUserJid = userJid;
        mChatJid = chatJid;
        if (mChatJid == null) {
            initDbAllCollect();
        } else {
            initDbCollect();
        }
    }

    /**
     * Both loaders clear the list first, so calling one again reloads rather than appends; a null
     * query result leaves the list empty.
     */
    public void initDbCollect() {
        collects.clear();
        List<CollectModel> modelList = CollectSql.queryCollectList(mUserJid, mChatJid);
        int collectSize = modelList == null ? 0 : modelList.size();
        for (int i = 0; i < collectSize; i++) {
            collects.add(new ItemCollectVm(mActivity, modelList.get(i), mChatJid));
        }
    }

    public void initDbAllCollect() {
        collects.clear();
        List<CollectModel> modelList = CollectSql.queryAllCollectList(mUserJid);
        int collectSize = modelList == null ? 0 : modelList.size();
        for (int i = 0; i < collectSize; i++) {
            // When reached from the constructor, mChatJid is null here, so the items get no chat
            // jid.
            collects.add(new ItemCollectVm(mActivity, modelList.get(i), mChatJid));
        }
    }
}
