/*
 * Backs a password screen through data binding, with observable fields for the old, new and
 * repeated password and three show flags for the view. replacePassword picks one of two flows by
 * whether the constructor got a phone number. With a phone it resets the password of an account
 * built from the stored area code and that phone. Without one it changes the password using the
 * old one. A failed check shows a short toast and stops, while a passing request goes to the XMPP
 * manager and shows the activity's loading indicator.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.AccountKeeper;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.xmpp.XmppManager;

public class ModifyPasswordVm extends BaseVm {
    private BaseActivity mActivity;
    private String mPhone;
    private final AccountKeeper accountKeeper;
    public final ObservableField<String> oldPassword = new ObservableField<>();
    public final ObservableField<String> newPassword = new ObservableField<>();
    public final ObservableField<String> againPassword = new ObservableField<>();
    public final ObservableBoolean showOld = new ObservableBoolean(false);
    public final ObservableBoolean showNew = new ObservableBoolean();
    public final ObservableBoolean showAgain = new ObservableBoolean();

    public ModifyPasswordVm(BaseActivity activity, String phone) {
        mActivity = activity;
        mPhone = phone;
        accountKeeper = new AccountKeeper();
    }

    /**
     * Checks run in order and only the first failure is reported, so a new password and its repeat
     * must both be non-empty and equal before anything is sent.
     */
    public void replacePassword() {
        if (!TextUtils.isEmpty(mPhone)) {
            if (TextUtils.isEmpty(newPassword.get())) {
                toast(mActivity.getString(R.string.new_password_empty));
            } else if (TextUtils.isEmpty(againPassword.get())) {
                toast(mActivity.getString(R.string.new_password_empty_again));
            } else if (!newPassword.get().equals(againPassword.get())) {
                toast(mActivity.getString(R.string.password_inconsistent));
            } else {
                // The account name is the area code with every "+" removed, then an underscore,
                // then the phone; for example area code +44 and phone 12345 give 44_12345.
                XmppManager.getInstance().findPassword(accountKeeper.getAreaCode().replace("+", "") + "_" + mPhone
                        , newPassword.get());
                mActivity.showLoading();
            }
        } else {
            if (TextUtils.isEmpty(oldPassword.get())) {
                toast(mActivity.getString(R.string.old_password_empty));
            } else if (TextUtils.isEmpty(newPassword.get())) {
                toast(mActivity.getString(R.string.new_password_empty));
            } else if (TextUtils.isEmpty(againPassword.get())) {
                toast(mActivity.getString(R.string.new_password_empty_again));
            } else if (!newPassword.get().equals(againPassword.get())) {
                toast(mActivity.getString(R.string.password_inconsistent));
            } else if (oldPassword.get().equals(newPassword.get())) {
                toast(mActivity.getString(R.string.old_equally_new));
            } else {
                XmppManager.getInstance().modifyPassword(oldPassword.get(), newPassword.get());
                mActivity.showLoading();
            }
        }

    }

    /**
     * Shows a short toast with the activity as its context.
     */
    private void toast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
