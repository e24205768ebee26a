/*
 * Registers PreLoadingActivity with activity injection. The map entry keyed by
 * PreLoadingActivity.class holds this subcomponent's builder, which is what the injector lookup
 * returns for that activity.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.activity.PreLoadingActivity;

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
    subcomponents = ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent.class
)
public abstract class ActivityModule_ContributePreLoadingActivity {
  private ActivityModule_ContributePreLoadingActivity() {}

  /**
   * If another entry with the same activity key appears anywhere in the graph, Dagger rejects the
   * map at compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(PreLoadingActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PreLoadingActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PreLoadingActivitySubcomponent extends AndroidInjector<PreLoadingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PreLoadingActivity> {}
  }
}
