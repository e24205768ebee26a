package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * Phone login form: password or, when codeLogin is set, a verification code.
 */
public class LoginPhonePswData extends BaseObservable {
    public final ObservableField<String> psw = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableBoolean codeLogin = new ObservableBoolean();
    public final ObservableInt countDown = new ObservableInt();
}
