/*
 * Turns AppModule.provideMChatDb into a Factory that resolves the Application lazily. The provider
 * is queried only inside get, just before the module builds the Room database, and a null database
 * is refused. The static proxy skips both the provider and the null check.
 */
package com.galvatra.mliao.di.module;

import android.app.Application;

import com.galvatra.mliao.db.MChatDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is generated code. Do not modify!
 */
public final class AppModule_ProvideMChatDbFactory implements Factory<MChatDb> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideMChatDbFactory(AppModule module, Provider<Application> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public MChatDb get() {
    // Each get call asks appProvider again and uses whatever Application it returns at that
    // moment.
    return Preconditions.checkNotNull(
        module.provideMChatDb(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MChatDb> create(AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideMChatDbFactory(module, appProvider);
  }

  /** Proxies {@link AppModule#provideMChatDb(Application)}. */
  public static MChatDb proxyProvideMChatDb(AppModule instance, Application app) {
    return instance.provideMChatDb(app);
  }
}
