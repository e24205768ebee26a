/*
 * Injects CrmOrderActivity. injectMembers rejects a null activity, sets the view-model factory
 * through BaseViewModelActivity_MembersInjector, then sets messageDao from its provider. The
 * constructor asserts that both providers are non-null, which has an effect only when Java
 * assertions are enabled. injectMessageDao sets only the DAO field and does not check the activity
 * for null.
 */
package com.galvatra.mliao.ui.crm;

import android.arch.lifecycle.ViewModelProvider;

import com.galvatra.mliao.base.BaseViewModelActivity_MembersInjector;
import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrmOrderActivity_MembersInjector implements MembersInjector<CrmOrderActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MessageDao> messageDaoProvider;

  public CrmOrderActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MessageDao> messageDaoProvider) {  
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<CrmOrderActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MessageDao> messageDaoProvider) {
      return new CrmOrderActivity_MembersInjector(viewModelFactoryProvider, messageDaoProvider);
  }

  @Override
  public void injectMembers(CrmOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The factory field is set by the base activity's injector rather than directly here.
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider);
    instance.messageDao = messageDaoProvider.get();
  }

  public static void injectMessageDao(CrmOrderActivity instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
