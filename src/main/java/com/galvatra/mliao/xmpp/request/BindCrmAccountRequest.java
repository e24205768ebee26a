package com.galvatra.mliao.xmpp.request;

/**
 * Binds a CRM or subscription account. The action names the operation (bind_order_account,
 * bind_mm_account, bind_bl, bind_bl_info), content is the JSON body as the caller gives it, and
 * type is the namespace of the IQ (bx:crm:order, bx:crm:mm, bx:subscribe). bind tells bind_bl
 * whether to bind or to unbind.
 */
public class BindCrmAccountRequest extends BaseRequest {
    private String content;
    private String type;
    public boolean bind;

    public BindCrmAccountRequest(String action, String content, String type) {
        super(action);
        this.content = content;
        this.type = type;
    }

    public BindCrmAccountRequest(String action, String content, String type, boolean bind) {
        this(action, content, type);
        this.bind = bind;
    }

    public String getContent() {
        return content;
    }

    /**
     * The namespace of the IQ.
     */
    public String getType() {
        return type;
    }
}
