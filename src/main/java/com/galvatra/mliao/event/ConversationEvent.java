package com.galvatra.mliao.event;

/**
 * Conversations changed (privacy mode, friends or groups hidden or shown); the conversation list reloads.
 */
public class ConversationEvent {
}
