package com.galvatra.mliao.vm;

import android.databinding.ObservableField;

/**
 * The text typed in the burn-after-reading text dialog, bound both ways to its edit field.
 */
public class SnapchatEditTextVm extends BaseVm {
    public final ObservableField<String> content = new ObservableField<>("");
}
