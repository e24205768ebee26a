// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * A peer connection without media or network. It runs the signalling as the real one does:
 * offers and answers are SDP texts that list this side's streams and tracks; setting a remote
 * description that carries streams reports them (onAddStream); setting the local description
 * "gathers" one host candidate per media section (onIceCandidate) for the app to send; once both
 * descriptions are set and a candidate of the other side has been added, the ICE connection
 * reports CHECKING then CONNECTED. close() reports CLOSED. All observer calls come on the main
 * thread after the call that caused them has returned.
 */
public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    /** A STUN or TURN server (kept; this stand-in contacts none). */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private static final Random RANDOM = new Random();

    private final List<IceServer> iceServers;
    private final MediaConstraints constraints;
    private final Observer observer;
    /**
     * Callbacks are posted to the Android main looper here, whereas the native library calls
     * observers on its own signalling thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = Math.abs(RANDOM.nextLong() % 1000000000000L);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(List<IceServer> iceServers, MediaConstraints constraints, Observer observer) {
        this.iceServers = new ArrayList<>(iceServers);
        this.constraints = constraints;
        this.observer = observer;
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private boolean closed() {
        return signalingState == SignalingState.CLOSED;
    }

    public boolean addStream(MediaStream stream) {
        if (closed() || stream == null) {
            return false;
        }
        if (!localStreams.contains(stream)) {
            localStreams.add(stream);
        }
        if (localDescription != null) {
            // streams changed after negotiating: the app has to offer again
            post(observer::onRenegotiationNeeded);
        }
        return true;
    }

    public void createOffer(final SdpObserver sdpObserver, MediaConstraints offerConstraints) {
        if (closed()) {
            post(() -> sdpObserver.onCreateFailure("PeerConnection is closed"));
            return;
        }
        // Audio is offered even with no audio track and OfferToReceiveAudio false, a case where
        // WebRTC leaves the audio section out.
        boolean video = hasLocalVideo() || "true".equals(offerConstraints == null ? null : offerConstraints.find("OfferToReceiveVideo"));
        List<String> kinds = new ArrayList<>();
        kinds.add("audio");
        if (video) {
            kinds.add("video");
        }
        final SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, buildSdp(kinds));
        post(() -> sdpObserver.onCreateSuccess(offer));
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints answerConstraints) {
        if (closed() || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            post(() -> sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer"));
            return;
        }
        final SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER,
                buildSdp(mediaKinds(remoteDescription.description)));
        post(() -> sdpObserver.onCreateSuccess(answer));
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        if (closed() || sdp == null) {
            post(() -> sdpObserver.onSetFailure("SetLocalDescription failed"));
            return;
        }
        // Any non-null description is accepted in any state, whereas WebRTC rejects one the
        // signalling state forbids, such as an answer with no offer pending.
        localDescription = sdp;
        changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        post(sdpObserver::onSetSuccess);
        post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        List<String> kinds = mediaKinds(sdp.description);
        for (int i = 0; i < kinds.size(); i++) {
            // Real gathering probes interfaces and ICE servers; here one made-up host candidate is
            // produced per m= line, with a port from 49152 to 65534.
            final IceCandidate candidate = new IceCandidate(kinds.get(i), i, "candidate:" + (1000 + RANDOM.nextInt(9000))
                    + " 1 udp 2122260223 " + UUID.randomUUID() + ".local " + (49152 + RANDOM.nextInt(16383))
                    + " typ host generation 0");
            post(() -> observer.onIceCandidate(candidate));
        }
        post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
        checkConnected();
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        // Only the leading v=0 is checked, whereas WebRTC parses the whole SDP.
        if (closed() || sdp == null || !sdp.description.startsWith("v=0")) {
            post(() -> sdpObserver.onSetFailure("SetRemoteDescription failed"));
            return;
        }
        remoteDescription = sdp;
        changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        post(sdpObserver::onSetSuccess);
        // Only one remote stream is ever reported, built from all msid lines of the first
        // description listing any; WebRTC reports each stream, and reports removals through
        // onRemoveStream, which is never called here.
        if (remoteStream == null) {
            final MediaStream stream = remoteStream(sdp.description);
            if (stream != null) {
                remoteStream = stream;
                post(() -> observer.onAddStream(stream));
            }
        }
        checkConnected();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed() || candidate == null) {
            return false;
        }
        // A candidate is accepted even before a remote description is set, where WebRTC's
        // addIceCandidate returns false; its content is never read.
        remoteCandidates.add(candidate);
        checkConnected();
        return true;
    }

    public void close() {
        if (closed()) {
            return;
        }
        changeSignaling(SignalingState.CLOSED);
        changeIce(IceConnectionState.CLOSED);
        localStreams.clear();
    }

    private void changeSignaling(final SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            post(() -> observer.onSignalingChange(state));
        }
    }

    private void changeIce(final IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            post(() -> observer.onIceConnectionChange(state));
        }
    }

    private void checkConnected() {
        if (localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()
                && (iceConnectionState == IceConnectionState.NEW || iceConnectionState == IceConnectionState.DISCONNECTED)) {
            // No connectivity check runs: the state jumps to CONNECTED and never reaches FAILED,
            // whatever the candidates hold.
            changeIce(IceConnectionState.CHECKING);
            changeIce(IceConnectionState.CONNECTED);
        }
    }

    private boolean hasLocalVideo() {
        for (MediaStream stream : localStreams) {
            if (!stream.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** An SDP with one section per kind, each listing this side's tracks of that kind. */
    private String buildSdp(List<String> kinds) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 localhost\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        for (String kind : kinds) {
            List<String> msids = new ArrayList<>();
            for (MediaStream stream : localStreams) {
                List<? extends MediaStreamTrack> tracks = "audio".equals(kind) ? stream.audioTracks : stream.videoTracks;
                for (MediaStreamTrack track : tracks) {
                    msids.add(stream.label() + " " + track.id());
                }
            }
            // Unlike WebRTC SDP, there are no ICE credentials, DTLS fingerprint or codec lines;
            // port 9 and payload types 111 and 100 are fixed.
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append("audio".equals(kind) ? "111" : "100").append("\r\n")
                    .append("a=mid:").append(kind).append("\r\n")
                    .append(msids.isEmpty() ? "a=recvonly" : "a=sendrecv").append("\r\n");
            for (String msid : msids) {
                sdp.append("a=msid:").append(msid).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                int end = line.indexOf(' ');
                kinds.add(line.substring(2, end > 2 ? end : line.length()));
            }
        }
        return kinds;
    }

    /** The other side's stream as its description lists it; null when it sends nothing. */
    private static MediaStream remoteStream(String sdp) {
        MediaStream stream = null;
        String kind = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                int end = line.indexOf(' ');
                kind = line.substring(2, end > 2 ? end : line.length());
            } else if (line.startsWith("a=msid:") && kind != null) {
                String[] parts = line.substring("a=msid:".length()).trim().split(" ");
                if (parts.length < 2) {
                    continue;
                }
                if (stream == null) {
                    stream = new MediaStream(parts[0]);
                }
                if ("video".equals(kind)) {
                    stream.addTrack(new VideoTrack(parts[1]));
                } else {
                    stream.addTrack(new AudioTrack(parts[1]));
                }
            }
        }
        return stream;
    }
}
