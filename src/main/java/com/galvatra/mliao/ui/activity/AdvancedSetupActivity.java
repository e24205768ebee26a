/*
 * Shows two per-chat switches, the cancel prompt and the screenshot prompt. Their state is loaded
 * from the chat's message-setting record and each change is written back. The record is keyed by
 * the signed-in user's jid and the chat id from the "chatId" extra that createIntent sets.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.kyleduo.switchbutton.SwitchButton;

@LayoutId(R.layout.activity_advanced_setup)
public class AdvancedSetupActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton sb_advanced_cancel;
    private SwitchButton sb_advance_screenshot;

    private String mChatId;

    public static Intent createIntent(Context context, String chatId) {
        Intent intent = new Intent(context, AdvancedSetupActivity.class);
        intent.putExtra("chatId", chatId);
        return intent;
    }

    @Override
    protected void init() {
        super.init();
        sb_advanced_cancel = (SwitchButton) findViewById(R.id.sb_advanced_cancel);
        sb_advance_screenshot = (SwitchButton) findViewById(R.id.sb_advance_screenshot);
        // The listeners are attached before the stored state is restored. Any change notice that
        // setChecked sends therefore reaches onCheckedChanged and writes back the value just read.
        sb_advanced_cancel.setOnCheckedChangeListener(this);
        sb_advance_screenshot.setOnCheckedChangeListener(this);
        mChatId = getIntent().getStringExtra("chatId");
        MsgSettingModel msg = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), mChatId);
        // If there is no record, both switches keep their layout defaults.
        if (msg != null) {
            sb_advanced_cancel.setChecked(msg.getIsCancelPrompt());
            sb_advance_screenshot.setChecked(msg.getIsScreenshotPrompt());
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_advanced_cancel:
                // Each toggle re-reads the record so the other flag keeps its stored value. If the
                // record is missing, a new one is created with the user and chat jids before the
                // flag is set and saved.
                MsgSettingModel msg = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), mChatId);
                if (msg == null) {
                    msg = new MsgSettingModel();
                    msg.setUserJid(Variables.getInstance().getJid());
                    msg.setChatJid(mChatId);
                }
                msg.setIsCancelPrompt(isChecked);
                msg.save();
                break;
            case R.id.sb_advance_screenshot:
                // msg is reused from the case above because both cases share the switch
                // statement's scope.
                msg = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), mChatId);
                if (msg == null) {
                    msg = new MsgSettingModel();
                    msg.setUserJid(Variables.getInstance().getJid());
                    msg.setChatJid(mChatId);
                }
                msg.setIsScreenshotPrompt(isChecked);
                msg.save();
                break;
        }
    }
}
