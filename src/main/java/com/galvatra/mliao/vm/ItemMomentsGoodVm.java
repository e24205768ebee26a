/*
 * Exposes a bindable name that always returns the same fixed text.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;

/**
 * 动态点赞VM
 */
public class ItemMomentsGoodVm extends BaseVm {
    @Bindable
    public String getName() {
        return "昵称";
    }
}
