/*
 * Fills the dispatchingAndroidInjector field of a BaseTabActivity from a provider held since
 * construction. The instance path, injectMembers, rejects a null activity. The static
 * injectDispatchingAndroidInjector writes the same field from a provider passed on each call and
 * does no null check.
 */
package com.galvatra.mliao.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseTabActivity_MembersInjector implements MembersInjector<BaseTabActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    public BaseTabActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
        // The assert only runs when assertions are enabled, so otherwise a null provider is stored
        // and fails later at get().
        assert dispatchingAndroidInjectorProvider != null;
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<BaseTabActivity> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
        return new BaseTabActivity_MembersInjector(dispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(BaseTabActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether activities share one injector depends
            // on the provider's scope.
            instance.dispatchingAndroidInjector = dispatchingAndroidInjectorProvider.get();
        }
    }

    public static void injectDispatchingAndroidInjector(BaseTabActivity instance, Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
        instance.dispatchingAndroidInjector = dispatchingAndroidInjectorProvider.get();
    }
}
