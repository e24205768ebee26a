package com.galvatra.mliao.xmpp.response;

import com.galvatra.mliao.vo.OfficialAccount;

/**
 * An official account was bound by scanning its code; the conversation list shows it with its
 * name and image.
 */
public class UpdateCrmAccountResponse extends BaseResponse {
    public OfficialAccount account;

    public UpdateCrmAccountResponse(OfficialAccount account) {
        super("update_crm_account", account != null);
        this.account = account;
    }
}
