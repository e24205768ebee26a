package com.galvatra.mliao.event;

/**
 * The phone's call state changed; a running call in the app is ended.
 */
public class OnPhoneStateChangeEvent {
}
