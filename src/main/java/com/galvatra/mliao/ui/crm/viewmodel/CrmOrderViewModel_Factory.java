/*
 * Builds CrmOrderViewModel instances for injection. Each get() takes a repository from its
 * provider, calls the constructor, then passes the new object through the members injector before
 * returning it. create is a static form of the constructor.
 */
package com.galvatra.mliao.ui.crm.viewmodel;

import com.galvatra.mliao.repository.CrmRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CrmOrderViewModel_Factory implements Factory<CrmOrderViewModel> {
  private final MembersInjector<CrmOrderViewModel> crmOrderViewModelMembersInjector;

  private final Provider<CrmRepository> repositoryProvider;

  public CrmOrderViewModel_Factory(
      MembersInjector<CrmOrderViewModel> crmOrderViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider) {
    // These null checks run only when assertions are enabled.
    assert crmOrderViewModelMembersInjector != null;
    this.crmOrderViewModelMembersInjector = crmOrderViewModelMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CrmOrderViewModel get() {
    // Constructor injection comes first and field injection second, so any injected fields are
    // still unset while the constructor runs. A new instance is built on every call.
    return MembersInjectors.injectMembers(
        crmOrderViewModelMembersInjector, new CrmOrderViewModel(repositoryProvider.get()));
  }

  public static Factory<CrmOrderViewModel> create(
      MembersInjector<CrmOrderViewModel> crmOrderViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider) {
    return new CrmOrderViewModel_Factory(crmOrderViewModelMembersInjector, repositoryProvider);
  }
}
