package com.galvatra.mliao.data;

/**
 * Base of the content part of a chat message row (text, image, audio, file ...).
 */
public abstract class MsgContentData extends BaseData {
}
