/*
 * Dagger members injector that fills ChatServiceActivity.messageDao from a Provider. injectMembers
 * rejects a null activity with a NullPointerException, while the static injectMessageDao assigns
 * directly without that check.
 */
package com.galvatra.mliao.ui.activity;

import com.galvatra.mliao.db.MessageDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatServiceActivity_MembersInjector implements MembersInjector<ChatServiceActivity> {
  private final Provider<MessageDao> messageDaoProvider;

  public ChatServiceActivity_MembersInjector(Provider<MessageDao> messageDaoProvider) {
    // assert runs only when assertions are enabled, so a null provider is otherwise accepted here.
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  public static MembersInjector<ChatServiceActivity> create(Provider<MessageDao> messageDaoProvider) {
    return new ChatServiceActivity_MembersInjector(messageDaoProvider);
  }

  @Override
  public void injectMembers(ChatServiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once for each injection, so each activity instance receives whatever the
    // provider returns at that moment.
    instance.messageDao = messageDaoProvider.get();
  }

  public static void injectMessageDao(ChatServiceActivity instance, Provider<MessageDao> messageDaoProvider) {
    instance.messageDao = messageDaoProvider.get();
  }
}
