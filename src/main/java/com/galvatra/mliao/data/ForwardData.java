/*
 * Observable state of a forward screen: a search keyword, a multi-select flag and the list of
 * chosen targets. Each change notifies its own bound property.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

import java.util.ArrayList;

public class ForwardData extends BaseData {

    private boolean multiSelect;
    /**
     * The getter returns this same list object, so changes made to it from outside raise no
     * notification.
     */
    private ArrayList<ItemForwardContentData> selectList = new ArrayList<>();

    private String keyword;

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyPropertyChanged(BR.keyword);
    }

    @Bindable
    public boolean getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyPropertyChanged(BR.multiSelect);
    }

    @Bindable
    public ArrayList<ItemForwardContentData> getSelectList() {
        return selectList;
    }

    public void addOrRemoveItem(ItemForwardContentData itemData) {
        // Toggles membership using the items' equals, so selecting the same item twice removes it
        // again.
        if (selectList.contains(itemData)) {
            selectList.remove(itemData);
        } else {
            selectList.add(itemData);
        }
        notifyPropertyChanged(BR.selectList);
    }

    public void removeSelect(ItemForwardContentData data){
        // Removing an item that isn't in the list leaves the list unchanged but still notifies.
        selectList.remove(data);
        notifyPropertyChanged(BR.selectList);
    }
}
