/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster;

import org.jivesoftware.smack.packet.Presence;

import java.util.Collection;

public interface RosterListener {
    void entriesAdded(Collection<String> addresses);

    void entriesUpdated(Collection<String> addresses);

    void entriesDeleted(Collection<String> addresses);

    void presenceChanged(Presence presence);
}
