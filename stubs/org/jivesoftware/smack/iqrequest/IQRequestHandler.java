/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.iqrequest;

import org.jivesoftware.smack.packet.IQ;

/** Answers incoming get/set IQs with the given child element, namespace and type. */
public interface IQRequestHandler {

    enum Mode {
        /** One request at a time, in arrival order. */
        sync,
        /** Requests may be handled concurrently. */
        async,
    }

    /** Returns the response to send, or null to send none. */
    IQ handleIQRequest(IQ iqRequest);

    Mode getMode();

    IQ.Type getType();

    String getElement();

    String getNamespace();
}
