/*
 * Supplies a QR card for one user who is looked up once at construction. Name and head fall back
 * to empty text when the user is unknown. The QR content is a URL on the download host whose query
 * carries, Base64-encoded, a JSON QRCodeBean holding the user's jid.
 */
package com.galvatra.mliao.vm;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.QRCodeBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.UserInfoUtils;

import org.jivesoftware.smack.util.stringencoder.Base64;

public class UserQRCode extends QRCodeVm {

    private UserModel mUser;

    public UserQRCode(String userJid) {
        mUser = UserSql.queryUser(userJid);
    }

    @Override
    public String getName() {
        return mUser == null ? "" : mUser.getNickName();
    }

    @Override
    public String getDescribe() {
        // This card has no description line.
        return null;
    }

    @Override
    public String getTitle() {
        return LanguageUtils.getString(R.string.userQRCodeActivity_title);
    }

    @Override
    public String getHint() {
        return LanguageUtils.getString(R.string.userQRCodeActivity_desc);
    }

    @Override
    public String getHead() {
        return mUser == null ? "" : mUser.getHead();
    }

    @Override
    public Drawable getDefaultHead() {
        return UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), mUser);
    }

    @Override
    public String getQRString() {
        if (mUser == null) {
            // No QR content is produced for an unknown user.
            return null;
        }
        QRCodeBean qrBean = new QRCodeBean();
        qrBean.setUserJid(mUser.getJid());
        // Builds download host + fixed query parameters + value=Base64(JSON of the bean).
        return HostManager.getInstance().getpDownload() + "?app=mchatmessenger&type=person_card&value="
                + Base64.encode(JSON.toJSONString(qrBean));
    }

}
