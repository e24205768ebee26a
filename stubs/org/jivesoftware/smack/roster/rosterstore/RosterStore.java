/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster.rosterstore;

import org.jivesoftware.smack.roster.packet.RosterPacket;

import java.util.Collection;

/** Keeps roster items and the roster version between sessions (RFC 6121 roster versioning). */
public interface RosterStore {
    Collection<RosterPacket.Item> getEntries();

    RosterPacket.Item getEntry(String bareJid);

    String getRosterVersion();

    boolean addEntry(RosterPacket.Item item, String version);

    boolean resetEntries(Collection<RosterPacket.Item> items, String version);

    boolean removeEntry(String bareJid, String version);
}
