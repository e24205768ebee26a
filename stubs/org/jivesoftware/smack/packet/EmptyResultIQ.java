/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** A result IQ without a child element. */
public class EmptyResultIQ extends IQ {

    public EmptyResultIQ() {
        super(null, null);
        type = Type.result;
    }

    public EmptyResultIQ(IQ request) {
        this();
        setStanzaId(request.getStanzaId());
        setFrom(request.getTo());
        setTo(request.getFrom());
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }
}
