package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.galvatra.mliao.model.AutoLockModel;

/**
 * One picture in the lock screen background list: the saved one or a picture just taken or
 * picked. Either starts chosen.
 */
public class ItemLockScreenBackgroundVm extends BaseVm {
    public final ObservableField<String> background = new ObservableField<>();
    public final ObservableBoolean isCheck = new ObservableBoolean();

    public ItemLockScreenBackgroundVm(AutoLockModel model, String albumImg) {
        background.set(model != null ? model.getBgImg() : albumImg);
        isCheck.set(true);
    }
}
