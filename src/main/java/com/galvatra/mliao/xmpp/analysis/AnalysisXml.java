/*
 * Turns XMPP message XML into Smack Message objects and extracts a JSON payload from an info
 * element. offlineAnalysis parses one message from a reader. mergeForwardAnalysis reads the text
 * after the first info tag as JSON into a forward-message bean. mergeForwardMsgAnalysis cuts every
 * message element out of a string and parses each one separately. The two string-based methods
 * print parse failures instead of throwing them.
 */
package com.galvatra.mliao.xmpp.analysis;

import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.bean.ForwardMsgDataBean;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析xml工具
 */
public class AnalysisXml {


    /**
     * 离线消息
     */
    public static Message offlineAnalysis(Reader reader) throws XmlPullParserException, IOException, SmackException {
        // A new pull parser is made on each call, so calls share no parser state; parse errors
        // propagate to the caller.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        return PacketParserUtils.parseMessage(parser);
    }

    /**
     * 消息合并解析
     */
    public static ForwardMsgDataBean mergeForwardAnalysis(String xml) {
        if (TextUtils.isEmpty(xml))
            return null;
        /***<info></info>提取**/
        String infoStart = "<info>";
        // The end marker matches any closing tag, so the extracted text runs from just after
        // <info> to the first "</" that follows it.
        String infoEnd = "</";
        int start = xml.indexOf(infoStart);
        int end = xml.indexOf(infoEnd, start);
        // When <info> is absent, start is -1 and the search above ran from index 0, so the check
        // on start is what rejects the input.
        if (start == -1 || end == -1)
            return null;
        // For example, "<x><info>{"a":1}</info></x>" gives start 3 and end 16, so the substring
        // from 9 to 16 is {"a":1}.
        String input = xml.substring(start + infoStart.length(), end);

        ForwardMsgDataBean data = null;
        try {
            // Malformed JSON is caught and printed, and the method then returns null, just as it
            // does for a missing tag.
            data = JSON.parseObject(input, ForwardMsgDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 合并转发中消息提取解析
     */
    public static List<Message> mergeForwardMsgAnalysis(String xml) {
        String start = "<message ";
        String end = "</message>";

        int indexStart = xml.indexOf(start);
        int indexEnd = 0;
        List<Message> list = new ArrayList<>();
        while (indexStart != -1) {
            indexEnd = xml.indexOf(end, indexStart);

            // indexOf returns -1 when no closing tag follows, which is below indexStart, so the
            // scan stops and an unclosed trailing message is dropped.
            if (indexEnd < indexStart)
                break;

            // The closing tag's length is added so that the slice includes "</message>". A start
            // at 0 and a close at 20 give the range 0 to 30.
            String input = xml.substring(indexStart, end.length() + indexEnd);
            if (TextUtils.isEmpty(input))
                break;
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(new StringReader(input));
                Message message = PacketParserUtils.parseMessage(parser);
                // Every extracted message is forced to chat type, whatever type attribute it
                // carried.
                message.setType(Message.Type.chat);
                list.add(message);
            } catch (XmlPullParserException e) {
                // A message that fails to parse is left out of the list, and the loop goes on to
                // the next one.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            }
            // The next search starts at the closing tag just found, so message elements are read
            // in document order.
            indexStart = xml.indexOf(start, indexEnd);
        }
        return list;
    }
}
