/*
 * Creates SelectFriendViewModel objects for injection. get() builds a new view model from the
 * provider's ChatRepository and then applies the members injector, so the LiveData wiring set up
 * in the constructor exists before any field is injected.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import com.galvatra.mliao.repository.ChatRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectFriendViewModel_Factory implements Factory<SelectFriendViewModel> {
    private final MembersInjector<SelectFriendViewModel> selectFriendViewModelMembersInjector;
    private final Provider<ChatRepository> repositoryProvider;

    public SelectFriendViewModel_Factory(
            MembersInjector<SelectFriendViewModel> selectFriendViewModelMembersInjector,
            Provider<ChatRepository> repositoryProvider) {
        // These assertions guard against null arguments only when enabled; otherwise nulls are
        // kept as given.
        assert selectFriendViewModelMembersInjector != null;
        this.selectFriendViewModelMembersInjector = selectFriendViewModelMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SelectFriendViewModel get() {
        // A new view model, and so a new set of LiveData sources, is produced on every call.
        return MembersInjectors.injectMembers(
                selectFriendViewModelMembersInjector,
                new SelectFriendViewModel(repositoryProvider.get()));
    }

    public static Factory<SelectFriendViewModel> create(
            MembersInjector<SelectFriendViewModel> selectFriendViewModelMembersInjector,
            Provider<ChatRepository> repositoryProvider) {
        return new SelectFriendViewModel_Factory(
                selectFriendViewModelMembersInjector, repositoryProvider);
    }
}
