/*
 * Observable state of the chat input bar: which function panel is open, the draft text and two
 * burn times. A single byte state drives three boolean getters, so each panel's visibility binds
 * separately.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

public class ChatFuncData extends BaseData {
    /**
     * FUNC_NONE and FUNC_BURN have no getter of their own, and with either one set all three panel
     * getters return false.
     */
    public static final byte FUNC_NONE = 0;
    public static final byte FUNC_MORE = 1;
    public static final byte FUNC_PHONE = 2;
    public static final byte FUNC_BURN = 3;
    public static final byte FUNC_FACE = 4;

    private byte funcState;
    private String text;
    private long burnTime;
    /**
     * Starts at 0 explicitly, while burnTime relies on the default of 0.
     */
    private long groupBurnTime = 0L;

    @Bindable
    public boolean getMoreFunc() {
        return funcState == FUNC_MORE;
    }

    @Bindable
    public boolean getPhoneFunc() {
        return funcState == FUNC_PHONE;
    }


    @Bindable
    public boolean getFaceFunc() {
        return funcState == FUNC_FACE;
    }

    public void setFuncState(byte funcState) {
        this.funcState = funcState;
        // All three properties fire because one change can close one panel and open another. For
        // example, going from FUNC_MORE to FUNC_FACE turns moreFunc off and faceFunc on.
        notifyPropertyChanged(BR.phoneFunc);
        notifyPropertyChanged(BR.faceFunc);
        notifyPropertyChanged(BR.moreFunc);
    }

    public byte getFuncState() {
        return funcState;
    }


    @Bindable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BR.text);
    }

    @Bindable
    public long getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(long burnTime) {
        this.burnTime = burnTime;
        notifyPropertyChanged(BR.burnTime);
    }


    @Bindable
    public long getGroupBurnTime() {
        return groupBurnTime;
    }

    public void setGroupBurnTime(long groupBurnTime) {
        this.groupBurnTime=groupBurnTime;
        notifyPropertyChanged(BR.groupBurnTime);
    }
}
