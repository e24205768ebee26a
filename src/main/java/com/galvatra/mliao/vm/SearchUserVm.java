/*
 * Drives the user-search screen from the search text. Each new text clears the no-user hint and
 * shows the phone container for numeric input or the ID container otherwise. Empty text hides both
 * containers and tells the view to refresh. noUser switches the screen to the no-user state.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.util.PhoneUtils;
import com.galvatra.mliao.view.SearchUserView;

public class SearchUserVm extends BaseVm {

    private String searchContent;

    public ObservableBoolean isShowIdContainer = new ObservableBoolean(false);
    public ObservableBoolean isShowPhoneContainer = new ObservableBoolean(false);
    public ObservableBoolean isShowNoUser = new ObservableBoolean(false);
    private SearchUserView mView;

    public SearchUserVm(SearchUserView view) {
        mView = view;
    }

    @Bindable
    public String getSearchContent() {
        return searchContent;
    }

    /**
     * The bound text is notified before visibility is decided. The empty check runs last so it
     * overrides the numeric or ID choice; for example, "" ends with both containers hidden and a
     * view refresh.
     */
    public void setSearchContent(String searchContent) {
        isShowNoUser.set(false);
        this.searchContent = searchContent;
        notifyPropertyChanged(BR.searchContent);
        if (PhoneUtils.isNumeric(searchContent)) {
            isShowPhoneContainer.set(true);
            isShowIdContainer.set(false);
        } else {
            isShowPhoneContainer.set(false);
            isShowIdContainer.set(true);
        }
        if (TextUtils.isEmpty(searchContent)) {
            isShowPhoneContainer.set(false);
            isShowIdContainer.set(false);
            mView.searchUserNotifyData();
        }
    }

    public void delete(View view) {
        // Clearing goes through the setter so that the empty-text rules and the view refresh
        // apply.
        setSearchContent("");
    }


    public void noUser() {
        isShowPhoneContainer.set(false);
        isShowIdContainer.set(false);
        isShowNoUser.set(true);
    }

    public boolean checkPhone() {
        // Uses the same numeric test that chose the phone container.
        return PhoneUtils.isNumeric(getSearchContent());
    }
}
