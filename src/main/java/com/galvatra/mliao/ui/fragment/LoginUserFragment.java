package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityLoginUserBinding;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.PhoneUserTransformActivity;
import com.galvatra.mliao.ui.activity.RetrievePasswordPhoneActivity;
import com.galvatra.mliao.vm.LoginUserVm;

/**
 * Log in with the user ID and password (the other half of LoginInputActivity). The XMPP login
 * keeps the login token itself; on success the main screen opens in place of the login screens.
 */
@LayoutId(R.layout.activity_login_user)
public class LoginUserFragment extends LoadingFragment {
    private LoginUserVm mVm;

    @Override
    protected void init(@Nullable Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        ActivityLoginUserBinding binding = (ActivityLoginUserBinding) mBinding;
        // scoped to this fragment, so the typed data and a running login survive recreation
        mVm = ViewModelProviders.of(this).get(LoginUserVm.class);
        binding.setData(mVm.getLoginUserData());
        binding.loginUserTitle.setLeftClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        setViewClickListener(R.id.login_user_login);
        setViewClickListener(R.id.login_user_other_way);
        setViewClickListener(R.id.login_user_find);
        // the XMPP login answers with a state only, no data
        mVm.getLoginResult().observe(this, new LoadingObserver() {
            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                MainActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.login_user_login:
                mVm.login();
                break;
            case R.id.login_user_other_way: {
                Activity activity = getActivity();
                // only a host that switches between the phone and user forms can do this
                if (activity instanceof PhoneUserTransformActivity) {
                    ((PhoneUserTransformActivity) activity).transformPhone();
                }
                break;
            }
            case R.id.login_user_find:
                startActivity(new Intent(getActivity(), RetrievePasswordPhoneActivity.class));
                break;
            default:
                break;
        }
    }
}
