package com.galvatra.mliao.base;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * A view-model screen whose tabs are fragments injected through it: it receives the fragment
 * dispatcher (BaseTabActivity_MembersInjector) when the activity is injected.
 */
public abstract class BaseTabActivity<SV extends ViewDataBinding> extends BaseActivity<SV>
        implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingAndroidInjector;
    }
}
