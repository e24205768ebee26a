/*
 * Sets the activity and service dispatching injectors on a BaseApp from two providers. The
 * constructor or create stores the providers. injectMembers rejects a null instance, then asks
 * each provider once and assigns the results, the activity injector first. The two static inject
 * methods each set one field and skip the null check, for callers that need only one of them.
 */
package com.galvatra.mliao.ui;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills BaseApp's two injector fields, activities and services, by direct assignment, so those
 * fields must stay non-private and in this package.
 */
public final class BaseApp_MembersInjector implements MembersInjector<BaseApp> {
  /**
   * Kept for the injector's lifetime and asked again on every injectMembers call.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  public BaseApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider) {
    // These checks only run when assertions are enabled.
    assert dispatchingActivityInjectorProvider != null;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    assert dispatchingServiceInjectorProvider != null;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
  }

  public static MembersInjector<BaseApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider) {
    return new BaseApp_MembersInjector(
        dispatchingActivityInjectorProvider, dispatchingServiceInjectorProvider);
  }

  @Override
  public void injectMembers(BaseApp instance) {
    // The null check comes before any provider is asked, so a null instance never triggers a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; the provider decides whether it hands back a shared or a new
    // injector.
    instance.dispatchingActivityInjector = dispatchingActivityInjectorProvider.get();
    instance.dispatchingServiceInjector = dispatchingServiceInjectorProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null; a null instance fails with a
   * NullPointerException at the field write, after get() has already run.
   */
  public static void injectDispatchingActivityInjector(
      BaseApp instance, Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider) {
    instance.dispatchingActivityInjector = dispatchingActivityInjectorProvider.get();
  }

  /**
   * The same as the activity variant: one get() and one assignment, with no null check.
   */
  public static void injectDispatchingServiceInjector(
      BaseApp instance, Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider) {
    instance.dispatchingServiceInjector = dispatchingServiceInjectorProvider.get();
  }
}
