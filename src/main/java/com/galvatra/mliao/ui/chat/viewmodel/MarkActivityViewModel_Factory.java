/*
 * Supplies MarkActivityViewModel objects to the injection graph. get() pulls a ChatRepository from
 * its provider, builds a new view model around it and runs the members injector on that instance
 * before handing it back.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import com.galvatra.mliao.repository.ChatRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MarkActivityViewModel_Factory implements Factory<MarkActivityViewModel> {
    private final MembersInjector<MarkActivityViewModel> markActivityViewModelMembersInjector;
    private final Provider<ChatRepository> repositoryProvider;

    public MarkActivityViewModel_Factory(
            MembersInjector<MarkActivityViewModel> markActivityViewModelMembersInjector,
            Provider<ChatRepository> repositoryProvider) {
        // Null checks happen only when assertions are enabled at runtime.
        assert markActivityViewModelMembersInjector != null;
        this.markActivityViewModelMembersInjector = markActivityViewModelMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MarkActivityViewModel get() {
        // Each call yields a separate instance; this class does no caching.
        return MembersInjectors.injectMembers(
                markActivityViewModelMembersInjector,
                new MarkActivityViewModel(repositoryProvider.get()));
    }

    /**
     * Static shortcut equivalent to calling the constructor with the same two arguments.
     */
    public static Factory<MarkActivityViewModel> create(
            MembersInjector<MarkActivityViewModel> markActivityViewModelMembersInjector,
            Provider<ChatRepository> repositoryProvider) {
        return new MarkActivityViewModel_Factory(markActivityViewModelMembersInjector, repositoryProvider);
    }
}
