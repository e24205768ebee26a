/*
 * Dagger factory that builds a new `HostRepository` on each `get()` call. It passes in the
 * `HostService` that the provider supplies at that moment, and `create` is the static way to
 * obtain the factory.
 */
package com.galvatra.mliao.repository;

import com.galvatra.mliao.api.HostService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostRepository_Factory implements Factory<HostRepository> {
  private final Provider<HostService> apiServiceProvider;

  public HostRepository_Factory(Provider<HostService> apiServiceProvider) {  
    // This check runs only when the JVM has assertions turned on.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HostRepository get() {  
    return new HostRepository(apiServiceProvider.get());
  }

  public static Factory<HostRepository> create(Provider<HostService> apiServiceProvider) {  
    return new HostRepository_Factory(apiServiceProvider);
  }
}
