/*
 * Makes OfficialAccountsActivity injectable through dagger.android by registering its subcomponent
 * builder as the injector factory keyed by OfficialAccountsActivity.class.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.crm.OfficialAccountsActivity;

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
    subcomponents = ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeOfficialAccountsActivity {
  private ActivityModule_ContributeOfficialAccountsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(OfficialAccountsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(OfficialAccountsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface OfficialAccountsActivitySubcomponent extends AndroidInjector<OfficialAccountsActivity> {
    /**
     * The builder's create call seeds the activity instance and then builds the subcomponent, so
     * each injection gets its own subcomponent bound to that activity.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OfficialAccountsActivity> {}
  }
}
