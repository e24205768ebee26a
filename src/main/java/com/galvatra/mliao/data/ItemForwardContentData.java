/*
 * Forward-list row for a chat target. It adds a fixed jid, a letter, an image url, a background
 * color and a checked flag to the type and name held by ItemForwardData. Each setter notifies its
 * bound property, so a row updates in place.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

public class ItemForwardContentData extends ItemForwardData {

    private String letter;
    private String imgUrl;
    private String bgColor;
    private boolean check;
    /**
     * Assigned once in the constructor, while the other fields can change later.
     */
    public final String jid;

    public ItemForwardContentData(byte itemType, String itemName, String jid, String letter,
            String imgUrl, String bgColor) {
        super(itemType, itemName);
        this.jid = jid;
        this.letter = letter;
        this.imgUrl = imgUrl;
        this.bgColor = bgColor;
    }

    @Bindable public String getLetter() {
        return letter;
    }

    @Bindable public String getImgUrl() {
        return imgUrl;
    }

    @Bindable public String getBgColor() {
        return bgColor;
    }

    public void setLetter(String letter) {
        this.letter = letter;
        notifyPropertyChanged(BR.letter);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        notifyPropertyChanged(BR.imgUrl);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        notifyPropertyChanged(BR.bgColor);
    }

    @Bindable
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        // Only this row's flag changes; ForwardData's selection list is kept separately and isn't
        // touched here.
        this.check = check;
        notifyPropertyChanged(BR.check);
    }
}
