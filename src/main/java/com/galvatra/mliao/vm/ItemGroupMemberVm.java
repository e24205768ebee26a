/*
 * Extends the member-choice row with a group-manager flag. It passes false as the parent
 * constructor's last argument, then sets the inherited isShowChoice from its own argument.
 */
package com.galvatra.mliao.vm;

import android.content.Context;

import com.galvatra.mliao.model.UserModel;

public class ItemGroupMemberVm extends ItemChoiceMemberVm {
    private boolean isGroupManager;


    public ItemGroupMemberVm(UserModel user, String memoName, boolean checkEnable, boolean isGroupManager, boolean isShowChoice, Context context) {
        super(user,memoName, checkEnable, context,false);
        this.isGroupManager = isGroupManager;
        this.isShowChoice = isShowChoice;
    }

    public boolean isGroupManager() {
        return isGroupManager;
    }

}
