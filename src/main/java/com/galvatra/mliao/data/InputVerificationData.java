package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * Phone the code was sent to, typed code and the seconds left before a resend.
 */
public class InputVerificationData extends BaseObservable {
    public final ObservableField<String> areaCode = new ObservableField<>();
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableInt countDown = new ObservableInt();
}
