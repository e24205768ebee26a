/*
 * Carries the result of an offline-message fetch: an int response code checked against SUCCESS, a
 * latest-message timestamp, flat lists of message, status-message and missed-message strings, and
 * a per-conversation breakdown in MessageInfo. Each MessageInfo names a partner, tags its
 * conversation with one of the String session-type constants, and holds its own unread count,
 * message lists and counts. The class only stores values; nothing here parses the strings, fills
 * the lists or checks counts against list sizes, so callers must handle null lists for fields that
 * were never set.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;
import java.util.List;

public class OfflineNewMessageBean implements Serializable {
    /**
     * Compared against the int response_code, so a plain == check works here, while ResponseBean
     * keeps the same value as the String "1000".
     */
    public final static int SUCCESS = 1000;//成功
    /**
     * Session types are Strings matched against MessageInfo.session_type, so use equals rather
     * than ==; for example "2".equals(info.getSession_type()) selects GROUP_CHAT entries.
     */
    public final static String SINGLE_CHAT = "0";
    public final static String SINGLE_PRI = "1";
    public final static String GROUP_CHAT = "2";
    public final static String GALVATRA_CHAT = "3";

    private int response_code;
    /**
     * Kept as a String, so compareTo orders two timestamps character by character; for digit
     * strings that matches numeric order only when both have the same length.
     */
    private String last_message_timestamp;//最新消息的时间戳
    private String read_timestamp;
    private String last_timestamp;
    private String deliver_timestamp;
    private String self_read_timestamp;
    private String sort_value;
    /**
     * Per-conversation detail, separate from the top-level msgs and status_msgs lists; nothing in
     * this class keeps the two views consistent.
     */
    private List<MessageInfo> msg_info;
    private List<String> msgs;
    private List<String> status_msgs;
    private List<String> miss_msg;

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getLast_message_timestamp() {
        return last_message_timestamp;
    }

    public void setLast_message_timestamp(String last_message_timestamp) {
        this.last_message_timestamp = last_message_timestamp;
    }

    public List<String> getStatus_msgs() {
        return status_msgs;
    }

    public void setStatus_msgs(List<String> status_msgs) {
        this.status_msgs = status_msgs;
    }

    public List<String> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<String> msgs) {
        this.msgs = msgs;
    }

    public List<MessageInfo> getMsg_info() {
        return msg_info;
    }

    public void setMsg_info(List<MessageInfo> msg_info) {
        this.msg_info = msg_info;
    }

    public List<String> getMiss_msg() {
        return miss_msg;
    }

    public void setMiss_msg(List<String> miss_msg) {
        this.miss_msg = miss_msg;
    }

    /**
     * Static nested, so it can be created without an outer instance, and Serializable like the
     * outer class, so a msg_info list serializes along with it.
     */
    public static class MessageInfo implements Serializable {
        private String partner_id;// 聊天对象jid
        private String session_type;// 会话类型
        /**
         * unread_count, msg_count and status_msg_count are independent ints defaulting to 0; none
         * is derived from the list sizes, so a nonzero count and a null list can coexist.
         */
        private int unread_count;// 未读消息数
        private List<String> msgs;
        private List<String> status_msgs;

        private int msg_count;
        private int status_msg_count;

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public String getSession_type() {
            return session_type;
        }

        public void setSession_type(String session_type) {
            this.session_type = session_type;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public List<String> getMsgs() {
            return msgs;
        }

        public void setMsgs(List<String> msgs) {
            this.msgs = msgs;
        }

        public List<String> getStatus_msgs() {
            return status_msgs;
        }

        public void setStatus_msgs(List<String> status_msgs) {
            this.status_msgs = status_msgs;
        }

        public int getMsg_count() {
            return msg_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        public int getStatus_msg_count() {
            return status_msg_count;
        }

        public void setStatus_msg_count(int status_msg_count) {
            this.status_msg_count = status_msg_count;
        }
    }
}
