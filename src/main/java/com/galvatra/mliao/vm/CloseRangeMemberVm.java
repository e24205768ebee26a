/*
 * Member row for a close-range group: a photo plus a head drawable built from nickname and
 * background colour, with the jid kept so members can be matched on join or removal.
 */
package com.galvatra.mliao.vm;

import android.support.annotation.NonNull;

import com.galvatra.mliao.bean.CloseGroupMemberBean;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.UserInfoUtils;

public class CloseRangeMemberVm extends HeadVm {

    private String jid;

    public CloseRangeMemberVm(@NonNull CloseGroupMemberBean memberBean) {
        super(memberBean.getPhoto(), UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), memberBean.getNickname(), memberBean.getBg_color()));
        jid = memberBean.getJid();
    }

    public String getJid() {
        return jid;
    }
}
