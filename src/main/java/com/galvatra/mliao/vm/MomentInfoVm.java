/*
 * Reads a user's nickname, head picture, motto and default head drawable from the local user table
 * once, in the constructor, and exposes them through getters. When no user matches the JID, those
 * four fields stay null.
 */
package com.galvatra.mliao.vm;

import android.graphics.drawable.Drawable;

import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.UserInfoUtils;

public class MomentInfoVm extends BaseVm {
    private String mNickName;
    private String mHead;
    private String mSign;
    private Drawable mDefaultHead;

    public MomentInfoVm(String userJid) {
        UserModel user = UserSql.queryUser(userJid);
        if (user != null) {
            mDefaultHead = UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), user);
            mHead = user.getHead();
            mNickName = user.getNickName();
            mSign = user.getMotto();
        }
    }

    /**
     * Returns an empty string whatever the user.
     */
    public String getBackground() {
        return "";
    }

    public String getNickName() {
        return mNickName;
    }

    public String getHead() {
        return mHead;
    }

    public String getSign() {
        return mSign;
    }

    public Drawable getDefaultHead() {
        return mDefaultHead;
    }
}
