/*
 * Registers XmppService for service injection by placing its subcomponent builder in the service
 * injector map under XmppService.class. The service's injection call looks up that key and uses
 * the builder to build a subcomponent that fills the service's members.
 */
package com.galvatra.mliao.di.module;

import android.app.Service;

import com.galvatra.mliao.xmpp.XmppService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This is generated code. Do not modify!
 */
@Module(
    subcomponents = ServiceModule_ContributeXmppService.XmppServiceSubcomponent.class
)
public abstract class ServiceModule_ContributeXmppService {
  private ServiceModule_ContributeXmppService() {}

  @Binds
  @IntoMap
  @ServiceKey(XmppService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(XmppServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface XmppServiceSubcomponent extends AndroidInjector<XmppService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<XmppService> {}
  }
}
