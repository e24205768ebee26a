/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.iqrequest;

import org.jivesoftware.smack.packet.IQ;

public abstract class AbstractIqRequestHandler implements IQRequestHandler {
    private final String element;
    private final String namespace;
    private final IQ.Type type;
    private final Mode mode;

    protected AbstractIqRequestHandler(String element, String namespace, IQ.Type type, Mode mode) {
        if (type != IQ.Type.get && type != IQ.Type.set) {
            throw new IllegalArgumentException("Only get and set IQs are requests");
        }
        this.element = element;
        this.namespace = namespace;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public IQ.Type getType() {
        return type;
    }

    @Override
    public String getElement() {
        return element;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }
}
