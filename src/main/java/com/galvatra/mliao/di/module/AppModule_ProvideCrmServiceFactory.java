/*
 * Adapts AppModule.provideCrmService to Dagger's Factory interface. get calls the module method on
 * every invocation and rejects a null result, while the static proxy calls the method directly
 * with no null check.
 */
package com.galvatra.mliao.di.module;

import com.galvatra.mliao.api.CrmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is generated code. Do not modify!
 */
public final class AppModule_ProvideCrmServiceFactory implements Factory<CrmService> {
  private final AppModule module;

  public AppModule_ProvideCrmServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CrmService get() {
    // A null return throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCrmService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrmService> create(AppModule module) {
    return new AppModule_ProvideCrmServiceFactory(module);
  }

  /** Proxies {@link AppModule#provideCrmService()}. */
  public static CrmService proxyProvideCrmService(AppModule instance) {
    return instance.provideCrmService();
  }
}
