/*
 * Caches service account details keyed by account through the greenDAO session. save builds a
 * fresh model on each call, passing the head image through AppUtils.replaceUrl first; query
 * returns null for an empty account.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.MChatServiceModel;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;

public class MChatServiceSql {

    public static void save(String account, String name, String headImg, String introduce) {
        MChatServiceModel model = new MChatServiceModel();
        model.setAccount(account);
        model.setImage(AppUtils.replaceUrl(headImg));
        model.setIntroduce(introduce);
        model.setName(name);
        model.save();
    }

    public static MChatServiceModel query(String account) {
        return TextUtils.isEmpty(account) ? null : BaseApp.getDaoSession().getMChatServiceModelDao().load(account);
    }
}
