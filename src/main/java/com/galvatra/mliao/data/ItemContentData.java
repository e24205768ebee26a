/*
 * Adds one content string to the header row data; the first four constructor arguments pass
 * unchanged to ItemTitleData.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

/**
 * A header row that also shows a line of content text.
 */
public class ItemContentData extends ItemTitleData {
    private String content;

    public ItemContentData(String headUrl, String bgColor, int itemType, String itemName,
            String content) {
        super(headUrl, bgColor, itemType, itemName);
        this.content = content;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Without this notification, bound views keep showing the old text; the constructor sends
        // none.
        notifyPropertyChanged(BR.content);
    }
}
