/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** An IQ whose child element has no registered provider; its element and namespace are kept. */
public class UnparsedIQ extends IQ {

    public UnparsedIQ(String element, String namespace) {
        super(element, namespace);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }
}
