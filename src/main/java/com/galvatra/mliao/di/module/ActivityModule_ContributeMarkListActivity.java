/*
 * Wires MarkListActivity into activity injection. Its subcomponent is declared on the module, and
 * that subcomponent's builder is entered in the injector factory map under MarkListActivity.class.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.chat.MarkListActivity;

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
    subcomponents = ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMarkListActivity {
  private ActivityModule_ContributeMarkListActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MarkListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MarkListActivitySubcomponent.Builder builder);

  /**
   * Extends AndroidInjector<MarkListActivity>, so its single inject method fills the activity's
   * injected members from the bindings visible to this subcomponent.
   */
  @Subcomponent
  public interface MarkListActivitySubcomponent extends AndroidInjector<MarkListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MarkListActivity> {}
  }
}
