/*
 * Stores one group-version string per user, keyed by user JID, through the greenDAO session; query
 * returns null for an empty JID or unknown user.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.UserGroupVersionModel;
import com.galvatra.mliao.ui.BaseApp;

public class GroupVersionSql {

    public static UserGroupVersionModel query(String userJid) {
        return TextUtils.isEmpty(userJid) ? null : BaseApp.getDaoSession().getUserGroupVersionModelDao().load(userJid);
    }

    /**
     * Builds a new model from the two values each call instead of loading a stored one.
     */
    public static void save(String userJid,String version) {
        UserGroupVersionModel model = new UserGroupVersionModel(userJid, version);
        model.save();
    }
}
