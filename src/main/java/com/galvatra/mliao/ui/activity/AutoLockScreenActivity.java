/*
 * Settings screen for the screen lock of the current user, found by
 * Variables.getInstance().getJid(). initData fills labels and switches from the stored
 * AutoLockModel and LockPswSql rows, showing a missing row as switches off and the last entry of
 * each time array. Row clicks open the screens for lock time, password, validity time and
 * background, while each switch writes its flag back to the model and saves it. An
 * AdvanceFunctionEvent of type TYPE_UPDATE_AUTOLOCK_SETTING re-runs initData so the labels reflect
 * changes made on those screens.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.receiver.PushReigister;
import com.galvatra.mliao.ui.BaseApp;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

@LayoutId(R.layout.activity_autolock)
public class AutoLockScreenActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tv_lock_picture_setting;
    private LinearLayout ll_lock_time_setting, ll_manage_unlock_password, ll_unlock_valid_time;
    private TextView tv_autolock_time, tv_unlocking_effective_time, tv_manage_unlock_password;
    private SwitchButton sb_backstage_auto_lock_switch, sb_shake_auto_lock_switch, sb_lock_reveive_push;
    private TextView tv_autolock_desc, tv_autolock_desc_warnning;

    @Override
    protected void init() {
        super.init();
        // initView must run first, because initData writes to the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        tv_autolock_time.setText(getAutoLockTime());
        tv_unlocking_effective_time.setText(getLockEffectiveTime());
        AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        // A missing model turns all three switches off.
        sb_backstage_auto_lock_switch.setChecked(model != null && model.getIsBacksAutoLock());
        sb_shake_auto_lock_switch.setChecked(model != null && model.getIsShakeLockScreen());
        sb_lock_reveive_push.setChecked(model != null && model.getIsLockScreenReceivePush());
        List<LockPswModel> psws = LockPswSql.query(Variables.getInstance().getJid());
        // The label only tells whether at least one password row exists for this jid.
        if (psws == null || psws.size() == 0) {
            tv_manage_unlock_password.setText(getString(R.string.no_setting));
        } else {
            tv_manage_unlock_password.setText(getString(R.string.af_has_set_can_modifiable));
        }
        //英文版时文字过长特殊处理
        LanguageKeeper mLanguageKeeper = new LanguageKeeper(BaseApp.getInstance());
        // Five labels shrink to 13 sp when the stored language is "en"; other languages keep their
        // layout sizes.
        if (mLanguageKeeper.getLanguage().equals("en")) {
            tv_autolock_desc.setTextSize(13);
            tv_autolock_desc_warnning.setTextSize(13);
            tv_manage_unlock_password.setTextSize(13);
            tv_autolock_time.setTextSize(13);
            tv_unlocking_effective_time.setTextSize(13);
        }
    }

    private void initView() {
        tv_lock_picture_setting = (TextView) findViewById(R.id.tv_lock_picture_setting);
        tv_lock_picture_setting.setOnClickListener(this);
        ll_lock_time_setting = (LinearLayout) findViewById(R.id.ll_lock_time_setting);
        ll_lock_time_setting.setOnClickListener(this);
        tv_manage_unlock_password = (TextView) findViewById(R.id.tv_manage_unlock_password);
        ll_manage_unlock_password = (LinearLayout) findViewById(R.id.ll_manage_unlock_password);
        ll_manage_unlock_password.setOnClickListener(this);
        ll_unlock_valid_time = (LinearLayout) findViewById(R.id.ll_unlock_valid_time);
        ll_unlock_valid_time.setOnClickListener(this);
        tv_autolock_time = (TextView) findViewById(R.id.tv_autolock_time);
        tv_unlocking_effective_time = (TextView) findViewById(R.id.tv_unlocking_effective_time);

        sb_backstage_auto_lock_switch = (SwitchButton) findViewById(R.id.sb_backstage_auto_lock_switch);
        sb_shake_auto_lock_switch = (SwitchButton) findViewById(R.id.sb_shake_auto_lock_switch);
        sb_lock_reveive_push = (SwitchButton) findViewById(R.id.sb_lock_reveive_push);
        tv_autolock_desc = (TextView) findViewById(R.id.tv_autolock_desc);
        tv_autolock_desc_warnning = (TextView) findViewById(R.id.tv_autolock_desc_warnning);

        sb_backstage_auto_lock_switch.setOnCheckedChangeListener(this);
        sb_shake_auto_lock_switch.setOnCheckedChangeListener(this);
        sb_lock_reveive_push.setOnCheckedChangeListener(this);
    }

    /**
     * -1 marks no stored row and maps to the last array entry; a stored value of -1 maps there
     * too. Otherwise the value is divided by 60 with integer division and the minute string is
     * appended, e.g. 300 gives "5" and 90 gives "1".
     */
    private String getAutoLockTime() {
        String[] autoLockTimes = getResources().getStringArray(R.array.af_auto_lock_time);
        AutoLockModel lockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        int autoLockTime = -1;
        if (lockModel != null) {
            autoLockTime = lockModel.getAutoLockTime();
        }
        return autoLockTime == -1 ? autoLockTimes[autoLockTimes.length - 1] : autoLockTime / 60 + getString(R.string.af_minute);
    }

    /**
     * Uses the same rule as getAutoLockTime, applied to the lock validity time and its own string
     * array.
     */
    private String getLockEffectiveTime() {
        String[] lockEffectiveTimes = getResources().getStringArray(R.array.af_lock_effective_time);
        AutoLockModel lockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        int lockValidTime = -1;
        if (lockModel != null) {
            lockValidTime = lockModel.getLockValidTime();
        }
        return lockValidTime == -1 ? lockEffectiveTimes[lockEffectiveTimes.length - 1] : lockValidTime / 60 + getString(R.string.af_minute);
    }

    @Override
    public void onClick(View v) {
        // Only the four rows registered in initView reach here; tv_manage_unlock_password has no
        // listener of its own, so its row handles the tap.
        switch (v.getId()) {
            case R.id.ll_lock_time_setting:
                toLockTimeSetting();
                break;
            case R.id.ll_manage_unlock_password:
                toManagerLockPsw();
                break;
            case R.id.ll_unlock_valid_time:
                toLockEffectiveTime();
                break;
            case R.id.tv_lock_picture_setting:
                toLockScreenBackground();
                break;
        }
    }

    private void toLockScreenBackground() {
        startActivity(new Intent(this, LockScreenBackgroundActivity.class));
    }

    private void toLockTimeSetting() {
        startActivity(new Intent(this, LockTimeSetActivity.class));
    }

    private void toManagerLockPsw() {
        startActivity(new Intent(this, LockPswManagerActivity.class));
    }

    private void toLockEffectiveTime() {
        startActivity(new Intent(this, LockScreenEffectTimeActivity.class));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row is read again on every toggle so the fields this switch does not touch keep
        // their stored values; with no row, a new model is bound to the current jid before saving.
        AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        if (model == null) {
            model = new AutoLockModel();
            model.setUserJid(Variables.getInstance().getJid());
        }
        switch (buttonView.getId()) {
            /** 退到后台自动启用锁屏 */
            case R.id.sb_backstage_auto_lock_switch:
                model.setIsBacksAutoLock(isChecked);
                model.save();
                break;
            /** 摇一摇锁屏 */
            case R.id.sb_shake_auto_lock_switch:
                model.setIsShakeLockScreen(isChecked);
                model.save();
                break;
            /** 锁屏时接收推送 */
            case R.id.sb_lock_reveive_push:
                // The push service is started or stopped before the new flag is saved.
                if (isChecked) {
                    PushReigister.sendStartPush(getApplicationContext());
                } else {
                    PushReigister.sendStopPush(getApplicationContext());
                }
                model.setIsLockScreenReceivePush(isChecked);
                model.save();
                break;
        }
    }

    /**
     * Only TYPE_UPDATE_AUTOLOCK_SETTING is handled; other event types are ignored.
     */
    public void onEventMainThread(AdvanceFunctionEvent response) {
        switch (response.getType()) {
            case AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING:
                initData();
                break;
        }

    }
}
