/*
 * Two observable strings for a password form. Bound inputs set them, and anything watching sees
 * each change.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * New password and its repetition.
 */
public class SetPasswordData extends BaseObservable {
    public final ObservableField<String> psw = new ObservableField<>();
    public final ObservableField<String> pswAgain = new ObservableField<>();
}
