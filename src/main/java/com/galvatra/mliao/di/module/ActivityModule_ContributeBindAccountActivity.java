/*
 * Registers the injector for BindAccountActivity. The subcomponent builder is bound as an
 * AndroidInjector.Factory into the activity injector map under BindAccountActivity.class. A lookup
 * with that key returns the builder, which creates a fresh subcomponent and injects the activity.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.crm.BindAccountActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This is generated code. Do not modify!
 */
@Module(
    subcomponents = ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeBindAccountActivity {
  /**
   * The class is abstract and has only a private constructor, so it is never instantiated.
   */
  private ActivityModule_ContributeBindAccountActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(BindAccountActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(BindAccountActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface BindAccountActivitySubcomponent extends AndroidInjector<BindAccountActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BindAccountActivity> {}
  }
}
