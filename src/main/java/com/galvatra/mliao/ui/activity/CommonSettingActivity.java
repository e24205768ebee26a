/*
 * Shows a switch backed by a per-user boolean in a SharedPreferences file named after the current
 * jid, under a key that is also that jid, with a default of false. Toggling it stores the new
 * value and posts a CommonEvent on the default EventBus so other screens can react. The other
 * click handlers open the language, chat background and blacklist screens.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.activity_common_setting)
public class CommonSettingActivity extends BaseActivity {

    private SwitchButton switchButton;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        switchButton = (SwitchButton) findViewById(R.id.commont_switch);

        SharedPreferences sharedPreferences = getSharedPreferences(Variables.getInstance().getJid(), MODE_PRIVATE);
        // False is used when this user has never toggled the switch.
        boolean isShow = sharedPreferences.getBoolean(Variables.getInstance().getJid(), false);
        if (isShow)
            switchButton.setChecked(true);
        else{
            switchButton.setChecked(false);
        }
        // The initial state is set before the listener is attached, so restoring the state neither
        // rewrites the preference nor posts an event.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sharedPreferences = getSharedPreferences(Variables.getInstance().getJid(), MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();  //获取编辑器

                editor.putBoolean(Variables.getInstance().getJid(), isChecked);

                // commit returns after the write, so the value is stored before the event is
                // posted.
                editor.commit();  //提交修改
                EventBus.getDefault().post(new CommonEvent());
            }
        });

    }

    /**
     * The event carries no data, so receivers must read the preference themselves.
     */
    public class CommonEvent{

    }

    @Override
    public void back(View view) {
        finish();
    }

    public void setLanguage(View view) {
        startActivity(new Intent(CommonSettingActivity.this, SetLanguageActivity.class));
    }

    public void Background(View view) {
        ChatBackgroundActivity.start(CommonSettingActivity.this, null, "all");
    }

    public void blacklist(View view) {
        startActivity(CommonBlacklistActivity.createIntent(CommonSettingActivity.this));
    }
}
