/*
 * Dagger factory that builds HostViewModel instances. Each get call takes a repository from the
 * provider and constructs a new view model with it. It then runs the members injector on that
 * instance before returning it, so this factory caches nothing.
 */
package com.galvatra.mliao.ui.viewmodel;

import com.galvatra.mliao.repository.HostRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HostViewModel_Factory implements Factory<HostViewModel> {
  private final MembersInjector<HostViewModel> hostViewModelMembersInjector;
  private final Provider<HostRepository> repositoryProvider;

  public HostViewModel_Factory(
      MembersInjector<HostViewModel> hostViewModelMembersInjector,
      Provider<HostRepository> repositoryProvider) {
    // These asserts check only when assertions are enabled on the runtime. Otherwise null
    // arguments pass without error.
    assert hostViewModelMembersInjector != null;
    this.hostViewModelMembersInjector = hostViewModelMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HostViewModel get() {
    return MembersInjectors.injectMembers(
        hostViewModelMembersInjector, new HostViewModel(repositoryProvider.get()));
  }

  public static Factory<HostViewModel> create(
      MembersInjector<HostViewModel> hostViewModelMembersInjector,
      Provider<HostRepository> repositoryProvider) {
    return new HostViewModel_Factory(hostViewModelMembersInjector, repositoryProvider);
  }
}
