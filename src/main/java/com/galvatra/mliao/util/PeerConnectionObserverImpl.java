/*
 * Implements the WebRTC PeerConnection.Observer callbacks by logging each one through Timber at
 * error level and, for four of them, posting a PeerConnectionObserverEvent on the default
 * EventBus. Signaling, ICE gathering, stream removal and data channel callbacks are only logged,
 * so no subscriber is told of them.
 */
package com.galvatra.mliao.util;

import de.greenrobot.event.EventBus;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

import timber.log.Timber;

public class PeerConnectionObserverImpl implements PeerConnection.Observer{
    public PeerConnectionObserverImpl() {

    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Timber.e("SignalingState: " + signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Timber.e("IceConnectionState: " + iceConnectionState);
        // Subscribers receive the new ICE connection state under type OnIceConnectionChange.
        EventBus.getDefault().post(new PeerConnectionObserverEvent(iceConnectionState,PeerConnectionObserverEvent.OnIceConnectionChange));
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Timber.e("IceGatheringState: " + iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Timber.e("IceCandidate: " + iceCandidate);
        // Each gathered candidate is posted on its own, one event per callback.
        EventBus.getDefault().post(new PeerConnectionObserverEvent(iceCandidate,PeerConnectionObserverEvent.OnIceCandidate));
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Timber.e("onAddStream: " + mediaStream);
        EventBus.getDefault().post(new PeerConnectionObserverEvent(mediaStream,PeerConnectionObserverEvent.OnAddStream));
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        // Nothing is posted here, so EventBus subscribers learn of added streams but not of
        // removed ones.
        Timber.e("onRemoveStream: " + mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Timber.e("onDataChannel: " + dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        Timber.e("onRenegotiationNeeded:");
        // Carries no payload; subscribers see only the OnRenegotiationNeeded type.
        EventBus.getDefault().post(new PeerConnectionObserverEvent(PeerConnectionObserverEvent.OnRenegotiationNeeded));
    }
}
