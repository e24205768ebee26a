package com.galvatra.mliao.di.module;

import com.galvatra.mliao.ui.fragment.TabNewsFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * This module is to bind fragments used in activity, it should be put into ActivityModule
 */
@Module
public abstract class FragmentBuildersModule {

    /**
     * Installed under MainActivity's subcomponent through ActivityModule, so TabNewsFragment's
     * injector resolves there.
     */
    @ContributesAndroidInjector
    abstract TabNewsFragment contributeTabNewsFragment();
}
