/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** A top-level element written to the stream as its text is, not as a stanza. */
public interface PlainStreamElement extends Element {
}
