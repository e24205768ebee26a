package com.galvatra.mliao.di.module;

import com.galvatra.mliao.xmpp.XmppService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * This module is to bind services.
 */
@Module
public abstract class ServiceModule {

    /**
     * Lets XmppService be injected through AndroidInjection.inject(Service).
     */
    @ContributesAndroidInjector
    abstract XmppService contributeXmppService();
}
