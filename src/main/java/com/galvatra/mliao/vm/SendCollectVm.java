/*
 * Loads the user's saved collection so items can be sent into a chat. At construction, and on each
 * initDbAllCollect call, the collects list is rebuilt from CollectSql. Each record is wrapped in
 * an ItemSendCollectVm that carries the target chat JID and type.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableArrayList;

import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;

import java.util.List;

public class SendCollectVm extends BaseVm {
    private static final String TAG = "CollectVm";
    private Activity mActivity;

    /**
     * Owner of the collection, used as the query key; chatJid and type are only handed on to each
     * item.
     */
    private String mUserJid;
    private String mChatJid;
    private String mType;

    /**
     * 代替adapter,用于显示收藏列表
     */
    public final ObservableArrayList<ItemSendCollectVm> collects = new ObservableArrayList<>();

    public SendCollectVm(Activity activity, String userJid, String chatJid, String type) {
        mActivity = activity;
        mUserJid = userJid;
        mChatJid = chatJid;
        mType = type;
        initDbAllCollect();
    }

    /**
     * 从数据库加载全部收藏
     */
    public void initDbAllCollect() {
        // Cleared first so that a reload replaces the list rather than appending to it.
        collects.clear();
        List<CollectModel> collectModels = CollectSql.queryAllCollectList(mUserJid);
        // A null query result gives an empty list.
        int count = collectModels == null ? 0 : collectModels.size();
        for (int i = 0; i < count; i++) {
            ItemSendCollectVm itemCollectVm = new ItemSendCollectVm(mActivity, collectModels.get(i), mChatJid, mType);
            collects.add(itemCollectVm);
        }
    }
}
