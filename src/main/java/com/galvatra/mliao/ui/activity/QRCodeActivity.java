/*
 * Base screen for showing a QR code. Each subclass supplies the view-model through getQRCodeVm,
 * and init binds it to the layout. saveQR stores the rendered code view as an image in the media
 * store, titled with the view-model's title.
 */
package com.galvatra.mliao.ui.activity;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityQrcodeBinding;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.QRCodeVm;

/**
 * 二维码.
 */
@LayoutId(R.layout.activity_qrcode)
public abstract class QRCodeActivity extends BaseActivity<ActivityQrcodeBinding> {
    private QRCodeVm mVm;

    @Override
    protected void init() {
        super.init();
        mVm = getQRCodeVm();
        mBinding.setVm(mVm);
    }

    public void saveQR(View view) {
        // The drawing cache has to be enabled and built before getDrawingCache returns a bitmap of
        // the view's current contents.
        mBinding.qrcodeContent.setDrawingCacheEnabled(true);
        mBinding.qrcodeContent.buildDrawingCache();
        Bitmap bitmap = mBinding.qrcodeContent.getDrawingCache();

        // insertImage returns null when the save fails, so the success toast shows only when a URI
        // comes back.
        if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, mVm.getTitle(), "description") != null) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_save_suc));
        }
    }

    public abstract QRCodeVm getQRCodeVm();
}
