/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** jabber:iq:roster (RFC 6121): <query ver='..'><item jid name subscription><group>..</group></item></query> */
public class RosterPacket extends IQ {
    public static final String NAMESPACE = "jabber:iq:roster";

    private final List<Item> rosterItems = new ArrayList<>();
    private String version;

    public RosterPacket() {
        super(QUERY_ELEMENT, NAMESPACE);
    }

    public void addRosterItem(Item item) {
        synchronized (rosterItems) {
            rosterItems.add(item);
        }
    }

    public List<Item> getRosterItems() {
        synchronized (rosterItems) {
            return Collections.unmodifiableList(new ArrayList<>(rosterItems));
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("ver", version);
        xml.rightAngleBracket();
        for (Item item : getRosterItems()) {
            xml.append(item.toXML());
        }
        return xml;
    }

    /**
     * Items in this stub hold no ask status, so toXML never writes an ask attribute and the
     * Provider ignores one; Smack's items keep it and write it back out.
     */
    public static class Item {
        private final String user;
        private final String name;
        private final ItemType itemType;
        private final Set<String> groupNames = new LinkedHashSet<>();

        public Item(String user, String name, ItemType itemType) {
            this.user = user;
            this.name = name;
            this.itemType = itemType;
        }

        public String getUser() {
            return user;
        }

        public String getName() {
            return name;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public Set<String> getGroupNames() {
            return Collections.unmodifiableSet(groupNames);
        }

        public void addGroupName(String groupName) {
            groupNames.add(groupName);
        }

        public XmlStringBuilder toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("item").attribute("jid", user);
            xml.optAttribute("name", name);
            if (itemType != null) {
                xml.attribute("subscription", itemType.name());
            }
            xml.rightAngleBracket();
            for (String groupName : groupNames) {
                xml.element("group", groupName);
            }
            return xml.closeElement("item");
        }
    }

    public enum ItemType {
        none, to, from, both, remove;

        /**
         * Here, case is ignored, and null or any value that matches no constant gives none;
         * Smack's fromString passes the lowercased value to valueOf, which throws
         * IllegalArgumentException for such a value.
         */
        public static ItemType fromString(String string) {
            if (string != null) {
                for (ItemType type : values()) {
                    if (type.name().equalsIgnoreCase(string)) {
                        return type;
                    }
                }
            }
            return none;
        }
    }

    /** Parses roster results and pushes. */
    public static class Provider extends IQProvider<RosterPacket> {
        @Override
        public RosterPacket parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            RosterPacket roster = new RosterPacket();
            roster.setVersion(parser.getAttributeValue(null, "ver"));
            Item item = null;
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    item = new Item(parser.getAttributeValue(null, "jid"), parser.getAttributeValue(null, "name"),
                            ItemType.fromString(parser.getAttributeValue(null, "subscription")));
                    roster.addRosterItem(item);
                } else if (event == XmlPullParser.START_TAG && "group".equals(parser.getName()) && item != null) {
                    String groupName = parser.nextText().trim();
                    if (!groupName.isEmpty()) {
                        item.addGroupName(groupName);
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    return roster;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document");
                }
            }
        }
    }
}
