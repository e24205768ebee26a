/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Stanza;

/** Accepts stanzas with the given id (an IQ reply, or the fork's ack of a message). */
public class StanzaIdFilter implements StanzaFilter {
    private final String stanzaId;

    public StanzaIdFilter(String stanzaId) {
        if (stanzaId == null) {
            throw new IllegalArgumentException("stanza id must not be null");
        }
        this.stanzaId = stanzaId;
    }

    @Override
    public boolean accept(Stanza stanza) {
        return stanzaId.equals(stanza.getStanzaId());
    }
}
