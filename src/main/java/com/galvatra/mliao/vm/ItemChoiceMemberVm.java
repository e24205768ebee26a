/*
 * Adds selection state to a member row from ItemFriendVm: an enable flag, a checked flag that
 * bindings can observe through setCheck, and a show-choice flag.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.model.UserModel;

public class ItemChoiceMemberVm extends ItemFriendVm {

    private boolean checkEnable;
    private boolean isCheck;
    protected boolean isShowChoice = true;

    /**
     * Changing the enable flag leaves isCheck unchanged, so a row can stay checked while disabled.
     */
    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    public ItemChoiceMemberVm(UserModel member,
                              String memoName, boolean checkEnable, Context context, boolean isSecurity) {
        // The memo name and security flag are handled by ItemFriendVm.
        super(context, member, memoName, isSecurity);
        this.checkEnable = checkEnable;
    }

    public void clickChoice() {
        // A disabled row ignores the click, and an enabled one flips the flag without notifying,
        // so the checkbox redraws only through setCheck.
        if (checkEnable) {
            isCheck = !isCheck;
        }
    }

    public boolean isCheckEnable() {
        return checkEnable;
    }

    @Bindable
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        // BR.check is the data binding id for the @Bindable isCheck getter.
        notifyPropertyChanged(BR.check);
    }

    public boolean isShowChoice() {
        return isShowChoice;
    }

    public void setShowChoice(boolean showChoice) {
        isShowChoice = showChoice;
    }
}
