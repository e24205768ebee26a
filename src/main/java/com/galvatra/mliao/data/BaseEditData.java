/*
 * Template for a one-field edit screen: subclasses supply the title, length limit, hint and
 * allowed characters, and the shared content field holds the typed text.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableField;

public abstract class BaseEditData extends BaseObservable {
    public final ObservableField<String> content = new ObservableField<>();

    @Bindable
    public abstract String getTitle();

    @Bindable
    public abstract int getMaxLength();

    @Bindable
    public abstract String getHint();

    @Bindable
    public abstract CharSequence getDigits();

    public void clear() {
        // Sets empty text rather than null, so bound views show a blank field.
        content.set("");
    }
}
