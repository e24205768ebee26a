/*
 * Supplies the injector for CrmOrderActivity by putting its subcomponent builder into the activity
 * injector map, keyed by CrmOrderActivity.class. A lookup with that class builds a new
 * subcomponent for each injection request.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.crm.CrmOrderActivity;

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
    subcomponents = ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeCrmOrderActivity {
  private ActivityModule_ContributeCrmOrderActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CrmOrderActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CrmOrderActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface CrmOrderActivitySubcomponent extends AndroidInjector<CrmOrderActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CrmOrderActivity> {}
  }
}
