package com.galvatra.mliao.event;

/**
 * A conversation was pinned or unpinned; the conversation list reloads.
 */
public class NewsTopEvent {
}
