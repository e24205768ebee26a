package com.galvatra.mliao.http;

/**
 * Request of the offline-message fetch: the user (jid without service), the login token, the
 * timestamp (ms) of the last message already held and "1" for a mobile client.
 */
public class OfflineBean {
    public String jid;
    public String token;
    public String last_message_timestamp;
    public String is_mobile;
}
