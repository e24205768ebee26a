package com.galvatra.mliao.xmpp.request;

import java.io.Serializable;
import java.util.UUID;

/**
 * A request for XmppService. XmppManager puts it into an Intent whose action, and whose extra key,
 * is {@link #getAction()}; ActionProxy hands it to the XmppAction method annotated with that
 * action. The uuid is made here, returned to the caller and copied into the response, so the
 * caller can tell its own answer apart.
 */
public class BaseRequest implements Serializable {
    private String action;
    private String uuid;

    public BaseRequest(String action) {
        this.action = action;
        this.uuid = UUID.randomUUID().toString();
    }

    public String getAction() {
        return action;
    }

    public String getUuid() {
        return uuid;
    }
}
