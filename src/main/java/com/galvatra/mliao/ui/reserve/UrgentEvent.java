package com.galvatra.mliao.ui.reserve;

/**
 * A reserved (urgent) message changed state. type 1: it was sent (by the server, or at once from
 * the list); 2: its sending was cancelled; 3: its delay ran out on this device. total_id is the
 * server's id of the message, the key of its local UrgentModel.
 */
public class UrgentEvent {
    public final int type;
    public final String total_id;

    public UrgentEvent(int type, String total_id) {
        this.type = type;
        this.total_id = total_id;
    }

    @Override
    public String toString() {
        return "UrgentEvent{type=" + type + ", total_id=" + total_id + "}";
    }
}
