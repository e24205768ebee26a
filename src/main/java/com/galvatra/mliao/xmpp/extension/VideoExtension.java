/*
 * Reads and writes the video element of a message body. setParser fills video, duration and size
 * from a parser standing on the start tag. toXML writes them back in the same shape, and the
 * setters let a sender build one from scratch before that.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 视频消息: <video duration="seconds" size="file size">video url</video>. The thumbnail and the
 * first frame travel beside it as picture elements.
 */
public class VideoExtension implements BaseExtension {

    public static final String TAG_VIDEO = "video";

    private static final String DURATION = "duration";
    private static final String SIZE = "size";

    /**
     * 视频地址
     */
    private String video;
    /**
     * 视频时长
     */
    private String duration;
    /**
     * 视频大小
     */
    private String size;

    @Override
    public void setParser(XmlPullParser parser) {
        // The attributes are read first because they can only be read while the parser stands on
        // the start tag; nextText then moves it on to the end tag.
        duration = parser.getAttributeValue(null, DURATION);
        size = parser.getAttributeValue(null, SIZE);
        try {
            video = parser.nextText();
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
        return TAG_VIDEO;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // duration and size are each left out when null.
        buf.optAttribute(DURATION, duration);
        buf.optAttribute(SIZE, size);
        buf.rightAngleBracket();
        // escape keeps characters such as & or < in the url from breaking the element text.
        buf.escape(video);
        buf.closeElement(getElementName());
        return buf;
    }

    public VideoExtension() {
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
