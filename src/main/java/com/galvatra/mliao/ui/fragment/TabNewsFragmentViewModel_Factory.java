/*
 * Dagger factory. get() takes a repository from the provider, builds the view model through its
 * constructor, runs the members injector on it and returns it. create is a static shorthand for
 * the constructor.
 */
package com.galvatra.mliao.ui.fragment;

import com.galvatra.mliao.repository.CrmRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new TabNewsFragmentViewModel on every get() call.
 */
public final class TabNewsFragmentViewModel_Factory implements Factory<TabNewsFragmentViewModel> {
  private final MembersInjector<TabNewsFragmentViewModel> tabNewsFragmentViewModelMembersInjector;

  private final Provider<CrmRepository> repositoryProvider;

  public TabNewsFragmentViewModel_Factory(
      MembersInjector<TabNewsFragmentViewModel> tabNewsFragmentViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null is stored without
    // complaint.
    assert tabNewsFragmentViewModelMembersInjector != null;
    this.tabNewsFragmentViewModelMembersInjector = tabNewsFragmentViewModelMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TabNewsFragmentViewModel get() {
    // injectMembers returns the same instance after injecting it, so the result is a fully
    // injected view model.
    return MembersInjectors.injectMembers(
        tabNewsFragmentViewModelMembersInjector,
        new TabNewsFragmentViewModel(repositoryProvider.get()));
  }

  public static Factory<TabNewsFragmentViewModel> create(
      MembersInjector<TabNewsFragmentViewModel> tabNewsFragmentViewModelMembersInjector,
      Provider<CrmRepository> repositoryProvider) {
    return new TabNewsFragmentViewModel_Factory(
        tabNewsFragmentViewModelMembersInjector, repositoryProvider);
  }
}
