package com.galvatra.mliao.agora;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * JSON payload of the one-to-one call requests: for create_channel_and_token the call type and
 * the callee (target, user names without the service); for get_channel_token the channel
 * (name); and the invite extra (type and chatType 0 for one-to-one, 1 for a group).
 */
public class AgoraSignaExtra {

    /**
     * "audio" or "video".
     */
    public String type;

    /**
     * 0 one-to-one call, 1 group call.
     */
    public int chatType;

    /**
     * Channel name.
     */
    public String name;

    public ArrayList<String> target;

    /**
     * Gson leaves out null fields, so only the fields set for a request appear.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
