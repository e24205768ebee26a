package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.io.File;

/**
 * Account destroy screen. The logout-and-destroy entry signs out, then wipes local files and the
 * database.
 */
@LayoutId(R.layout.activity_account_destroy)
public class AccountsDestroyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_logout_and_destroy_account;
    private TextView tv_lose_destroy_account;

    @Override
    protected void init() {
        super.init();
        tv_logout_and_destroy_account = (TextView) findViewById(R.id.tv_logout_and_destroy_account);
        tv_lose_destroy_account = (TextView) findViewById(R.id.tv_lose_destroy_account);

        tv_logout_and_destroy_account.setOnClickListener(this);
        tv_lose_destroy_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout_and_destroy_account:
                // Logout runs first. This method keeps running after loginOut returns, so
                // clearData still runs while the screens are being finished.
                loginOut();
                clearData();
                break;

            default:
                break;
        }
    }


    /**
     * 清除数据
     */
    private void clearData() {
        // Deletes the img, voice and crashlog folders under Download on external storage, e.g.
        // <external>/Download/img.
        PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/" + "img"));
        PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/" + "voice"));
        PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/" + "crashlog"));
        // The tables are emptied before the broadcast, so receivers of deleteMessage find no data
        // left.
        dropAllTables();
        ResponseTransferBroadcast.sendBroadcast(new MessageResponse("deleteMessage",true,0L,null));
    }

    /**
     * 登出账号
     */
    private void loginOut() {
        XmppManager.getInstance().exit();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityStack.finishAllActivity();
    }

    /**
     * Removes every row from each listed DAO; with greenDAO deleteAll the tables themselves
     * remain. The calls are not in one transaction, so if one fails, the tables cleared before it
     * stay empty. A model DAO left out of this list keeps its rows after a destroy.
     */
    public static void dropAllTables(){
        BaseApp.getDaoSession().getDatabase();

        BaseApp.getDaoSession().getAlbumModelDao().deleteAll();
        BaseApp.getDaoSession().getAutoLockModelDao().deleteAll();
        BaseApp.getDaoSession().getBurnModelDao().deleteAll();
        BaseApp.getDaoSession().getCallsModelDao().deleteAll();
        BaseApp.getDaoSession().getCamousflagePswModelDao().deleteAll();
        BaseApp.getDaoSession().getChatBackgroundModelDao().deleteAll();
        BaseApp.getDaoSession().getChatStrangerSettingModelDao().deleteAll();
        BaseApp.getDaoSession().getCollectModelDao().deleteAll();
        BaseApp.getDaoSession().getCommentModelDao().deleteAll();
        BaseApp.getDaoSession().getDeleteSettingModelDao().deleteAll();
        BaseApp.getDaoSession().getDisguiseGestureModelDao().deleteAll();
        BaseApp.getDaoSession().getDisguisePasswordModelDao().deleteAll();
        BaseApp.getDaoSession().getEmojiModelDao().deleteAll();
        BaseApp.getDaoSession().getFriendModelDao().deleteAll();
        BaseApp.getDaoSession().getFriendRequestModelDao().deleteAll();
        BaseApp.getDaoSession().getGroupMemberModelDao().deleteAll();
        BaseApp.getDaoSession().getGroupModelDao().deleteAll();
        BaseApp.getDaoSession().getGroupModelDao().deleteAll();
        BaseApp.getDaoSession().getImgModelDao().deleteAll();
        BaseApp.getDaoSession().getIntrusionModelDao().deleteAll();
        BaseApp.getDaoSession().getLockPswModelDao().deleteAll();
        BaseApp.getDaoSession().getMChatServiceModelDao().deleteAll();
        BaseApp.getDaoSession().getMessageModelDao().deleteAll();
        BaseApp.getDaoSession().getMessageSetModelDao().deleteAll();
        BaseApp.getDaoSession().getMomentBackgroundModelDao().deleteAll();
        BaseApp.getDaoSession().getMomentModelDao().deleteAll();
        BaseApp.getDaoSession().getMomentNoticeContentModelDao().deleteAll();
        BaseApp.getDaoSession().getMomentNoticeModelDao().deleteAll();
        BaseApp.getDaoSession().getMomentPushModelDao().deleteAll();
        BaseApp.getDaoSession().getMsgSettingModelDao().deleteAll();
        BaseApp.getDaoSession().getNewsModelDao().deleteAll();
        BaseApp.getDaoSession().getOfflineModelDao().deleteAll();
        BaseApp.getDaoSession().getPhoneContactModelDao().deleteAll();
        BaseApp.getDaoSession().getPrivacySpaceConfigModelDao().deleteAll();
        BaseApp.getDaoSession().getRightModelDao().deleteAll();
        BaseApp.getDaoSession().getSecretKeyModelDao().deleteAll();
        BaseApp.getDaoSession().getThumbModelDao().deleteAll();
        BaseApp.getDaoSession().getUpFileModelDao().deleteAll();
        BaseApp.getDaoSession().getUserGroupModelDao().deleteAll();
        BaseApp.getDaoSession().getUserGroupVersionModelDao().deleteAll();
        BaseApp.getDaoSession().getUserKeyModelDao().deleteAll();
        BaseApp.getDaoSession().getUserModelDao().deleteAll();

    }
}
