/*
 * Verifies a code for account retrieval: it merges area code and phone, forwards them to the
 * repository and exposes the untyped LoadingData result.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.VerifyRetrieveRep;
import com.galvatra.mliao.util.TextTransferUtil;

public class VerifyRetrieveCodeVm extends ViewModel {

    private VerifyRetrieveRep mRep;

    public VerifyRetrieveCodeVm(){
        mRep = new VerifyRetrieveRep();
    }

    public LiveData<LoadingData> getVerifyResult(){
        return mRep.getVerifyResult();
    }

    public void verifyCode(String areaCode, String phone, String code){
        mRep.verifyCode(TextTransferUtil.transAreaCode(areaCode, phone), code);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Lets the repository release its own resources when this ViewModel is cleared.
        mRep.onCleared();
    }
}
