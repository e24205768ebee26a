/*
 * Builds IntrusionActivityViewModel instances for dependency injection. Each get() call takes a
 * repository from the stored provider, constructs a fresh view model with it, then lets the
 * members injector fill any injectable fields before returning it. The static create method only
 * wraps the constructor.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import com.galvatra.mliao.repository.IntrusionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IntrusionActivityViewModel_Factory implements Factory<IntrusionActivityViewModel> {
    private final MembersInjector<IntrusionActivityViewModel>
            intrusionActivityViewModelMembersInjector;
    private final Provider<IntrusionRepository> repositoryProvider;

    public IntrusionActivityViewModel_Factory(
            MembersInjector<IntrusionActivityViewModel> intrusionActivityViewModelMembersInjector,
            Provider<IntrusionRepository> repositoryProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored unchecked.
        assert intrusionActivityViewModelMembersInjector != null;
        this.intrusionActivityViewModelMembersInjector = intrusionActivityViewModelMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IntrusionActivityViewModel get() {
        // Field injection runs after construction, so the constructor cannot rely on injected
        // fields.
        return MembersInjectors.injectMembers(
                intrusionActivityViewModelMembersInjector,
                new IntrusionActivityViewModel(repositoryProvider.get()));
    }

    public static Factory<IntrusionActivityViewModel> create(
            MembersInjector<IntrusionActivityViewModel> intrusionActivityViewModelMembersInjector,
            Provider<IntrusionRepository> repositoryProvider) {
        return new IntrusionActivityViewModel_Factory(
                intrusionActivityViewModelMembersInjector, repositoryProvider);
    }

}
