/*
 * Plain text message content that carries its text unchanged as one string.
 */
package com.galvatra.mliao.data;

public class MsgTextData extends MsgContentData {
    public final String text;

    public MsgTextData(String text) {
        this.text = text;
    }
}
