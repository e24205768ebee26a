/*
 * Sets XmppService's messageDao field from a Provider, calling get() once per injection.
 * injectMembers throws NullPointerException for a null service.
 */
package com.galvatra.mliao.xmpp;

import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmppService_MembersInjector implements MembersInjector<XmppService> {
  private final Provider<MessageDao> messageDaoProvider;

  public XmppService_MembersInjector(Provider<MessageDao> messageDaoProvider) {
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<XmppService> create(Provider<MessageDao> messageDaoProvider) {
    return new XmppService_MembersInjector(messageDaoProvider);
  }

  @Override
  public void injectMembers(XmppService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageDao = messageDaoProvider.get();
  }

  /**
   * Static variant that sets the same field, with no null check on the service.
   */
  public static void injectMessageDao(
      XmppService instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
