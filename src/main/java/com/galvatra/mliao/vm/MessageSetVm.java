/*
 * Holds the current user's four message-notification switches as observable booleans. They are
 * loaded from the stored MessageSetModel, or all set to true when there is none. Each toggle
 * method flips its switch, copies the value into the model and saves it. The notification and
 * detail toggles also pass both current flags to XmppManager.startPushControl.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageSetModel;
import com.galvatra.mliao.model.sql.MessageSetSql;
import com.galvatra.mliao.xmpp.XmppManager;

/**
 * 消息设置逻辑处理
 */
public class MessageSetVm {

    public final ObservableBoolean isAcceptNotify = new ObservableBoolean();
    public final ObservableBoolean isShowMsgDetails = new ObservableBoolean();
    public final ObservableBoolean isVibration = new ObservableBoolean();
    public final ObservableBoolean isOpenVoice = new ObservableBoolean();

    private Context context;
    /**
     * Null when the user has no stored settings. The toggles then change only the observable flags
     * and nothing is saved.
     */
    private final MessageSetModel model;

    public MessageSetVm(final Context context) {
        this.context = context;
        model = MessageSetSql.queryUser(Variables.getInstance().getJid());
        if (model != null) {
            isAcceptNotify.set(model.getIsAcceptMsgNotify());
            isShowMsgDetails.set(model.getIsShowMsgDetails());
            isVibration.set(model.getIsvibration());
            isOpenVoice.set(model.getIsopenVoice());
        } else {
            isAcceptNotify.set(true);
            isShowMsgDetails.set(true);
            isVibration.set(true);
            isOpenVoice.set(true);
        }
    }

    /**
     * The flag is flipped first, so both branches read the new value and send the same pair. For
     * example, with notifications on and details on, a tap sends (false, true).
     */
    public void acceptNewNotify() {
        isAcceptNotify.set(!isAcceptNotify.get());
        if (isAcceptNotify.get()) {
            if (model != null) model.setIsAcceptMsgNotify(true);
            XmppManager.getInstance().startPushControl(isAcceptNotify.get(), isShowMsgDetails.get());
        } else {
            if (model != null) model.setIsAcceptMsgNotify(false);
            XmppManager.getInstance().startPushControl(isAcceptNotify.get(), isShowMsgDetails.get());
        }
        if (model != null) model.save();
    }

    /**
     * Same pattern as acceptNewNotify: with both flags on, a tap sends (true, false).
     */
    public void showMsgDetails() {
        isShowMsgDetails.set(!isShowMsgDetails.get());
        if (isShowMsgDetails.get()) {
            if (model != null) model.setIsShowMsgDetails(true);
            XmppManager.getInstance().startPushControl(isAcceptNotify.get(), isShowMsgDetails.get());
        } else {
            if (model != null) model.setIsShowMsgDetails(false);
            XmppManager.getInstance().startPushControl(isAcceptNotify.get(), isShowMsgDetails.get());
        }
        if (model != null) model.save();
    }

    /**
     * Vibration and voice change only the stored model. They make no push-control call.
     */
    public void vibration() {
        isVibration.set(!isVibration.get());
        if (isVibration.get()) {
            if (model != null) model.setIsvibration(true);
        } else {
            if (model != null) model.setIsvibration(false);
        }
        if (model != null) model.save();
    }

    public void voice() {
        isOpenVoice.set(!isOpenVoice.get());
        if (isOpenVoice.get()) {
            if (model != null) model.setIsopenVoice(true);
        } else {
            if (model != null) model.setIsopenVoice(false);
        }
        if (model != null) model.save();
    }

}
