/*
 * Shows the signed-in user's private chat sessions in a vertical list backed by PrivateNewsVm,
 * which owns the item list and decides what clicks do. The activity passes event-bus responses to
 * the view-model. The view-model calls back through TabNewsView to refresh the adapter, open a
 * single chat or show an action dialog. The data is reloaded on every resume, so coming back from
 * a chat picks up changes.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityPrivateChatSessionBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.NewsPrivateAdapter;
import com.galvatra.mliao.view.TabNewsView;
import com.galvatra.mliao.vm.PrivateNewsVm;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.util.List;

/**
 * 私聊列表.
 * */
@LayoutId(R.layout.activity_private_chat_session)
public class PrivateChatSessionActivity extends BaseActivity<ActivityPrivateChatSessionBinding>
        implements TabNewsView, BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener {

    private PrivateNewsVm mVm;
    private NewsPrivateAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
        // The view-model gets the current user's jid from the Variables singleton and gets this
        // activity twice: once as context and once as the TabNewsView it reports back to.
        mVm = new PrivateNewsVm(this, Variables.getInstance().getJid(), this);
        mBinding.setVm(mVm);
        // The adapter and the view-model share the same items list, so notifyData only has to tell
        // the adapter to redraw after the view-model has changed it.
        mAdapter = new NewsPrivateAdapter(this, mVm.items);
        mBinding.privateMessageList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.privateMessageList.setAdapter(mAdapter);
        mAdapter.setItemClick(this);
        mAdapter.setItemLongClick(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init refreshes the list each time the screen returns to the
        // foreground.
        mVm.initData();
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        mVm.receiveResponse(response);
    }

    public void onEventMainThread(MessageResponse response) {
        mVm.receiveMsgResponse(response);
    }

    @Override
    public void notifyData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyData(int pos) {

    }

    @Override
    public void startSingleChat(String userJid) {
        Intent start = ChatSingleActivity.createStartIntent(this, Variables.getInstance().getJid(), userJid);
        startActivity(start);
    }

    @Override
    public void startGroupChat(String jid) {

    }

    @Override
    public void showFunctionDialog(List<ListHandleBean> items, AdapterView.OnItemClickListener itemClickListener) {
        new ListHandleDialog(this, items, itemClickListener).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        mVm.itemClick(position);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        mVm.itemLongClick(position);
        // Returns false whatever the view-model does with the long press.
        return false;
    }

    public void exit(View v) {
        finish();
    }

    public void privateSetting(View view) {
        startActivity(new Intent(this, PrivacySettingsActivity.class));
    }

    public void add(View view) {
        startActivity(new Intent(this, PrivateFriendsActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for the enter animation means only the closing screen animates, using the
        // close-from-top animation.
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
