/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.roster.rosterstore.RosterStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's contact list (RFC 6121). It is requested after each login (with the RosterStore's
 * version), replaced by each full roster result and changed by roster pushes, which are answered.
 */
public final class Roster {

    public enum SubscriptionMode {
        /** Every subscription request is accepted. */
        accept_all,
        /** Every subscription request is rejected. */
        reject_all,
        /** Requests are left to the app to answer. */
        manual
    }

    private static final Map<XMPPConnection, Roster> INSTANCES = new WeakHashMap<>();
    private static volatile SubscriptionMode defaultSubscriptionMode = SubscriptionMode.accept_all;

    static {
        ProviderManager.addIQProvider(IQ.QUERY_ELEMENT, RosterPacket.NAMESPACE, new RosterPacket.Provider());
    }

    private final XMPPConnection connection;
    private final Map<String, RosterEntry> entries = new LinkedHashMap<>();
    private final Map<String, RosterGroup> groups = new LinkedHashMap<>();
    private final Set<RosterListener> rosterListeners = new CopyOnWriteArraySet<>();
    /**
     * The mode is fixed when the roster is created, because this stub has no setSubscriptionMode,
     * which Smack's Roster offers.
     */
    private final SubscriptionMode subscriptionMode = defaultSubscriptionMode;
    private volatile RosterStore rosterStore;

    public static synchronized Roster getInstanceFor(XMPPConnection connection) {
        Roster roster = INSTANCES.get(connection);
        if (roster == null) {
            roster = new Roster(connection);
            INSTANCES.put(connection, roster);
        }
        return roster;
    }

    /** Applies to rosters created afterwards. */
    public static void setDefaultSubscriptionMode(SubscriptionMode subscriptionMode) {
        defaultSubscriptionMode = subscriptionMode;
    }

