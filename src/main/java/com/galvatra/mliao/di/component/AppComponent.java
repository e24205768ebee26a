package com.galvatra.mliao.di.component;

import android.app.Application;

import com.galvatra.mliao.di.module.ActivityModule;
import com.galvatra.mliao.di.module.AppModule;
import com.galvatra.mliao.di.module.ServiceModule;
import com.galvatra.mliao.ui.BaseApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * The app's object graph: the app-wide singletons of AppModule, one injector per activity of
 * ActivityModule and per service of ServiceModule. BaseApp builds it with its Application and
 * injects itself, which hands it the activity and service dispatchers.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        AppModule.class,
        ActivityModule.class,
        ServiceModule.class
})
public interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

    void inject(BaseApp app);
}
