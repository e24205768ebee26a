/*
 * Holds a head image string and a fallback drawable, both fixed at construction, and exposes them
 * as bindable properties for data-binding layouts.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

/**
 * 头像的viewmodel
 */

public class HeadVm extends BaseVm {
    private String mHead;
    private Drawable mDefaultHead;


    public HeadVm(String head, Drawable defaultHead) {
        mHead = head;
        mDefaultHead = defaultHead;
    }

    @Bindable
    public String getHead() {
        return mHead;
    }

    @Bindable
    public Drawable getDefaultHead() {
        return mDefaultHead;
    }
}
