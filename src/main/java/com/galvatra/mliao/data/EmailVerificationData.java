package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * Email, typed captcha and the seconds left before a new captcha may be requested.
 */
public class EmailVerificationData extends BaseObservable {
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableInt countDown = new ObservableInt();
}
