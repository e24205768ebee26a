/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util.stringencoder;

public interface StringEncoder {
    String encode(String string);

    String decode(String string);
}
