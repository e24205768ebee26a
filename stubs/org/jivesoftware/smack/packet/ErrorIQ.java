/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** An error IQ whose child element no provider parsed. */
public class ErrorIQ extends IQ {

    public ErrorIQ(XMPPError error) {
        super(null, null);
        type = Type.error;
        setError(error);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }
}
