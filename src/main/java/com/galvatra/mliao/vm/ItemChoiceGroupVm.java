/*
 * Holds one selectable row in a group picker, adding a checked flag and a show-choice flag to
 * ItemGroupVm.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.model.GroupModel;

/**
 * checkEnable is fixed at construction. clickChoice flips the flag only then, and only
 * setCheck notifies bindings.
 */
public class ItemChoiceGroupVm extends ItemGroupVm {

    private boolean checkEnable;
    private boolean isCheck;
    protected boolean isShowChoice = true;

    public ItemChoiceGroupVm(GroupModel group, boolean checkEnable) {
        // The same flag also goes to ItemGroupVm.
        super(group, checkEnable);
        this.checkEnable = checkEnable;
    }


    @Override
    public void clickChoice() {
        if (checkEnable) {
            // Because nothing is notified here, a bound checkbox will not redraw until setCheck is
            // called.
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
        // BR.check is the binding id that data binding derives from the @Bindable isCheck getter.
        notifyPropertyChanged(BR.check);
    }

    public boolean isShowChoice() {
        return isShowChoice;
    }

    public void setShowChoice(boolean showChoice) {
        // Not observable, so a view bound to it does not change until it rebinds.
        isShowChoice = showChoice;
    }
}
