/*
 * Shows the messages inside a merged forward for one user. The repository is built with the user's
 * jid, getShowForwardList asks it for one message id's data, and onCleared passes the clear on to
 * it.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.MergeForwardData;
import com.galvatra.mliao.repository.ShowMergeForwardRep;

public class MergeForwardVm extends ViewModel {

    private ShowMergeForwardRep mRep;

    public MergeForwardVm(String userJid) {
        mRep = new ShowMergeForwardRep(userJid);
    }

    public LiveData<MergeForwardData> getShowForwardList(String messageId) {
        return mRep.getForwardData(messageId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        mRep.onCleared();
    }
}
