package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.activity.MainActivity;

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
    subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMainActivity {
  /**
   * Private so the module is never instantiated; Dagger reads only its abstract bindings.
   */
  private ActivityModule_ContributeMainActivity() {}

  /**
   * Adds the subcomponent builder to the activity-keyed injector factory map. Without this entry,
   * injecting MainActivity finds no factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

  /**
   * Installs FragmentBuildersModule, so the fragments bound there are injected through
   * MainActivity's fragment dispatcher.
   */
  @Subcomponent(modules = FragmentBuildersModule.class)
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * create(activity) seeds the instance and builds a new subcomponent per injection.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
