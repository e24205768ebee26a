/*
 * Adds selection state to a friend row from ItemFriendVmEx: a checked flag that bindings can
 * observe, an enable flag that gates toggling, and a show-choice flag.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.model.FriendModel;

public class ItemChoiceMemberExVm extends ItemFriendVmEx {

    private boolean checkEnable;
    private boolean isCheck = false;
    protected boolean isShowChoice = true;

    public ItemChoiceMemberExVm(FriendModel friend, boolean checkEnable, Context context) {
        super(context, friend);
        this.checkEnable = checkEnable;
    }

    /**
     * Returns the friend field set by ItemFriendVmEx from the constructor argument.
     */
    public FriendModel getFriend() {
        return friend;
    }

    /**
     * A disabled row ignores the click, and an enabled one flips the flag without telling
     * bindings; setCheck is the path that redraws the checkbox.
     */
    public void clickChoice() {
        if (checkEnable) {
            isCheck = !isCheck;
        }
    }

    public boolean isCheckEnable() {
        return checkEnable;
    }

    /**
     * Unlike the group picker, the enable flag here can change after construction; the current
     * checked state is left as it is.
     */
    public void checkEnable(boolean check) {
        this.checkEnable = check;
    }

    @Bindable
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        // BR.check is the id data binding gives the @Bindable isCheck getter.
        notifyPropertyChanged(BR.check);
    }

    public boolean isShowChoice() {
        return isShowChoice;
    }

    public void setShowChoice(boolean showChoice) {
        isShowChoice = showChoice;
    }
}
