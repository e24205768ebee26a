/*
 * Hosts either the phone-login or the user-id login fragment in transform_container and flips
 * between them. The type passed to getStartIntent chooses the starting fragment. The parent's
 * transformPhone and transformUser hooks create the other fragment lazily and hand it to transform
 * with a pair of rotation animators.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.fragment.LoginPhoneFragment;
import com.galvatra.mliao.ui.fragment.LoginUserFragment;

@LayoutId(R.layout.activity_login_input)
public class LoginInputActivity extends PhoneUserTransformActivity {

    /**
     * Re-exported, so callers can pass the type through this class without naming the parent.
     */
    public static String TYPE_PHONE = PhoneUserTransformActivity.TYPE_PHONE;
    public static String TYPE_USER = PhoneUserTransformActivity.TYPE_USER;

    private Fragment mPhoneFragment;
    private Fragment mUserFragment;

    public static Intent getStartIntent(Context context, String type) {
        return PhoneUserTransformActivity.getStartIntent(context, type, LoginInputActivity.class);
    }


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the fragment manager already holds the shown fragment, so it is picked
        // up here instead of adding a second copy to the container. Only the fragment found is
        // assigned; the other stays null until its transform method creates it.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.transform_container);
            if (restored instanceof LoginPhoneFragment) {
                mPhoneFragment = restored;
                return;
            }
            if (restored instanceof LoginUserFragment) {
                mUserFragment = restored;
                return;
            }
        }
        // Any type other than TYPE_PHONE, including null, opens the user-id fragment.
        if (TYPE_PHONE.equals(getType())) {
            mPhoneFragment = new LoginPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.transform_container, mPhoneFragment).commit();
        } else {
            mUserFragment = new LoginUserFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.transform_container, mUserFragment).commit();
        }
    }

    @Override
    public void transformPhone() {
        // Each fragment is built at most once per activity instance and reused on later flips.
        if (mPhoneFragment == null) {
            mPhoneFragment = new LoginPhoneFragment();
        }
        transform(mPhoneFragment, R.animator.rotate_anti_clockwise_front, R.animator.rotate_anti_clockwise_after);
    }

    @Override
    public void transformUser() {
        if (mUserFragment == null) {
            mUserFragment = new LoginUserFragment();
        }
        transform(mUserFragment, R.animator.rotate_clockwise_front, R.animator.rotate_clockwise_after);
    }
}
