/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.roster;

/** A roster group; the app reads its name ("200" starred, "600" blacklisted). */
public class RosterGroup {
    private final String name;

    RosterGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
