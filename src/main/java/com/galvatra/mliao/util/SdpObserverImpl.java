/*
 * Bridges WebRTC SdpObserver callbacks to EventBus: every outcome except set success is logged and
 * posted to the default bus as an SdpObserverEvent, carrying either the created description or a
 * failure code.
 */
package com.galvatra.mliao.util;

import de.greenrobot.event.EventBus;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import timber.log.Timber;

public class SdpObserverImpl implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Timber.e("onCreateSuccess" + sessionDescription.description + " type =" + sessionDescription.type.canonicalForm());
        EventBus.getDefault().post(new SdpObserverEvent(SdpObserverEvent.OnCreateSuccess, sessionDescription));
    }

    @Override
    public void onSetSuccess() {
        // Only logged; no event is posted, so subscribers cannot wait on a successful set.
        Timber.e("onSetSuccess");
    }

    @Override
    public void onCreateFailure(String s) {
        Timber.e("onCreateFailure : " + s);
        EventBus.getDefault().post(new SdpObserverEvent(SdpObserverEvent.OnCreateFailure));
    }

    @Override
    public void onSetFailure(String s) {
        Timber.e("onSetFailure : " + s);
        EventBus.getDefault().post(new SdpObserverEvent(SdpObserverEvent.OnSetFailure));
    }
}
