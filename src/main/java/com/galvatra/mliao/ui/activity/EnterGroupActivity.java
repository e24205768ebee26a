/*
 * Joins a group from a scanned group QR code. EnterGroupVm is built from the GroupQrBean extra,
 * with this activity as its EnterGroupView. Once the screen is set up it fetches the group info
 * and receives each GroupResponse forwarded from the event bus. It calls back toChatGroup to open
 * the group chat, or hint to show a message.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupQrBean;
import com.galvatra.mliao.databinding.ActivityEnterGroupBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.EnterGroupView;
import com.galvatra.mliao.vm.EnterGroupVm;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.GroupResponse;

/**
 * Des: 加入群聊
 */
@LayoutId(R.layout.activity_enter_group)
public class EnterGroupActivity extends BaseActivity<ActivityEnterGroupBinding> implements EnterGroupView {
    private EnterGroupVm mVm;

    public static Intent createIntent(Context context, GroupQrBean bean) {
        Intent i = new Intent(context, EnterGroupActivity.class);
        i.putExtra("groupQR", bean);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The intent must carry a GroupQrBean under "groupQR", as createIntent sets it.
        mVm = new EnterGroupVm((GroupQrBean) getIntent().getSerializableExtra("groupQR"), this);
        mBinding.setVm(mVm);
    }

    @Override
    protected void after() {
        super.after();
        mVm.getGroupInfo();
    }

    public void onEventMainThread(GroupResponse response) {
        mVm.recGroupResponse(response);
    }

    @Override
    public void toChatGroup(String gid) {
        // The group id is turned into a jid without a resource for the chat screen, and finish()
        // keeps this screen off the back stack.
        Intent start = ChatGroupActivity.createStartIntent(this, Variables.getInstance().getJid(), JidFactory.createJidNoResource(gid));
        startActivity(start);
        finish();
    }

    @Override
    public void hint(String hint) {
        ToastUtils.toast(hint);
    }
}
