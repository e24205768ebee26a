/*
 * Shows the settings menu and routes each row to its screen or action. The rows cover message
 * settings, clearing cache, common settings, logout and an advanced-protection entry. Clearing
 * cache goes through a confirmation dialog that deletes downloaded files and all stored messages
 * and news, broadcasts the change, and briefly shows a success dialog. Logout tears down the XMPP
 * session and clears the in-memory identity and keys before showing the login screen. The
 * advanced-protection row is shown or hidden at start from AdvanceFunctionManager, and later by
 * AdvanceFunctionEvent.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.DeleteDialog;
import com.galvatra.mliao.dialog.DeleteSuccessDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.reserve.ReserveUtil;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.io.File;

@LayoutId(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    private DeleteSuccessDialog deleteSuccessDialog;
    private DeleteDialog deleteDialog;

    @Override
    protected void init() {
        super.init();
        initDialog();
        setViewClickListener(R.id.setting_news);
        setViewClickListener(R.id.setting_clear);
        setViewClickListener(R.id.setting_common);
        setViewClickListener(R.id.setting_login_out);
        setViewClickListener(R.id.setting_advanced_protection);
        setAdvanceFunctionOpen();
    }

    /**
     * The row and its divider line are always toggled together. They are visible only when the
     * user has the menu right and the manager is in normal mode.
     */
    private void setAdvanceFunctionOpen() {
        LinearLayout setting_advanced_protection = (LinearLayout) findViewById(R.id.setting_advanced_protection);
        View setting_advanced_protection_line = findViewById(R.id.setting_advanced_protection_line);
        if (AdvanceFunctionManager.getInstance().hasMenuAdvanceFunctionRights() && AdvanceFunctionManager.getInstance().isNormalMode()) {
            setting_advanced_protection.setVisibility(View.VISIBLE);
            setting_advanced_protection_line.setVisibility(View.VISIBLE);
        } else {
            setting_advanced_protection.setVisibility(View.GONE);
            setting_advanced_protection_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.setting_clear:
                clearCache();
                break;
            case R.id.setting_common:
                commonSetting();
                break;
            case R.id.setting_login_out:
                loginOut();
                break;
            case R.id.setting_news:
                messageSetting();
                break;
            case R.id.setting_advanced_protection:
                toAdvancedProtection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void after() {
        super.after();
    }

    /**
     * Both dialogs are built once per activity and reused. Clicking the clear row just calls show
     * on deleteDialog.
     */
    private void initDialog() {
        deleteSuccessDialog = new DeleteSuccessDialog(this);
        deleteDialog = new DeleteDialog(this);
        TextView tvTitle = (TextView) deleteDialog.findViewById(R.id.dialogTitle);
        tvTitle.setText(getString(R.string.record_is_deleted));
        deleteDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Removes the img, voice and crashlog folders under Download on external storage.
                PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/img"));
                PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/voice"));
                PathUtils.delete(new File(Environment.getExternalStorageDirectory() + "/Download/crashlog"));
                // After both tables are emptied, a "deleteMessage" MessageResponse is broadcast so
                // screens listening for responses can drop their message lists.
                MessageSql.deleteAll();
                NewsSql.deleteAll();
                ResponseTransferBroadcast.sendBroadcast(new MessageResponse("deleteMessage", true, 0, null));
                deleteSuccessDialog.show();
                // This Handler is created inside a click callback, so it runs on the main looper.
                // The success dialog closes itself after 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteSuccessDialog.dismiss();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void clearCache() {
        deleteDialog.show();
    }

    private void messageSetting() {
        startActivity(new Intent(this, MessageSettingActivity.class));
    }


    /**
     * Closes the XMPP connection and clears the activity stack, then resets the stored jid, AES
     * keys, roster version and private key. The next login therefore starts without the previous
     * account's state.
     */
    private void loginOut() {
        XmppManager.getInstance().exit();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityStack.finishAllActivity();
        Variables.getInstance().setJid("");
        // The key collection is emptied before the reference is set to null, so any other holder
        // of the same object also sees it cleared.
        if (Variables.getInstance().aesKey != null) {
            Variables.getInstance().aesKey.clear();
        }
        ReserveUtil.putRosterVersion(BaseApp.getInstance(), "");
        Variables.getInstance().clearPrivateKey();
        Variables.getInstance().aesKey = null;
    }

    private void commonSetting() {
        startActivity(new Intent(this, CommonSettingActivity.class));
    }

    private void toAdvancedProtection() {
        startActivity(new Intent(this, AdvancedFunctionActivity.class));
    }

    /**
     * Reacts to an AdvanceFunctionEvent on the main thread by updating the same row and divider
     * toggled at start.
     */
    public void onEventMainThread(AdvanceFunctionEvent event) {
        LinearLayout setting_advanced_protection = (LinearLayout) findViewById(R.id.setting_advanced_protection);
        View setting_advanced_protection_line = findViewById(R.id.setting_advanced_protection_line);
        // An mType of 2 shows the row and 1 hides it, while any other value leaves the current
        // visibility unchanged.
        if (event.mType == 2) {
            setting_advanced_protection.setVisibility(View.VISIBLE);
            setting_advanced_protection_line.setVisibility(View.VISIBLE);
        } else if (event.mType == 1) {
            setting_advanced_protection.setVisibility(View.GONE);
            setting_advanced_protection_line.setVisibility(View.GONE);
        }
    }

}
