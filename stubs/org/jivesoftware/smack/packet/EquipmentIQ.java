/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Logged-in devices: get_devices, kick, add (namespace bx:device). */
public class EquipmentIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:device";

    public EquipmentIQ() {
        super(NAMESPACE, null, null);
    }
}
