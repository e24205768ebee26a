/*
 * Fetches a group's QR token over XMPP and turns the reply into the QR content and a validity text
 * for the shared QR layout. reqGroupQR sends the request and stores its uuid. recGroupQr accepts
 * only the reply with that uuid, decodes the Base64 JSON inside url_parameter to get the
 * timestamp, and then notifies data binding of describe and qRString. cancelReq clears the uuid so
 * that a late reply is dropped. The overridden getters supply the title, head, name and the values
 * built here.
 */
package com.galvatra.mliao.vm;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupQrBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.GroupQRCodeView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupQrTokenResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.util.stringencoder.Base64;
import org.json.JSONObject;

/**
 * 群二维码查看viewmodel
 */
public class GroupQRCodeVm extends QRCodeVm {
    private GroupQRCodeView mView;
    private GroupModel mGroup;
    private String reqQRUuid;
    private String mQRDescribe;

    private String mQRString;

    public GroupQRCodeVm(String groupJid, GroupQRCodeView view) {
        // The group may be missing from the database; every getter falls back to "" and reqGroupQR
        // then sends nothing.
        mGroup = GroupSql.queryGroup(groupJid);//根据群jid获取群信息
        mView = view;
    }

    /**
     * 请求群二维码
     */
    public void reqGroupQR() {
        if (mGroup != null) {
            GroupBean groupBean = new GroupBean();
            groupBean.setGid(mGroup.getId());
            mView.showLoading();//显示加载
            // The returned uuid is the only link between this request and its asynchronous reply.
            reqQRUuid = XmppManager.getInstance().getGroupToken(JSON.toJSONString(groupBean));//通过网络请求获取二维码链接
        }
    }

    /**
     * 接收群二维码请求的回执
     *
     * @param response 回执
     */
    public void recGroupQr(GroupQrTokenResponse response) {
        BLog.e("", "res");
        // Drops replies to other requests, replies that arrive after cancelReq, and any reply when
        // no request was sent.
        if (TextUtils.isEmpty(reqQRUuid) || !reqQRUuid.equals(response.getUuid())) {
            return;
        }
        // Loading is dismissed before the state check, so both the failure path and the success
        // path close it.
        mView.dismissLoading();//隐藏加载
        if (!response.isState()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.groupQRCodeActivity_vm_toast_error));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.getResultJson());
            if (jsonObject != null) {
                String param = jsonObject.optString("url_parameter");
                if (!TextUtils.isEmpty(param)) {
                    // Needs exactly one "value=" in the parameter: "a=1&value=XYZ" splits into
                    // "a=1&" and "XYZ", and the second part is decoded as Base64 UTF-8 JSON. Any
                    // other split is silently ignored.
                    String[] split = param.split("value=");
                    if (split != null && split.length == 2) {
                        byte[] decode = Base64.decode(split[1]);
                        String qrJson = new String(decode, "UTF-8");

                        GroupQrBean qrBean = JSON.parseObject(qrJson, GroupQrBean.class);//重新构建二维码对象
                        qrBean.setGid(mGroup == null ? "" : mGroup.getId());//设置群id
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                        // The timestamp is in seconds and is scaled to milliseconds for Date;
                        // 86400 becomes 86,400,000 ms, which formats as "01-02" in UTC in the
                        // device's default time zone.
                        String dateStr = format.format(new Date(Long.valueOf(qrBean.getTimestamp()) * 1000));

                        mQRDescribe = LanguageUtils.getString(R.string.groupQRCodeActivity_vm_data_start) + dateStr + LanguageUtils.getString(R.string.groupQRCodeActivity_vm_data_mid) + LanguageUtils.getString(R.string.groupQRCodeActivity_vm_data_end);
                        notifyPropertyChanged(BR.describe);//设置QR的describe

                        // The QR content keeps the whole original parameter string, not just the
                        // decoded part.
                        mQRString = HostManager.getInstance().getpDownload() + "?" + param;//构造QR路径
                        notifyPropertyChanged(BR.qRString);//设置QR路径
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or decode failure only prints the stack trace, so the previous describe
            // and QR string stay in place.
            e.printStackTrace();
        }
    }

    /**
     * 取消此次请求
     */
    public void cancelReq() {
        // Making the uuid empty causes the check in recGroupQr to reject any reply that is still
        // on its way.
        reqQRUuid = "";
    }

    @Override
    public String getTitle() {
        return LanguageUtils.getString(R.string.groupQRCodeActivity_vm_title);
    }

    @Override
    public String getHead() {
        return mGroup == null ? "" : mGroup.getGroupHead();
    }

    @Override
    public Drawable getDefaultHead() {
        return BaseApp.getInstance().getResources().getDrawable(R.mipmap.ic_group_head);
    }

    @Override
    public String getName() {
        return mGroup == null ? "" : mGroup.getGroupName();
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getDescribe() {
        return mQRDescribe;
    }

    @Override
    public String getQRString() {
        return mQRString;
    }
}
