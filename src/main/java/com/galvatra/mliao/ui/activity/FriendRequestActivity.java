/*
 * Shows the friend requests addressed to the current user as a list, newest first. before()
 * captures the user's JID, init() binds the adapter to mData and sets an empty view, and after()
 * fills mData from FriendRequestSql. The list is rebuilt whenever a successful ReqResponse event
 * arrives, and it is emptied by clear. Before the activity closes, finish() marks the unread
 * requests as read.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendRequestModel;
import com.galvatra.mliao.model.sql.FriendRequestSql;
import com.galvatra.mliao.ui.adapter.ReqFriendAdapter;
import com.galvatra.mliao.vm.ReqFriendVm;
import com.galvatra.mliao.xmpp.response.ReqResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@LayoutId(R.layout.activity_friend_request)
public class FriendRequestActivity extends BaseActivity {

    private ReqFriendAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is always changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<ReqFriendVm> mData = new ArrayList<>();
    private String userJid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendRequestActivity.class));
    }

    @Override
    protected void before() {
        super.before();
        userJid = Variables.getInstance().getJid();
    }

    @Override
    protected void init() {
        super.init();

        mAdapter = new ReqFriendAdapter(this, mData);
        ListView list = (ListView) findViewById(R.id.request_list);
        list.setAdapter(mAdapter);
        // ListView shows this view whenever the adapter has no rows, for example right after clear
        // or when nothing is stored.
        list.setEmptyView(findViewById(R.id.request_list_empty));
    }

    @Override
    protected void after() {
        super.after();

        initData();
    }

    /**
     * Rebuilds mData from the requests stored for userJid; a null or empty query result leaves the
     * list empty. The sort compares o2 to o1, so of two requests with times 100 and 200, the one
     * at 200 is listed first.
     */
    private void initData() {
        mData.clear();

        ArrayList<FriendRequestModel> models = new ArrayList<>();
        List<FriendRequestModel> to = FriendRequestSql.queryTo(userJid);
        if (to != null && to.size() > 0) {
            models.addAll(to);
        }
        if (models.size() > 0) {
            int length = models.size();
            for (int i = 0; i < length; i++) {
                mData.add(new ReqFriendVm(this, models.get(i)));
            }
        }

        // 按时间倒序排列
        Collections.sort(mData, (o1, o2) -> Long.compare(o2.reqModel.getTime(), o1.reqModel.getTime()));
        mAdapter.notifyDataSetChanged();
    }

    public void toAddFriend(View view) {
        // 跳转到查找用户
        SearchUserActivity.start(this);
    }

    /**
     * Deletes the stored records for userJid and empties the in-memory list, so the empty view
     * appears without a reload.
     */
    public void clear(View view) {
        // 清空记录
        FriendRequestSql.delete(userJid);
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Events whose state is false are ignored and the list is left as it is.
     */
    public void onEventMainThread(ReqResponse reqResponse) {
        if (reqResponse.isState()) {
            // 好友请求状态改变，重新加载列表
            initData();
        }
    }

    /**
     * Runs on every call to finish(), before the superclass closes the activity; it reads the JID
     * from Variables again instead of using userJid.
     */
    @Override
    public void finish() {
        // 更改未读好友申请记录为已读
        FriendRequestSql.read(Variables.getInstance().getJid());
        super.finish();
    }
}
