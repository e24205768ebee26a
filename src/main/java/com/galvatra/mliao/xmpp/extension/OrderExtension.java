/*
 * Maps an order element to its text. setParser reads the text, and toXML writes
 * <order>text</order>, leaving the element out entirely while the value is null.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class OrderExtension implements BaseExtension {


    public static final String TAG_ORDER = "order";


    private String order;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // nextText moves the parser to the closing order tag. After a parse or IO error the
            // previous value remains.
            order = parser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNamespace() {
        return "";
    }

    @Override
    public String getElementName() {
        return TAG_ORDER;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.optElement(getElementName(), order);
        return buf;
    }


    public OrderExtension() {
    }


    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
