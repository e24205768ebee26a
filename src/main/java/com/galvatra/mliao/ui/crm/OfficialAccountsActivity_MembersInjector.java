/*
 * Supplies an OfficialAccountsActivity with its dependencies: a view-model factory, set through
 * the base activity's own injector, and a MessageDao read from its provider. create builds the
 * injector from the two providers, and injectMembers fills one activity instance. injectMessageDao
 * sets only the DAO field, for callers that need nothing else.
 */
package com.galvatra.mliao.ui.crm;

import android.arch.lifecycle.ViewModelProvider;

import com.galvatra.mliao.base.BaseViewModelActivity_MembersInjector;
import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficialAccountsActivity_MembersInjector
    implements MembersInjector<OfficialAccountsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MessageDao> messageDaoProvider;

  /**
   * The asserts run only when assertions are enabled; with them off, a null provider is stored
   * here and fails only when injectMembers calls get on it.
   */
  public OfficialAccountsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MessageDao> messageDaoProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<OfficialAccountsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MessageDao> messageDaoProvider) {
    return new OfficialAccountsActivity_MembersInjector(viewModelFactoryProvider, messageDaoProvider);
  }

  @Override
  public void injectMembers(OfficialAccountsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field is filled first through its own injector, and then this class's own
    // field, so superclass members are always set before subclass members.
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider);
    instance.messageDao = messageDaoProvider.get();
  }

  /**
   * Sets only messageDao, reading a new value from the provider on every call rather than reusing
   * one.
   */
  public static void injectMessageDao(
      OfficialAccountsActivity instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
