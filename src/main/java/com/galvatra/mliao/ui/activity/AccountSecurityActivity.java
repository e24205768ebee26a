package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityAccountSecurityBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.vm.AccountSecurityVm;

/**
 * 账号安全
 */
@LayoutId(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity<ActivityAccountSecurityBinding> {

    private TextView mTextPhone;
    private String mPhone;
    private AccountSecurityVm mVm;

    @Override
    protected void init() {
        super.init();
        mVm = new AccountSecurityVm();
        mBinding.setVm(mVm);
        mTextPhone = (TextView)findViewById(R.id.security_bind_num);
    }

    /**
     * Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * mPhone is the value read at the last onResume. An empty value opens ReplacePhoneActivity.
     */
    public void toBindPhone(View view) {

        if (TextUtils.isEmpty(mPhone)) {
            Intent i = new Intent(this, ReplacePhoneActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(this, BindPhoneActivity.class);
            startActivity(i);
        }
    }
    public void toModifyPassword(View view) {
        startActivity(new Intent(this,ModifyPasswordActivity.class));
    }

    public void loginManagement(View view) {
        startActivity(new Intent(this,LoginEquipmentManagementActivity.class));
    }
    public void lostDestroyed(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a number changed on another screen shows when the user
        // returns here.
        mPhone = Variables.getInstance().getTel();
        if (TextUtils.isEmpty(mPhone)) {
            mTextPhone.setText(getString(R.string.no_bind)) ;
        } else {
            mTextPhone.setText(mPhone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unRegister is skipped when isReturn is set.
        if (!isReturn) {
            mVm.unRegister();
        }
    }
}
