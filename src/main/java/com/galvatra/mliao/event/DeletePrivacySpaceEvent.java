package com.galvatra.mliao.event;

/**
 * The privacy space was deleted; the conversation and friend lists reload.
 */
public class DeletePrivacySpaceEvent {
}
