/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Parses one element; the parser starts on its start tag and is left on its end tag. */
public abstract class Provider<E extends Element> {

    public final E parse(XmlPullParser parser) throws XmlPullParserException, IOException, SmackException {
        final int initialDepth = parser.getDepth();
        E element = parse(parser, initialDepth);
        PacketParserUtils.forwardToEndTagOfDepth(parser, initialDepth);
        return element;
    }

    public abstract E parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException;
}
