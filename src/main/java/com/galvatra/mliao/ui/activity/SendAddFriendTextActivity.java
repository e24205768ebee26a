/*
 * Screen where the user writes a verification message and sends a friend request to the jid passed
 * in the intent. Sending shows a loading state and stores the request uuid returned by
 * XmppManager. A FriendResponse is handled only when its uuid matches that stored value; it then
 * hides the loading, shows a toast and closes the screen on success. Closing always uses the
 * close-from-top animation.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySendAddFriendTextBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.AddFriendTextVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendResponse;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 描述:发送好友验证
 */
@LayoutId(R.layout.activity_send_add_friend_text)
public class SendAddFriendTextActivity extends BaseActivity<ActivitySendAddFriendTextBinding> {

    private AddFriendTextVm mVm;
    private String mUserJid;
    private UserModel mUser;

    /**
     * Nothing is started when the jid is null or empty.
     */
    public static void start(Context context, @NonNull String userJid) {
        if (!TextUtils.isEmpty(userJid)) {
            Intent intent = new Intent(context, SendAddFriendTextActivity.class);
            intent.putExtra("userJid", userJid);
            context.startActivity(intent);
        }
    }

    /**
     * This starts as "" rather than null, so the uuid comparison in onEventMainThread is safe
     * before any request has been sent.
     */
    private String mReqUuid = "";

    @Override
    protected void before() {
        super.before();
        mUserJid = getIntent().getStringExtra("userJid");
        // Loads the signed-in user's own record, not the target's. It must be loaded here, before
        // init() builds AddFriendTextVm from it.
        mUser = UserSql.queryUser(Variables.getInstance().getJid());
    }

    @Override
    protected void after() {
        super.after();
        // If the view model already holds text, it is copied into the edit box and the cursor is
        // placed at its end, so a length-5 text puts the cursor at 5.
        if (!TextUtils.isEmpty(mVm.content.get())) {
            mBinding.addFriendEdit.setText(mVm.content.get());
            mBinding.addFriendEdit.setSelection(mVm.content.get().length());
        }
    }

    @Override
    protected void init() {
        super.init();
        mVm = new AddFriendTextVm(this, mUser);
        mBinding.setVm(mVm);
        mBinding.sendAddFriendTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message only shows a toast. Otherwise the text is XML-escaped and
                // turned into a String before being sent, and the returned uuid is kept to match
                // the reply.
                if (TextUtils.isEmpty(mVm.content.get()))
                    ToastUtils.toast(getString(R.string.send_friend_verification));
                else {
                    showLoading();
                    mReqUuid = XmppManager.getInstance().addFriend(mUserJid, String.valueOf(StringUtils.escapeForXML(mVm.content.get())));
                }
            }
        });
    }

    /**
     * Responses for other requests fail the uuid check and are ignored, leaving the loading state
     * as it is.
     */
    public void onEventMainThread(FriendResponse response) {
        if (mReqUuid.equals(response.getUuid())) {
            dismissLoading();
            if (response.isState()) {
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.send_request));
                finish();
            } else {
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.send_failed));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
