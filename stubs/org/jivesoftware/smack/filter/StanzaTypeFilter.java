/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Stanza;

/** Accepts stanzas of the given class or its subclasses. */
public class StanzaTypeFilter implements StanzaFilter {
    private final Class<? extends Stanza> stanzaType;

    public StanzaTypeFilter(Class<? extends Stanza> stanzaType) {
        this.stanzaType = stanzaType;
    }

    @Override
    public boolean accept(Stanza stanza) {
        return stanzaType.isInstance(stanza);
    }
}