    private Roster(final XMPPConnection connection) {
        this.connection = connection;
        connection.registerIQRequestHandler(new AbstractIqRequestHandler(IQ.QUERY_ELEMENT, RosterPacket.NAMESPACE,
                IQ.Type.set, IQRequestHandler.Mode.sync) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                // Every push is applied and answered with a result here, while Smack's roster
                // answers bad-request to a push without exactly one item and does not apply one
                // whose from is set and differs from the user's own bare JID.
                onRosterPush((RosterPacket) iqRequest);
                return IQ.createResultIQ(iqRequest);
            }
        });
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                onPresence((Presence) packet);
            }
        }, new StanzaTypeFilter(Presence.class));
        connection.addConnectionListener(new ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                reload();
            }

            @Override
            public void connectionClosed() {
            }

            @Override
            public void connectionClosedOnError(Exception e) {
            }

            @Override
            public void reconnectionSuccessful() {
            }

            @Override
            public void reconnectingIn(int seconds) {
            }

            @Override
            public void reconnectionFailed(Exception e) {
            }
        });
        if (connection.isAuthenticated()) {
            reload();
        }
    }

    public void setRosterStore(RosterStore rosterStore) {
        this.rosterStore = rosterStore;
    }

    public void addRosterListener(RosterListener listener) {
        rosterListeners.add(listener);
    }

    public Set<RosterEntry> getEntries() {
        synchronized (entries) {
            return new HashSet<>(entries.values());
        }
    }

    public RosterEntry getEntry(String user) {
        if (user == null) {
            return null;
        }
        synchronized (entries) {
            return entries.get(bareJid(user));
        }
    }

    RosterGroup getGroup(String name) {
        synchronized (groups) {
            RosterGroup group = groups.get(name);
            if (group == null) {
                group = new RosterGroup(name);
                groups.put(name, group);
            }
            return group;
        }
    }

    /** Requests the roster; the answer is handled when it arrives. */
    private void reload() {
        final RosterPacket request = new RosterPacket();
        RosterStore store = rosterStore;
        if (store != null) {
            request.setVersion(store.getRosterVersion());
        }
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                connection.removeAsyncStanzaListener(this);
                onRosterResult(packet);
            }
        }, new StanzaIdFilter(request.getStanzaId()));
        try {
            connection.sendStanza(request);
        } catch (SmackException.NotConnectedException e) {
            // the next login requests the roster again
        }
    }

    /**
     * A full roster replaces the entries; an empty result means the roster has not changed since
     * the stored version, so the entries come from the RosterStore.
     */
    private void onRosterResult(Stanza packet) {
        if (!(packet instanceof IQ) || ((IQ) packet).getType() != IQ.Type.result) {
            return;
        }
        List<String> added = new ArrayList<>();
        List<String> updated = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        RosterStore store = rosterStore;
        if (packet instanceof RosterPacket) {
            RosterPacket roster = (RosterPacket) packet;
            List<RosterPacket.Item> validItems = new ArrayList<>();
            for (RosterPacket.Item item : roster.getRosterItems()) {
                if (item.getItemType() != RosterPacket.ItemType.remove) {
                    validItems.add(item);
                }
            }
            Set<String> present = new HashSet<>();
            synchronized (entries) {
                for (RosterPacket.Item item : validItems) {
                    addUpdateEntry(item, added, updated);
                    present.add(bareJid(item.getUser()));
                }
                for (String user : new ArrayList<>(entries.keySet())) {
                    if (!present.contains(user)) {
                        entries.remove(user);
                        deleted.add(user);
                    }
                }
            }
            if (store != null) {
                store.resetEntries(validItems, roster.getVersion());
            }
        } else if (store != null) {
            synchronized (entries) {
                for (RosterPacket.Item item : store.getEntries()) {
                    addUpdateEntry(item, added, updated);
                }
            }
        }
        fireRosterChanged(added, updated, deleted);
    }

    private void onRosterPush(RosterPacket push) {
        List<String> added = new ArrayList<>();
        List<String> updated = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        RosterStore store = rosterStore;
        for (RosterPacket.Item item : push.getRosterItems()) {
            String user = bareJid(item.getUser());
            if (item.getItemType() == RosterPacket.ItemType.remove) {
                synchronized (entries) {
                    if (entries.remove(user) != null) {
                        deleted.add(user);
                    }
                }
                if (store != null) {
                    store.removeEntry(user, push.getVersion());
                }
            } else {
                synchronized (entries) {
                    addUpdateEntry(item, added, updated);
                }
                if (store != null) {
                    store.addEntry(item, push.getVersion());
                }
            }
        }
        fireRosterChanged(added, updated, deleted);
    }

    private void addUpdateEntry(RosterPacket.Item item, List<String> added, List<String> updated) {
        String user = bareJid(item.getUser());
        RosterEntry entry = new RosterEntry(item, this, connection);
        RosterEntry old = entries.put(user, entry);
        if (old == null) {
            added.add(user);
        } else if (!old.sameAs(entry)) {
            updated.add(user);
        }
    }

    /**
     * Only subscribe, available and unavailable are acted on, and no presence is kept, so this
     * stub has no per-contact presence lookup such as Smack's getPresence.
     */
    private void onPresence(Presence presence) {
        switch (presence.getType()) {
            case subscribe:
                Presence.Type answer = subscriptionMode == SubscriptionMode.accept_all ? Presence.Type.subscribed
                        : subscriptionMode == SubscriptionMode.reject_all ? Presence.Type.unsubscribed : null;
                if (answer != null) {
                    Presence response = new Presence(answer);
                    response.setTo(presence.getFrom());
                    try {
                        connection.sendStanza(response);
                    } catch (SmackException.NotConnectedException e) {
                        // the contact asks again
                    }
                }
                break;
            case available:
            case unavailable:
                for (RosterListener listener : rosterListeners) {
                    listener.presenceChanged(presence);
                }
                break;
            default:
                break;
        }
    }

    private void fireRosterChanged(Collection<String> added, Collection<String> updated, Collection<String> deleted) {
        for (RosterListener listener : rosterListeners) {
            if (!added.isEmpty()) {
                listener.entriesAdded(Collections.unmodifiableCollection(added));
            }
            if (!updated.isEmpty()) {
                listener.entriesUpdated(Collections.unmodifiableCollection(updated));
            }
            if (!deleted.isEmpty()) {
                listener.entriesDeleted(Collections.unmodifiableCollection(deleted));
            }
        }
    }

    private static String bareJid(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }
}
