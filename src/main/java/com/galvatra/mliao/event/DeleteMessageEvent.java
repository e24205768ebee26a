package com.galvatra.mliao.event;

/**
 * A single chat message was deleted; the conversation list reloads.
 */
public class DeleteMessageEvent {
}
