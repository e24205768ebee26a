/*
 * Wraps AppModule.provideHostService as a Factory that holds no cached value. Each get call runs
 * the provider method again, building a new OkHttp client and Retrofit service.
 */
package com.galvatra.mliao.di.module;

import com.galvatra.mliao.api.HostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is generated code. Do not modify!
 */
public final class AppModule_ProvideHostServiceFactory implements Factory<HostService> {
  private final AppModule module;

  public AppModule_ProvideHostServiceFactory(AppModule module) {
    // The assert only runs when assertions are enabled. Otherwise a null module is stored and
    // fails on the first get call.
    assert module != null;
    this.module = module;
  }

  @Override
  public HostService get() {
    return Preconditions.checkNotNull(
        module.provideHostService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HostService> create(AppModule module) {
    return new AppModule_ProvideHostServiceFactory(module);
  }

  /** Proxies {@link AppModule#provideHostService()}. */
  public static HostService proxyProvideHostService(AppModule instance) {
    return instance.provideHostService();
  }
}
