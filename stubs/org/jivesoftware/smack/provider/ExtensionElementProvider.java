/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.ExtensionElement;

public abstract class ExtensionElementProvider<E extends ExtensionElement> extends Provider<E> {
}
