package com.galvatra.mliao.event;

/**
 * The login code check answered code 1007.
 */
public class VerifyCodeEvent {
}
