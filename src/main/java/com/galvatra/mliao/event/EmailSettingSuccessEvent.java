package com.galvatra.mliao.event;

/**
 * The email captcha was verified and the email is set.
 */
public class EmailSettingSuccessEvent {
}
