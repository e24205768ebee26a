/*
 * Sets the viewModelFactory field of any BaseViewModelFragment from a provider, whatever its type
 * arguments. injectMembers refuses a null fragment. The static injectViewModelFactory takes its
 * own provider and writes the field without a null check.
 */
package com.galvatra.mliao.base;

import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewModelFragment_MembersInjector<T, SV extends ViewDataBinding, VM extends BaseViewModel> implements MembersInjector<BaseViewModelFragment<T, SV, VM>> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BaseViewModelFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        // This is checked only when assertions are enabled, so otherwise a null provider is stored
        // and fails at the first get().
        assert viewModelFactoryProvider != null;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static <T, SV extends ViewDataBinding, VM extends BaseViewModel> MembersInjector<BaseViewModelFragment<T, SV, VM>> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BaseViewModelFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(BaseViewModelFragment<T, SV, VM> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // A fresh get() is made on each injection, so whether fragments share one factory
            // depends on the provider's scope.
            instance.viewModelFactory = viewModelFactoryProvider.get();
        }
    }

    public static <T, SV extends ViewDataBinding, VM extends BaseViewModel> void injectViewModelFactory(BaseViewModelFragment<T, SV, VM> instance, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }
}
