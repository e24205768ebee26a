/*
 * Drives a screen for joining a group from a scanned QR payload: it asks the XMPP layer for brief
 * group information and, when the user confirms, to add the current user by the QR token. Each
 * request stores the uuid returned by the send call, and recGroupResponse acts only on the
 * response carrying that uuid, then clears it so a reply is handled once. Group name, head image
 * and member count come from the local group table and the response and are pushed to the
 * data-bound layout through notifyPropertyChanged.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupQrBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.EnterGroupView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupResponse;

public class EnterGroupVm extends BaseVm {

    private GroupQrBean mBean;
    private EnterGroupView mView;
    private String reqUuid;
    private String mGroupName;
    private String mHead;
    private String mCountHint;

    public EnterGroupVm(GroupQrBean bean, EnterGroupView view) {
        mBean = bean;
        mView = view;
    }

    /**
     * Does nothing when the payload or its group id is missing, so no loading indicator appears in
     * that case.
     */
    public void getGroupInfo() {
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getGid())) {
                mView.showLoading();
                GroupBean groupBean = new GroupBean();
                groupBean.setGid(mBean.getGid());
                reqUuid = XmppManager.getInstance().group("get_group_brief_information", groupBean);
            }
        }
    }


    public void recGroupResponse(GroupResponse response) {
        if (response != null && !TextUtils.isEmpty(reqUuid)) {
            if (reqUuid.equals(response.getUuid())) {
                // Cleared before anything else so a repeated or late response with the same uuid
                // is ignored.
                reqUuid = "";
                mView.dismissLoading();
                switch (response.getAction()) {
                    case "get_group_information_v2":
                        if (!response.isState()) {
                            mView.hint(LanguageUtils.getString(R.string.enterGroupVm_network_error));
                        } else {
                            // Name and head come from the local group table, not the response; if
                            // the group is not stored locally, none of the three bound fields is
                            // updated, the member count included.
                            GroupModel groupModel = GroupSql.queryGroupFromId(mBean.getGid());
                            if (groupModel != null) {
                                mGroupName = groupModel.getGroupName();
                                notifyPropertyChanged(BR.groupName);
                                mHead = groupModel.getGroupHead();
                                notifyPropertyChanged(BR.groupHead);
                                GroupBean groupBean = JSON.parseObject(response.getResultJson(), GroupBean.class);
                                if (groupBean != null) {
                                    // Built from two localized strings around the count: a member
                                    // count of 12 gives the first string, then 12, then the second
                                    // string.
                                    mCountHint = LanguageUtils.getString(R.string.enterGroupVm_all) + groupBean.getMember_count() + LanguageUtils.getString(R.string.enterGroupVm_people);
                                    notifyPropertyChanged(BR.groupCountHint);
                                }
                            }
                        }
                        break;
                    case "add_members_by_qrcode":
                        if (response.isState()) {
                            mView.toChatGroup(mBean.getGid());
                        } else {
                            mView.hint(LanguageUtils.getString(R.string.enterGroupVm_qr_errot));
                        }
                        break;
                }
            }
        }
    }

    @Bindable
    public String getGroupName() {
        return mGroupName;
    }

    @Bindable
    public String getGroupHead() {
        return mHead;
    }

    @Bindable
    public Drawable getDefaultHead() {
        return BaseApp.getInstance().getResources().getDrawable(R.drawable.bx_default);
    }

    @Bindable
    public String getGroupCountHint() {
        return mCountHint;
    }

    public void enterGroup() {
        if (mBean != null && !TextUtils.isEmpty(mBean.getGid())) {
            // Already a member according to the local member table, so the chat opens directly
            // without a server request.
            if (GroupMemberSql.contains(mBean.getGid(), Variables.getInstance().getJid())) {
                mView.toChatGroup(mBean.getGid());
            } else {
                GroupBean bean = new GroupBean();
                // Only the QR token is sent; the reply is matched through reqUuid and handled in
                // the add_members_by_qrcode branch of recGroupResponse.
                bean.setToken(mBean.getToken());
                mView.showLoading();
                reqUuid = XmppManager.getInstance().group("add_members_by_qrcode", bean);
            }
        } else {
            mView.hint(LanguageUtils.getString(R.string.enterGroupVm_qr_errot));
        }
    }
}
