/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Stanza;

/** Accepts a stanza that every one of its filters accepts. */
public class AndFilter extends AbstractListFilter {

    public AndFilter(StanzaFilter... filters) {
        super(filters);
    }

    @Override
    public boolean accept(Stanza stanza) {
        for (StanzaFilter filter : filters) {
            if (!filter.accept(stanza)) {
                return false;
            }
        }
        return true;
    }
}
