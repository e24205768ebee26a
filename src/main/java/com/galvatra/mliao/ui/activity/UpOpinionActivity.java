/*
 * Feedback screen whose layout is bound to an UpOpinionVm. A submit click shows a loading
 * indicator and hands the work to the view model, which answers through the UpOpinionView
 * callbacks; both callbacks clear the indicator, then either toast success and finish or toast the
 * given tip.
 */
package com.galvatra.mliao.ui.activity;

import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityUpOpinionBinding;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.UpOpinionView;
import com.galvatra.mliao.vm.UpOpinionVm;

@LayoutId(R.layout.activity_up_opinion)
public class UpOpinionActivity extends BaseActivity<ActivityUpOpinionBinding> implements UpOpinionView {

    private UpOpinionVm mVm;

    @Override
    protected void init() {
        super.init();
        mVm = new UpOpinionVm(this, this);
        mBinding.setVm(mVm);
    }

    public void submit(View view) {
        showLoading();
        mVm.submit();
    }

    @Override
    public void submitSuccess() {
        dismissLoading();
        ToastUtils.toast(getString(R.string.submitted_successfully));
        finish();
    }

    @Override
    public void submitFail(String tips) {
        dismissLoading();
        ToastUtils.toast(tips);
    }
}
