/*
 * Edits the user id. save sends the entered content through SetUserIdRep, observers read the
 * outcome from the repository's LiveData, and afterSaveSuccess removes the current user's
 * TYPE_SET_ID news entry.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;

import com.galvatra.mliao.data.BaseEditData;
import com.galvatra.mliao.data.EditUserIdData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.repository.SetUserIdRep;

public class EditUserIdVm extends BaseEditVm {

    private SetUserIdRep mRep = new SetUserIdRep();
    private EditUserIdData mData = new EditUserIdData();

    @Override
    public LiveData<LoadingData> getSaveResult() {
        return mRep.getSetUserIdResult();
    }

    @Override
    public void save() {
        // Sends the content as it is; empty input is not checked here, unlike in the nickname
        // editor.
        mRep.setUserId(mData.content.get());
    }

    @Override
    public void afterSaveSuccess() {
        NewsSql.delete(Variables.getInstance().getJid(), NewsModel.TYPE_SET_ID);
    }

    @Override
    public BaseEditData getData() {
        return mData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRep.onCleared();
    }
}
