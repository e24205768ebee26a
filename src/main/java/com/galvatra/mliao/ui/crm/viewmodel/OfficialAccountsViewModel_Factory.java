/*
 * Builds OfficialAccountsViewModel instances for injection. get() takes a CrmRepository and a
 * MessageDao from their providers, constructs the view model with both, and then runs the members
 * injector on it. create is a static form of the constructor. Because the view model's constructor
 * checks connectivity and registers its live-data sources, every get() does that work again for a
 * new instance.
 */
package com.galvatra.mliao.ui.crm.viewmodel;

import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.repository.CrmRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficialAccountsViewModel_Factory
    implements Factory<OfficialAccountsViewModel> {
  private final MembersInjector<OfficialAccountsViewModel>
      officialAccountsViewModelMembersInjector;

  private final Provider<CrmRepository> repositoryProvider;

  private final Provider<MessageDao> messageDaoProvider;

  public OfficialAccountsViewModel_Factory(
      MembersInjector<OfficialAccountsViewModel> officialAccountsViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider,
      Provider<MessageDao> messageDaoProvider) {
    // These null checks run only when assertions are enabled, and otherwise a null provider fails
    // only when get() calls it.
    assert officialAccountsViewModelMembersInjector != null;
    this.officialAccountsViewModelMembersInjector = officialAccountsViewModelMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public OfficialAccountsViewModel get() {
    // The providers are read on every call, so whether two view models share a repository or DAO
    // depends on how those providers are scoped.
    return MembersInjectors.injectMembers(
        officialAccountsViewModelMembersInjector,
        new OfficialAccountsViewModel(repositoryProvider.get(), messageDaoProvider.get()));
  }

  public static Factory<OfficialAccountsViewModel> create(
      MembersInjector<OfficialAccountsViewModel> officialAccountsViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider,
      Provider<MessageDao> messageDaoProvider) {
    return new OfficialAccountsViewModel_Factory(
        officialAccountsViewModelMembersInjector, repositoryProvider, messageDaoProvider);
  }
}
