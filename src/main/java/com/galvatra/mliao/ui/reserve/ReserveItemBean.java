/*
 * Data holder for one row of a multi-type list. Title, value, kind and an open flag are set in the
 * constructor and can be changed later.
 */
package com.galvatra.mliao.ui.reserve;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReserveItemBean implements MultiItemEntity {

    /**
     * Candidate values for reserveItem, which becomes the row's view type.
     */
    public static final int TYPE_ITEM_1=1;
    public static final int TYPE_ITEM_2=2;
    public static final int TYPE_ITEM_3=3;

    private String reserveTitle;
    private String reserveValue;
    private int reserveItem;
    private boolean reserveOpen;

    public String getReserveTitle() {
        return reserveTitle;
    }

    public void setReserveTitle(String reserveTitle) {
        this.reserveTitle = reserveTitle;
    }

    public int getReserveItem() {
        return reserveItem;
    }

    public void setReserveItem(int reserveItem) {
        this.reserveItem = reserveItem;
    }

    public boolean isReserveOpen() {
        return reserveOpen;
    }

    public void setReserveOpen(boolean reserveOpen) {
        this.reserveOpen = reserveOpen;
    }

    public String getReserveValue() {
        return reserveValue;
    }

    public void setReserveValue(String reserveValue) {
        this.reserveValue = reserveValue;
    }

    public ReserveItemBean(String reserveTitle,String reserveValue, int reserveItem, boolean reserveOpen) {
        this.reserveTitle = reserveTitle;
        this.reserveValue=reserveValue;
        this.reserveItem = reserveItem;
        this.reserveOpen = reserveOpen;
    }

    /**
     * Returns reserveItem, so a multi-type adapter picks the row's layout from the kind given at
     * construction.
     */
    @Override
    public int getItemType() {
        return reserveItem;
    }


}
