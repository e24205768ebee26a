/*
 * Title row holding an avatar url, background color, item type and name. Its getters are Bindable
 * but its setters send no notification, and the item type is fixed at construction.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

public class ItemTitleData extends BaseData implements ItemData {
    private String headUrl;
    private String bgColor;
    private int itemType;
    private String itemName;

    public ItemTitleData(String headUrl, String bgColor, int itemType, String itemName) {
        this.headUrl = headUrl;
        this.bgColor = bgColor;
        this.itemType = itemType;
        this.itemName = itemName;
    }

    @Override
    @Bindable
    public int getItemType() {
        return itemType;
    }

    @Override
    @Bindable
    public String getItemName() {
        return itemName;
    }

    @Bindable
    public String getHeadUrl() {
        return headUrl;
    }

    @Bindable
    public String getBgColor() {
        return bgColor;
    }

    public void setHeadUrl(String headUrl) {
        // A change here appears only when the row rebinds, since nothing is notified.
        this.headUrl = headUrl;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
