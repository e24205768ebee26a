/*
 * Edits the user's nickname. save either posts a local error or sends the new name through
 * SetUserInfoRep, whose LiveData also carries that local error, so observers see both outcomes on
 * one stream. afterSaveSuccess then updates local records.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.data.BaseEditData;
import com.galvatra.mliao.data.EditNickNameData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.repository.SetUserInfoRep;
import com.galvatra.mliao.util.LoadingDataUtils;

public class EditNickNameVm extends BaseEditVm {

    private SetUserInfoRep mRep = new SetUserInfoRep();
    private EditNickNameData mData = new EditNickNameData();
    private MutableLiveData<LoadingData> mResult;

    public EditNickNameVm() {
        mResult = mRep.getSetUserResult();
    }

    @Override
    public LiveData<LoadingData> getSaveResult() {
        return mResult;
    }

    @Override
    public void save() {
        if (TextUtils.isEmpty(mData.content.get())) {
            // An empty nickname never reaches the repository; the error is posted on the same
            // LiveData the repository uses.
            mResult.setValue(LoadingDataUtils.getErr("902"));
        } else {
            UserInfoBean bean = new UserInfoBean();
            bean.setNickname(mData.content.get());
            mRep.setUserInfo(bean);
        }
    }

    @Override
    public void afterSaveSuccess() {
        String userJid = Variables.getInstance().getJid();
        // Removes the current user's TYPE_SET_NAME news entry and writes the new nickname into the
        // locally stored user.
        NewsSql.delete(userJid, NewsModel.TYPE_SET_NAME);
        UserModel me = UserSql.queryUser(userJid);
        if (me != null) {
            me.setNickName(mData.content.get());
            me.save();
        }
    }

    @Override
    public BaseEditData getData() {
        return mData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Lets the repository release its own resources along with this ViewModel.
        mRep.onCleared();
    }
}
