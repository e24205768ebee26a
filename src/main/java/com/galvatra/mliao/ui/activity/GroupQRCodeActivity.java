/*
 * Shows a group's QR code, reusing the QR code screen with a group view model swapped in.
 * getQRCodeVm builds that view model from the intent's group jid. after() asks it to request the
 * QR code, and the token response event is handed back to it. Backing out cancels the pending
 * request first.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.view.GroupQRCodeView;
import com.galvatra.mliao.vm.GroupQRCodeVm;
import com.galvatra.mliao.vm.QRCodeVm;
import com.galvatra.mliao.xmpp.response.GroupQrTokenResponse;

@LayoutId(R.layout.activity_qrcode)
public class GroupQRCodeActivity extends QRCodeActivity implements GroupQRCodeView {
    private GroupQRCodeVm mVm;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context,GroupQRCodeActivity.class);
        intent.putExtra("groupJid",id);
        return intent;
    }

    @Override
    protected void after() {
        super.after();
        mVm.reqGroupQR();
    }

    @Override
    public QRCodeVm getQRCodeVm() {
        // mVm is assigned only here, so after(), the event handler and backDialog all need this
        // method to have run first.
        mVm = new GroupQRCodeVm(getIntent().getStringExtra("groupJid"),this);
        return mVm;
    }

    public void onEventMainThread(GroupQrTokenResponse tokenResponse) {
        mVm.recGroupQr(tokenResponse);
    }

    @Override
    public boolean backDialog() {
        // The pending request is cancelled before the superclass decides how back is handled.
        mVm.cancelReq();
        return super.backDialog();
    }
}
