/*
 * Hosts the privacy settings screen, bound to a PrivacySettingsVm created in init; the view
 * model's password state is refreshed on every onResume, and its unRegister runs on destroy only
 * when isReturn is false.
 */
package com.galvatra.mliao.ui.activity;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityPrivacySettingsBinding;
import com.galvatra.mliao.vm.PrivacySettingsVm;

@LayoutId(R.layout.activity_privacy_settings)
public class PrivacySettingsActivity extends BaseActivity<ActivityPrivacySettingsBinding> {
    private static final String TAG = "PrivacySettingsActivity";

    private PrivacySettingsVm mVm;

    @Override
    protected void init() {
        super.init();
        mVm = new PrivacySettingsVm(this);
        mBinding.setVm(mVm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so changes made on other screens show up here.
        mVm.initPwd();
        BLog.i(TAG, "-------PrivacySettingsActivity-------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isReturn)
            mVm.unRegister();
    }
}
