package com.galvatra.mliao.event;

/**
 * A batch of offline messages was stored; the conversation list reloads.
 */
public class OfflineMsgEvent {
}
