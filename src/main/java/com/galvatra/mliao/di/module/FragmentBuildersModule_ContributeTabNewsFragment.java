/*
 * Registers TabNewsFragment for fragment injection by entering the subcomponent's builder in the
 * fragment injector map under TabNewsFragment.class. Both the key annotation and the bound type
 * come from the support library, so the entry serves support fragments, not platform fragments.
 */
package com.galvatra.mliao.di.module;

import android.support.v4.app.Fragment;

import com.galvatra.mliao.ui.fragment.TabNewsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This is generated code. Do not modify!
 */
@Module(
    subcomponents = FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent.class
)
public abstract class FragmentBuildersModule_ContributeTabNewsFragment {
  private FragmentBuildersModule_ContributeTabNewsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(TabNewsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TabNewsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TabNewsFragmentSubcomponent extends AndroidInjector<TabNewsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TabNewsFragment> {}
  }
}
