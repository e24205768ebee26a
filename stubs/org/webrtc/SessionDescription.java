// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

import java.util.Locale;

/** An SDP offer or answer. */
public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }

        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(canonical.toUpperCase(Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
