/*
 * Dagger factory that creates a new `IntrusionRepository` on each `get()` call. It uses the
 * `IntrusionModelDao` taken from the provider at that moment, and the static `create` method
 * returns the factory for a given provider.
 */
package com.galvatra.mliao.repository;

import com.galvatra.mliao.model.IntrusionModelDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntrusionRepository_Factory implements Factory<IntrusionRepository> {
  private final Provider<IntrusionModelDao> intrusionModelDaoProvider;

  public IntrusionRepository_Factory(Provider<IntrusionModelDao> intrusionModelDaoProvider) {  
    // The null check takes effect only when assertions are on.
    assert intrusionModelDaoProvider != null;
    this.intrusionModelDaoProvider = intrusionModelDaoProvider;
  }

  @Override
  public IntrusionRepository get() {  
    return new IntrusionRepository(intrusionModelDaoProvider.get());
  }

  public static Factory<IntrusionRepository> create(Provider<IntrusionModelDao> intrusionModelDaoProvider) {  
    return new IntrusionRepository_Factory(intrusionModelDaoProvider);
  }
}
