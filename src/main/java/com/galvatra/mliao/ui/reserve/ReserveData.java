package com.galvatra.mliao.ui.reserve;

import java.util.List;

/**
 * One reserved message as the server keeps it (namespace bx:urgent:message), read and written as
 * JSON with these field names: the same shape is sent with query_type "add" and comes back in
 * "get_list". Times are epoch seconds; flags are "1" or "0".
 */
public class ReserveData {
    /** The server's id of the message. */
    public String total_id;
    public String title;
    /** "1": the server sends it by itself at trigger_time unless it is cancelled first. */
    public String auto_send;
    /** "1" once it has been sent. */
    public String has_send;
    /** When an auto-send message goes out, epoch seconds. */
    public String trigger_time;
    public long create_time;
    /** What is sent: each body goes to each recipient. */
    public List<ReserveBody> body;
    /** Who it is sent to. */
    public List<ReserveInfo> to_info;

    /**
     * One message body: body_type "0" text (content is the text) or "1" voice (content is the
     * uploaded file's url, duration its length in seconds).
     */
    public static class ReserveBody {
        public String body_type;
        public String content;
        public String duration;
    }

    /**
     * One recipient: to is a user or group jid; group_chat "1" for a group; is_burn "1" with
     * burn_time (milliseconds) for burn after reading.
     */
    public static class ReserveInfo {
        public String to;
        public String group_chat;
        public String is_burn;
        public String burn_time;
    }
}
