/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.BindCRMAccountIQ;

/** Parses the answers to BindCRMAccountIQ. */
public class BindCRMAccountResultProvider extends JsonQueryIQProvider<BindCRMAccountIQ> {

    @Override
    protected BindCRMAccountIQ newIQ(String namespace) {
        return new BindCRMAccountIQ(namespace, null);
    }
}
