/*
 * Keeps a phone-contact table keyed by phone number. save creates a row or renames one, and
 * updateJid later attaches the account jid found for that number.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.PhoneContactModel;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class PhoneContactSql {

    public static List<PhoneContactModel> query() {
        return BaseApp.getDaoSession().getPhoneContactModelDao().queryBuilder().list();
    }

    public static PhoneContactModel save(String phone, String name) {
        if (TextUtils.isEmpty(phone))
            return null;
        // load reads by primary key, so the phone number is the row key.
        PhoneContactModel phoneContactModel = BaseApp.getDaoSession().getPhoneContactModelDao().load(phone);
        if (phoneContactModel == null) {
            phoneContactModel = new PhoneContactModel(phone, name, null);
            phoneContactModel.save();
        } else {
            String saveName = phoneContactModel.getName();
            // A stored name is replaced only when it is non-empty and differs: stored "Ann" with
            // new "Anna" updates, but a stored empty name is left as it is.
            if (!TextUtils.isEmpty(saveName) && !saveName.equals(name)) {
                phoneContactModel.setName(name);
                phoneContactModel.update();
            }
        }
        return phoneContactModel;
    }

    public static void updateJid(String phone, String jid) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(jid)) {
            return;
        }
        PhoneContactModel phoneContactModel = BaseApp.getDaoSession().getPhoneContactModelDao().load(phone);
        // Writes only when the jid changes, so repeated calls cost a read and no update.
        if (phoneContactModel != null && !jid.equals(phoneContactModel.getJid())) {
            phoneContactModel.setJid(jid);
            phoneContactModel.update();
        }
    }

}
