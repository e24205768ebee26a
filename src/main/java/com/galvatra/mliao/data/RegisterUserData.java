package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * Registration form; fields are observable so the bound inputs and show-password box update them
 * directly.
 */
public class RegisterUserData extends BaseObservable {
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    public final ObservableBoolean isShowPwd = new ObservableBoolean();

    /**
     * Only the user name is reset (the clear icon sits in the user name field).
     */
    public void clear() {
        userName.set("");
    }
}
