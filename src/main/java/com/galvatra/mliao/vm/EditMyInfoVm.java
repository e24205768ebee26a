/*
 * Extends the user-profile view model with editing. Each setter writes into the shared mUser,
 * marks hasEdit and, except for setVoice, notifies the bound property. setHead uploads a chosen
 * avatar in a background task and applies the results on completion. setUserInfo sends the edited
 * profile over XMPP, while save only persists mUser locally and clears hasEdit, so callers can use
 * isHasEdit to detect unsaved changes.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import java.io.File;
import java.io.IOException;

public class EditMyInfoVm extends UserInfoVm {

    /**
     * Mirrors the user's user_id; refreshed both in the constructor and whenever setUserModel
     * replaces the user.
     */
    public final ObservableField<String> username = new ObservableField<>();
    private boolean hasEdit;

    public EditMyInfoVm(Activity activity, UserModel userModel) {
        super(activity, userModel);
        if (userModel != null) {
            username.set(userModel.getUser_id());
        }
    }

    @Override
    public void setUserModel(UserModel userModel) {
        super.setUserModel(userModel);
        if (userModel != null) {
            username.set(userModel.getUser_id());
        }
    }

    public void setHead(ImgModel bean) {
        new UpHeadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bean);
    }

    /**
     * Empty nicknames are ignored entirely; a valid one also updates the pinyin form stored
     * alongside it.
     */
    public void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            hasEdit = true;
            if (mUser != null) {
                mUser.setNickName(nickName);
                mUser.setNickNamePY(PinYinUtils.getPingYin(nickName));
            }
            notifyPropertyChanged(BR.nickName);
        }
    }

    public void setAge(int age) {
        this.hasEdit = true;
        if (mUser != null) {
            // Age is stored on the model as a string.
            this.mUser.setAge(String.valueOf(age));
        }
        notifyPropertyChanged(BR.age);
    }

    public void setSex(String sex) {
        this.hasEdit = true;
        if (mUser != null) {
            mUser.setSex(sex);
        }
        notifyPropertyChanged(BR.male);
    }

    public void setSign(String sign) {
        this.hasEdit = true;
        if (mUser != null) {
            mUser.setMotto(sign);
        }
        notifyPropertyChanged(BR.sign);
    }

    /**
     * Returns whatever XmppManager.setUserInfo returns for the set_information request, or an
     * empty string when there is no user.
     */
    public String setUserInfo() {
        return mUser != null ? XmppManager.getInstance().setUserInfo(new UserInfoBean(mUser), "set_information") : "";
    }

    public void setVoice(String voice) {
        this.hasEdit = true;
        if (mUser != null) {
            mUser.setVoice(voice);
        }
    }

    public void save() {
        if (mUser != null) {
            mUser.save();
        }
        hasEdit = false;
    }

    public boolean isHasEdit() {
        return hasEdit;
    }

    /**
     * Runs the uploads off the main thread and applies the results in onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    private class UpHeadTask extends AsyncTask<ImgModel, Void, ImgModel> {

        @Override
        protected ImgModel doInBackground(ImgModel... imgMode) {
            if (imgMode != null && mUser != null) {
                ImgModel bean = imgMode[0];
                if (bean == null) {
                    return null;
                }
                // An upload token must already be stored locally; without one the task yields null
                // and onPostExecute shows the failure toast.
                UpFileModel upFileModel = UpFileSql.query();
                if (upFileModel == null) {
                    return null;
                }
                String token = upFileModel.getUpFileToken();
                try {
                    // The thumbnail is uploaded before the original, and each path on the bean is
                    // replaced by the value upImgFile returns; an IOException from either upload
                    // discards the whole result.
                    bean.setThumbnail(HttpManager.upImgFile(token, mUser.getJid(), PathUtils.getFileName(bean.getThumbnail()), new File(bean.getThumbnail())));
                    bean.setOriginal(HttpManager.upImgFile(token, mUser.getJid(), PathUtils.getFileName(bean.getOriginal()), new File(bean.getOriginal())));
                } catch (IOException e) {
                    e.printStackTrace();
                    bean = null;
                }
                return bean;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ImgModel bean) {
            super.onPostExecute(bean);
            if (bean != null) {
                mUser.setHead(bean.getThumbnail());
                mUser.setHeadOriginal(bean.getOriginal());
                notifyPropertyChanged(BR.head);
                // The new head counts as an unsaved edit until save runs.
                hasEdit = true;
            } else {
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_upload_head_fail));
            }
        }
    }
}
