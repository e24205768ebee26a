/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.JsonQueryIQ;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Reads <query xmlns=NS query_type=QT>JSON</query> into the fork's IQ class for NS. */
public abstract class JsonQueryIQProvider<I extends JsonQueryIQ> extends IQProvider<I> {

    protected abstract I newIQ(String namespace);

    @Override
    public I parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        I iq = newIQ(parser.getNamespace());
        iq.setQueryType(parser.getAttributeValue(null, JsonQueryIQ.QUERY_TYPE));
        iq.setJsonContent(parser.nextText());
        return iq;
    }
}
