/*
 * Sets BindAccountActivity's messageDao field from a provider. injectMembers rejects a null
 * activity with a NullPointerException, while the static injectMessageDao sets the same field
 * without that check.
 */
package com.galvatra.mliao.ui.crm;

import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindAccountActivity_MembersInjector implements MembersInjector<BindAccountActivity> {
  private final Provider<MessageDao> messageDaoProvider;

  public BindAccountActivity_MembersInjector(Provider<MessageDao> messageDaoProvider) {  
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<BindAccountActivity> create(Provider<MessageDao> messageDaoProvider) {
      return new BindAccountActivity_MembersInjector(messageDaoProvider);
  }

  @Override
  public void injectMembers(BindAccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the provider; whether that returns a shared instance depends
    // on the provider.
    instance.messageDao = messageDaoProvider.get();
  }

  public static void injectMessageDao(BindAccountActivity instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
