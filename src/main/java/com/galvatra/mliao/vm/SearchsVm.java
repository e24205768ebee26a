/*
 * Holds the search text of a combined search screen as a bindable property. It also holds flags
 * for showing the contacts, group chat, chat record and mark record sections, all hidden at first.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

import com.galvatra.mliao.BR;

public class SearchsVm extends BaseVm {

    public ObservableBoolean isShowContacts = new ObservableBoolean(false);
    public ObservableBoolean isShowGroupChat = new ObservableBoolean(false);
    public ObservableBoolean isShowChatRecord = new ObservableBoolean(false);
    public ObservableBoolean isShowMarkRecord = new ObservableBoolean(false);

    private String searchContent;

    @Bindable
    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        // Notifies the binding so that views tied to searchContent refresh.
        notifyPropertyChanged(BR.searchContent);
    }
}
