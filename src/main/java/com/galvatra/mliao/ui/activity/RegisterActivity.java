/*
 * Registration screen that holds either the phone-number form or the user-name form in one
 * container. It flips between them with rotation animations through the base class's transform.
 * The start intent asks for the phone form first. After recreation, the fragment that was restored
 * is reused instead of a new one being added.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.fragment.RegisterPhoneFragment;
import com.galvatra.mliao.ui.fragment.RegisterUserNameFragment;

/**
 * 用户注册页面.
 */
@LayoutId(R.layout.activity_register)
public class RegisterActivity extends PhoneUserTransformActivity {

    private Fragment mPhoneFragment;
    private Fragment mUserFragment;

    public static Intent getStartIntent(Context context) {
        return PhoneUserTransformActivity.getStartIntent(context, PhoneUserTransformActivity.TYPE_PHONE, RegisterActivity.class);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // On recreation the fragment manager has already put back the shown fragment, so adding
        // another would stack two in the container; the restored one is kept and the other field
        // stays null until first requested.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.transform_container);
            if (restored instanceof RegisterPhoneFragment) {
                mPhoneFragment = restored;
                return;
            }
            if (restored instanceof RegisterUserNameFragment) {
                mUserFragment = restored;
                return;
            }
        }
        // Any type other than TYPE_PHONE opens the user-name form.
        if (TYPE_PHONE.equals(getType())) {
            mPhoneFragment = new RegisterPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.transform_container, mPhoneFragment).commit();
        } else {
            mUserFragment = new RegisterUserNameFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.transform_container, mUserFragment).commit();
        }
    }

    @Override
    public void transformPhone() {
        // Each fragment is created on first use and kept, so switching back and forth reuses the
        // same instance.
        if (mPhoneFragment == null) {
            mPhoneFragment = new RegisterPhoneFragment();
        }
        // The phone and user-name transforms rotate in opposite directions.
        transform(mPhoneFragment, R.animator.rotate_anti_clockwise_front, R.animator.rotate_anti_clockwise_after);
    }

    @Override
    public void transformUser() {
        if (mUserFragment == null) {
            mUserFragment = new RegisterUserNameFragment();
        }
        transform(mUserFragment, R.animator.rotate_clockwise_front, R.animator.rotate_clockwise_after);
    }
}
