/*
 * Login form state held in observable fields for the user id, the password and a
 * password-visibility flag.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class LoginUserData extends BaseObservable {
    public final ObservableField<String> userId = new ObservableField<>();
    public final ObservableField<String> psw = new ObservableField<>();
    public final ObservableBoolean showPsw = new ObservableBoolean();

    public void clear() {
        // Clears only the user id; the password and showPsw keep their values.
        userId.set("");
    }
}
