/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.roster.packet.RosterPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One contact of the roster. */
public final class RosterEntry {
    private final String user;
    private volatile String name;
    private final RosterPacket.ItemType type;
    private final List<String> groupNames;
    private final Roster roster;
    private final XMPPConnection connection;

    RosterEntry(RosterPacket.Item item, Roster roster, XMPPConnection connection) {
        this.user = item.getUser();
        this.name = item.getName();
        this.type = item.getItemType();
        this.groupNames = Collections.unmodifiableList(new ArrayList<>(item.getGroupNames()));
        this.roster = roster;
        this.connection = connection;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    /** Renames the contact on the server (a roster set), then locally. */
    public synchronized void setName(String name) throws SmackException.NotConnectedException,
            SmackException.NoResponseException, XMPPException.XMPPErrorException {
        if (name != null && name.equals(this.name)) {
            return;
        }
        RosterPacket packet = new RosterPacket();
        packet.setType(IQ.Type.set);
        // The item gets no subscription type and no ask status, so this roster set holds only jid,
        // name and the stored group names; Smack's RosterEntry instead copies the entry's type and
        // status into the item it sends.
        RosterPacket.Item item = new RosterPacket.Item(user, name, null);
        for (String groupName : groupNames) {
            item.addGroupName(groupName);
        }
        packet.addRosterItem(item);
        connection.createPacketCollectorAndSend(packet)
                .nextResultOrThrow(SmackConfiguration.getDefaultPacketReplyTimeout());
        this.name = name;
    }

    public RosterPacket.ItemType getType() {
        return type;
    }

    public List<RosterGroup> getGroups() {
        List<RosterGroup> groups = new ArrayList<>(groupNames.size());
        for (String groupName : groupNames) {
            groups.add(roster.getGroup(groupName));
        }
        return groups;
    }

    /** Same content as another entry (used to tell updated entries from unchanged ones). */
    boolean sameAs(RosterEntry other) {
        return other != null && user.equals(other.user) && type == other.type
                && (name == null ? other.name == null : name.equals(other.name))
                && groupNames.equals(other.groupNames);
    }
}
