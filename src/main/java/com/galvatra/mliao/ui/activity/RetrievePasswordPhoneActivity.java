/*
 * Hosts RetrievePasswordPhoneFragment, which recovers a password by phone, in this activity's
 * container and closes with a top-exit animation.
 */
package com.galvatra.mliao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.fragment.RetrievePasswordPhoneFragment;

/**
 * 用手机找回密码
 */
@LayoutId(R.layout.activity_retrieve_password_phone)
public class RetrievePasswordPhoneActivity extends BaseActivity {

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The fragment is added to the container when the activity initializes.
        getSupportFragmentManager().beginTransaction().add(R.id.retrieve_psw_fragment, new RetrievePasswordPhoneFragment())
                .commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The call comes after super.finish so the close-from-top animation replaces the default
        // exit transition.
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
