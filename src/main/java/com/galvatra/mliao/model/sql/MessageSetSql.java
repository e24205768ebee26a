/*
 * Manages message notification settings for the logged-in user, keyed by the JID after
 * JidFactory.deleteResource.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageSetModel;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

public class MessageSetSql {
    /**
     * Reads the current user's JID from Variables; when no settings exist, creates them with the
     * accept-notify, show-details, voice and vibration flags all true. The model is saved in both
     * cases and returned.
     */
    public static MessageSetModel save() {
        MessageSetModel model = queryUser(Variables.getInstance().getJid());
        if (model == null) {
            model = new MessageSetModel();
            model.setJid(JidFactory.deleteResource(Variables.getInstance().getJid()));
            model.setIsAcceptMsgNotify(true);
            model.setIsShowMsgDetails(true);
            model.setIsopenVoice(true);
            model.setIsvibration(true);
        }
        model.save();
        return model;
    }

    /**
     * Returns null when the JID left after deleteResource is empty.
     */
    public static MessageSetModel queryUser(@NonNull String jid) {
        String bareJid = JidFactory.deleteResource(jid);
        return TextUtils.isEmpty(bareJid) ? null : BaseApp.getDaoSession().getMessageSetModelDao().load(bareJid);
    }
}
