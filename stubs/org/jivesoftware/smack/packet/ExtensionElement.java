/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** A child element of a stanza, found by element name and namespace. */
public interface ExtensionElement extends Element {
    String getElementName();

    String getNamespace();
}
