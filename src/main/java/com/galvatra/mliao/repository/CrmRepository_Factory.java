/*
 * Supplies CrmRepository instances to Dagger. It takes a CrmService and a MessageDao from its
 * providers each time get is called and passes them to the constructor.
 */
package com.galvatra.mliao.repository;

import com.galvatra.mliao.api.CrmService;
import com.galvatra.mliao.db.MessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrmRepository_Factory implements Factory<CrmRepository> {
  private final Provider<CrmService> apiServiceProvider;
  private final Provider<MessageDao> messageDaoProvider;

  public CrmRepository_Factory(Provider<CrmService> apiServiceProvider, Provider<MessageDao> messageDaoProvider) {
    // These checks only run when JVM assertions are enabled; otherwise null providers are accepted
    // here.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert messageDaoProvider != null;
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public CrmRepository get() {
    // Each call builds a new repository from the providers' current values.
    return new CrmRepository(apiServiceProvider.get(), messageDaoProvider.get());
  }

  /**
   * Static entry point that wraps the two providers.
   */
  public static Factory<CrmRepository> create(Provider<CrmService> apiServiceProvider, Provider<MessageDao> messageDaoProvider) {
    return new CrmRepository_Factory(apiServiceProvider, messageDaoProvider);
  }
}
