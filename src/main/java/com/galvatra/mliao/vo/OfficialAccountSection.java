package com.galvatra.mliao.vo;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the official account list: a section header or an account.
 */
public class OfficialAccountSection extends SectionEntity<OfficialAccount> {

    public OfficialAccountSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OfficialAccountSection(OfficialAccount account) {
        super(account);
    }
}
