/*
 * Gives SelectFriendActivity its own injector subcomponent and files that subcomponent's builder
 * under SelectFriendActivity.class in the activity injector map. The builder is fetched from there
 * when the activity asks to be injected.
 */
package com.galvatra.mliao.di.module;

import android.app.Activity;

import com.galvatra.mliao.ui.chat.SelectFriendActivity;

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
    subcomponents = ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSelectFriendActivity {
  /**
   * This abstract class has only a private constructor, so no instance is ever made and Dagger
   * reads its annotations alone.
   */
  private ActivityModule_ContributeSelectFriendActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SelectFriendActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SelectFriendActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SelectFriendActivitySubcomponent extends AndroidInjector<SelectFriendActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectFriendActivity> {}
  }
}
