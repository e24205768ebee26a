/*
 * Models an audio element whose text is the audio payload and whose duration and transpond
 * attributes carry a duration and a forwarding flag. setParser fills all three fields from an
 * incoming element. toXML writes them back with the text escaped.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class AudioExtension implements BaseExtension {


    public static final String TAG_AUDIO = "audio";

    private static final String DURATION = "duration";
    private static final String TRANSPOND = "transpond";

    /**
     * 描述信息体，主要存储语音
     */
    private String audio;
    /**
     * 语音时间
     */
    private String audioTime;

    /**
     * 转发标记，默认"0"
     */
    private String transpond = "0";


    @Override
    public void setParser(XmlPullParser parser) {
        // Both attributes are read before nextText, because attribute values are available only
        // while the parser sits on the start tag.
        audioTime = parser.getAttributeValue(null, DURATION);
        // If the incoming element has no transpond attribute, this replaces the default "0" with
        // null, and toXML then omits the attribute.
        transpond = parser.getAttributeValue(null, TRANSPOND);
        try {
            // On a parse or IO error the text stays unset, while the attribute values read above
            // are kept.
            audio = parser.nextText();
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
        return TAG_AUDIO;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // duration is left out when it is null.
        buf.optAttribute(DURATION, audioTime);
        buf.optAttribute(TRANSPOND, transpond);
        buf.rightAngleBracket();
        // escape turns markup characters in the payload, such as < and &, into entities so they
        // stay element text.
        buf.escape(audio);
        buf.closeElement(getElementName());
        return buf;
    }


    public AudioExtension() {
    }


    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getTranspond() {
        return transpond;
    }

    public void setTranspond(String transpond) {
        this.transpond = transpond;
    }
}
