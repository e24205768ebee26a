/*
 * Fills MarkListActivity's injected fields: the view-model factory is set through the base
 * activity's injector, and messageDao is set directly. Each provider is read at injection time, so
 * every injectMembers call takes a new get() from both. The static create method is the factory
 * entry point, and injectMessageDao sets only the DAO.
 */
package com.galvatra.mliao.ui.chat;

import android.arch.lifecycle.ViewModelProvider;

import com.galvatra.mliao.base.BaseViewModelActivity_MembersInjector;
import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkListActivity_MembersInjector implements MembersInjector<MarkListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MessageDao> messageDaoProvider;

  public MarkListActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MessageDao> messageDaoProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, at get().
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<MarkListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MessageDao> messageDaoProvider) {
    return new MarkListActivity_MembersInjector(viewModelFactoryProvider, messageDaoProvider);
  }

  @Override
  public void injectMembers(MarkListActivity instance) {
    if (instance == null) {
      // A null target fails at once with a clear message, before either provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base field is injected before the subclass field.
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(
        instance, viewModelFactoryProvider);
    instance.messageDao = messageDaoProvider.get();
  }

  public static void injectMessageDao(
      MarkListActivity instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
