/*
 * Models a data element that holds either a plain text value or a list of child elements. The text
 * takes priority: toXML and getData use it when it is non-empty and fall back to the elements only
 * when it is null or empty. setParser fills only the text. Elements are added through the list
 * that getElements returns.
 */
package com.galvatra.mliao.xmpp.extension;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class DataExtension implements BaseExtension {


    public static final String TAG_DATA = "data";


    private String data;

    /**
     * Starts as an empty list, and no method here reassigns it.
     */
    private List<Element> elements = new ArrayList<>();

    public List<Element> getElements() {
        return elements;
    }

    public DataExtension() {
    }

    public DataExtension(String data) {
        this.data = data;
    }

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            data = parser.nextText();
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
        return TAG_DATA;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // When the text and the element list are both empty, nothing is appended and the result is
        // an empty string.
        if (!TextUtils.isEmpty(data)) {
            buf.optElement(getElementName(), data);
        } else if (elements != null && elements.size() > 0) {
            buf.openElement(TAG_DATA);
            // Each child is appended as its own XML inside a single data wrapper, so children <a/>
            // and <b/> give <data><a/><b/></data>.
            buf.append(elements);
            buf.closeElement(TAG_DATA);
        }
        return buf;
    }


    public String getData() {
        String result;
        // Unlike toXML, this returns the children's XML without the data wrapper.
        if (!TextUtils.isEmpty(data)) {
            result = data;
        } else {
            StringBuilder sb = new StringBuilder();
            if (elements != null && elements.size() > 0) {
                for (Element element : elements) {
                    sb.append(element.toXML());
                }
                result = sb.toString();
            } else {
                // At this point data is null or empty, and that raw value is returned unchanged.
                result = data;
            }
        }
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }
}
