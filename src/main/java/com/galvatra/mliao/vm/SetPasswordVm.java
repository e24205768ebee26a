/*
 * Backs the set-password screen. The entered password lives in SetPasswordData. setPassword sends
 * it, with the caller's area code, phone number and type, through SetPasswordRep, and the result
 * is read from the repository's LiveData.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.data.SetPasswordData;
import com.galvatra.mliao.repository.SetPasswordRep;

public class SetPasswordVm extends ViewModel {

    private SetPasswordData mSetData;
    private SetPasswordRep mSetRep;

    public SetPasswordVm() {
        mSetData = new SetPasswordData();
        mSetRep = new SetPasswordRep();
    }


    public SetPasswordData getSetPasswordData() {
        return mSetData;
    }

    public LiveData<LoadingData> getSetPasswordResult() {
        return mSetRep.getSetPasswordResult();
    }

    public void setPassword(String areaCode, String phoneNum, String type) {
        // The password is read from the bound field at call time.
        mSetRep.setPassword(areaCode, phoneNum, mSetData.psw.get(), type);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Forwards the cleared event to the repository.
        mSetRep.onCleared();
    }
}
