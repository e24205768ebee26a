package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * Form of the replace-phone screen; fields are observable so bound inputs update them directly.
 * The area code starts at "+86" until one is picked.
 */
public class BindPhoneData extends BaseObservable {
    public final ObservableField<String> oldPhone = new ObservableField<>();
    public final ObservableField<String> areaCode = new ObservableField<>("+86");
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableInt countDown = new ObservableInt();

    /**
     * Only the new phone is reset.
     */
    public void clear() {
        phone.set("");
    }
}
