package com.galvatra.mliao.repository;

import com.galvatra.mliao.db.MessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ChatRepository. Each get() asks the DAO provider and builds a new instance.
 */
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<MessageDao> messageDaoProvider;

  public ChatRepository_Factory(Provider<MessageDao> messageDaoProvider) {
    // This check runs only when Java assertions are enabled.
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public ChatRepository get() {
    return new ChatRepository(messageDaoProvider.get());
  }

  public static Factory<ChatRepository> create(Provider<MessageDao> messageDaoProvider) {
    return new ChatRepository_Factory(messageDaoProvider);
  }
}
