package com.galvatra.mliao.agora;

import com.google.gson.Gson;

/**
 * Why a one-to-one call ends, sent with a refuse signal: "busy", "timeout", "hungup", "cancel"
 * or "refuse". The receiving AgoraActivity looks for these words in the extra text.
 */
public class AgoraCallExtra {

    public String reason;

    public AgoraCallExtra(String reason) {
        this.reason = reason;
    }

    /**
     * E.g. {"reason":"busy"}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
