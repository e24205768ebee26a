/*
 * Screen for sending a voice friend request to the jid passed as "targetJid". VoiceAddFriendVm
 * does the work and receives the FriendResponse objects passed to onEventMainThread. The view
 * model is cancelled on back and cleared on destroy, and the screen closes with a custom exit
 * animation.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityVoiceAddFriendBinding;
import com.galvatra.mliao.vm.VoiceAddFriendVm;
import com.galvatra.mliao.xmpp.response.FriendResponse;

@LayoutId(R.layout.activity_voice_add_friend)
public class VoiceAddFriendActivity extends BaseActivity<ActivityVoiceAddFriendBinding> {

    private VoiceAddFriendVm mVm;

    public static Intent getStartIntent(Context context, String targetJid) {
        Intent i = new Intent(context, VoiceAddFriendActivity.class);
        i.putExtra("targetJid", targetJid);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = new VoiceAddFriendVm(this, getIntent().getStringExtra("targetJid"));
        mBinding.setVm(mVm);
    }

    public void onEventMainThread(FriendResponse response) {
        mVm.recResponse(response);
    }

    /**
     * Stops any voice sending before the default back handling.
     */
    @Override
    public boolean backDialog() {
        mVm.cancelSendVoice();
        return super.backDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is cleared and unbound only when isReturn is false; mVm is then null, so
        // no later call may use it.
        if(!isReturn) {
            mVm.clear();
            mBinding.setVm(null);
            mVm = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow finish: it sets no enter animation and uses activity_close_from_top as the
        // exit animation.
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
