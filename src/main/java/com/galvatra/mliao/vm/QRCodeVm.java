/*
 * Defines the values a QR code screen reads from its model: subclasses supply the name, head,
 * default head drawable, hint and title, plus the bindable QR string and description.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

/**
 * QRCode ViewModel
 */

public abstract class QRCodeVm extends BaseVm {
    public abstract String getName();

    public abstract String getHead();

    public abstract Drawable getDefaultHead();

    public abstract String getHint();

    @Bindable
    public abstract String getQRString();

    @Bindable
    public abstract String getDescribe();

    public abstract String getTitle();
}
