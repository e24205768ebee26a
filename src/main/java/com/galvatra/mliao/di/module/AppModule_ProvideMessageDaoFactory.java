/*
 * Makes AppModule.provideMessageDao available as a Factory. get first pulls a database from
 * dbProvider, which may itself run the database factory, then asks the module for the DAO from
 * that database and throws if the result is null.
 */
package com.galvatra.mliao.di.module;

import com.galvatra.mliao.db.MChatDb;
import com.galvatra.mliao.db.MessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is generated code. Do not modify!
 */
public final class AppModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
  private final AppModule module;

  /**
   * Held as a Provider rather than a database, so no database is obtained when this factory is
   * constructed, only when get runs.
   */
  private final Provider<MChatDb> dbProvider;

  public AppModule_ProvideMessageDaoFactory(AppModule module, Provider<MChatDb> dbProvider) {
    assert module != null;
    this.module = module;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public MessageDao get() {
    return Preconditions.checkNotNull(
        module.provideMessageDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDao> create(AppModule module, Provider<MChatDb> dbProvider) {
    return new AppModule_ProvideMessageDaoFactory(module, dbProvider);
  }

  /** Proxies {@link AppModule#provideMessageDao(MChatDb)}. */
  public static MessageDao proxyProvideMessageDao(AppModule instance, MChatDb db) {
    return instance.provideMessageDao(db);
  }
}
