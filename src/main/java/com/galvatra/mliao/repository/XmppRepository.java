/*
 * Subscribes itself to the default EventBus for as long as it lives, then logs its class name and
 * unsubscribes in onCleared.
 */
package com.galvatra.mliao.repository;

import com.galvatra.bxlib.log.BLog;

import de.greenrobot.event.EventBus;

public class XmppRepository extends BaseRepository {
    private static final String TAG = XmppRepository.class.getSimpleName();

    public XmppRepository() {
        EventBus.getDefault().register(this);
    }


    /**
     * EventBus refuses to register an object with no onEvent method, so this empty handler lets
     * the register call in the constructor succeed.
     */
    @SuppressWarnings("unused")
    public void onEvent(Void request) {


    }

    @Override
    public void onCleared() {
        super.onCleared();
        BLog.i(TAG, "onCleared:" + this.getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
    }
}
