/*
 * Opens the shared QR code screen with a view model built for the signed-in user's own jid.
 */
package com.galvatra.mliao.ui.activity;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.vm.QRCodeVm;
import com.galvatra.mliao.vm.UserQRCode;

@LayoutId(R.layout.activity_qrcode)
public class UserQRCodeActivity extends QRCodeActivity {

    @Override
    public QRCodeVm getQRCodeVm() {
        return new UserQRCode(Variables.getInstance().getJid());
    }
}
