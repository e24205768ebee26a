package com.galvatra.mliao.xmpp.action;

import java.io.Serializable;

/**
 * The payload of an XmppManager action. XmppManager puts it into the Intent under the action
 * name and ActionProxy reads it back with getSerializableExtra, so every action is Serializable.
 */
public class BaseAction implements Serializable {
}
