/*
 * Dagger members injector for SelectFriendActivity. It holds the view-model factory provider and,
 * in injectMembers, passes it with the activity to the base activity's injector; that is the only
 * injection done here.
 */
package com.galvatra.mliao.ui.chat;

import android.arch.lifecycle.ViewModelProvider;

import com.galvatra.mliao.base.BaseViewModelActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFriendActivity_MembersInjector implements MembersInjector<SelectFriendActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SelectFriendActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectFriendActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectFriendActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectFriendActivity instance) {
    // A null activity is rejected with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider);
  }
}
