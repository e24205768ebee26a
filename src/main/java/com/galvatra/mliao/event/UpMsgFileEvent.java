package com.galvatra.mliao.event;

/**
 * Upload progress of a file message. state: 0 started, 1 progress (totalSize and currentSize in
 * bytes), 2 success, 3 cancelled, 4 failed.
 */
public class UpMsgFileEvent {
    public final long msgId;
    public final long totalSize;
    public final long currentSize;
    public final byte state;

    public UpMsgFileEvent(long msgId, long totalSize, long currentSize, byte state) {
        this.msgId = msgId;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.state = state;
    }
}
