/*
 * Validates and stores one kind of lock password for the current user, taken from two bound input
 * fields. setPassword checks that both fields are filled and equal. checkPswSame then compares the
 * entry with the user's stored passwords of other types. Only when no clash is found does savePsw
 * create or update the record for this type and post an auto-lock settings event, after which the
 * activity finishes. The passwordType given to the constructor decides which record is written and
 * which records are skipped in the comparison.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LockScreenPasswordVm extends BaseVm {

    /**
     * First password entry, bound to the input. It is used for whatever passwordType this instance
     * was created with.
     */
    public final ObservableField<String> camousflagePassword = new ObservableField<>();
    /**
     * Confirmation entry. Once it is known to equal the first entry, this is the value compared
     * against stored passwords and saved.
     */
    public final ObservableField<String> againPassword = new ObservableField<>();
    public final ObservableBoolean showPassword = new ObservableBoolean(false);
    public final ObservableBoolean showAgain = new ObservableBoolean();
    private int passwordType;
    private BaseActivity mActivity;

    public LockScreenPasswordVm(BaseActivity activity, int passwordType) {
        this.mActivity = activity;
        this.passwordType = passwordType;
    }

    /**
     * Each failed check shows a short toast and returns, so the order decides the message: empty
     * first field, then empty confirmation, then mismatch. For example, "1234" with an empty
     * confirmation gives the confirmation-empty message.
     */
    public void setPassword() {
        if (TextUtils.isEmpty(camousflagePassword.get())) {
            toast(mActivity.getString(R.string.af_password_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(againPassword.get())) {
            toast(mActivity.getString(R.string.af_conform_password_cannot_be_empty));
            return;
        }
        if (!camousflagePassword.get().equals(againPassword.get())) {
            toast(mActivity.getString(R.string.password_inconsistent));
            return;
        }
        // When a clash is found, checkPswSame has already shown its toast, and the screen stays
        // open without saving.
        if (!checkPswSame()) {
            savePsw();

            mActivity.finish();
        }
    }


    /**
     * 检测密码设置是否冲突
     */
    private boolean checkPswSame() {
        // Loads the current user's stored password records for comparison.
        List<LockPswModel> models = LockPswSql.query(Variables.getInstance().getJid(), "type_password");
        if (models != null && models.size() > 0) {
            for (LockPswModel mod : models) {
                // Records of the same type are skipped, so a password may be set again to its
                // current value. For example, setting the normal password to its old value passes,
                // but giving it the camouflage password's value is rejected.
                if (mod.getPswType() != passwordType) {
                    if (mod.getLockPsw().equals(againPassword.get())) {
                        // The toast names the type whose stored password clashes. A clashing
                        // record of any type other than these four shows no toast, and the loop
                        // moves on, so it does not block saving.
                        if (mod.getPswType() == LockPswModel.TYPE_TEXT_NORMAL_PASSWORD) {
                            ToastUtils.toast(String.format(BaseApp.getInstance().getString(R.string.af_psw_cannot_same)
                                    , BaseApp.getInstance().getString(R.string.af_normal_password)));
                            return true;
                        } else if (mod.getPswType() == LockPswModel.TYPE_TEXT_CAMOUFLAGE_PASSWORD) {
                            ToastUtils.toast(String.format(BaseApp.getInstance().getString(R.string.af_psw_cannot_same)
                                    , BaseApp.getInstance().getString(R.string.af_camouflage_password)));
                            return true;
                        } else if (mod.getPswType() == LockPswModel.TYPE_TEXT_ADVANCE_CAMOUFLAGE_PASSWORD) {
                            ToastUtils.toast(String.format(BaseApp.getInstance().getString(R.string.af_psw_cannot_same)
                                    , BaseApp.getInstance().getString(R.string.af_high_camouflage_password)));
                            return true;
                        } else if (mod.getPswType() == LockPswModel.TYPE_TEXT_DESTROY_PASSWORD) {
                            ToastUtils.toast(String.format(BaseApp.getInstance().getString(R.string.af_psw_cannot_same)
                                    , BaseApp.getInstance().getString(R.string.af_account_destory_password)));
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks up this user's record for this type. If there is none, a new one is created with jid,
     * type and password. If one exists, only its password is replaced and it is saved again,
     * rather than adding a second record.
     */
    private void savePsw() {
        LockPswModel mod = LockPswSql.query(Variables.getInstance().getJid(), passwordType);

        if (mod == null) {
            mod = new LockPswModel();
            mod.setJid(Variables.getInstance().getJid());
            mod.setPswType(passwordType);
            mod.setLockPsw(againPassword.get());
            mod.save();
        } else {
            mod.setLockPsw(againPassword.get());
            mod.save();
        }

        // Posted on the default EventBus only after the save, to signal that auto-lock settings
        // changed.
        EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));
    }

    /**
     * Uses the activity as context, whereas checkPswSame shows its messages through ToastUtils
     * with application strings.
     */
    private void toast(String content) {
        Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
    }
}
