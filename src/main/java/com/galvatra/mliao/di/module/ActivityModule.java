/*
 * Declares an injector for each listed activity. dagger.android turns each one into a subcomponent
 * and registers it under the activity's class, so an activity can have its own fields injected at
 * runtime. Dagger reads each abstract method's return type and never calls the method.
 */
package com.galvatra.mliao.di.module;

import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.PreLoadingActivity;
import com.galvatra.mliao.ui.chat.MarkListActivity;
import com.galvatra.mliao.ui.chat.SelectFriendActivity;
import com.galvatra.mliao.ui.crm.BindAccountActivity;
import com.galvatra.mliao.ui.crm.CrmOrderActivity;
import com.galvatra.mliao.ui.crm.OfficialAccountsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Module used by the {@link dagger.android.AndroidInjection } methods to more easily look up
 * the type of Injector needed for an Activity.
 */
@Module
public abstract class ActivityModule {
    /**
     * Only MainActivity's subcomponent installs FragmentBuildersModule, so the fragment injectors
     * declared there are reachable through this subcomponent and not through the others declared
     * here.
     */
    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract PreLoadingActivity contributePreLoadingActivity();

    @ContributesAndroidInjector
    abstract SelectFriendActivity contributeSelectFriendActivity();

    @ContributesAndroidInjector
    abstract OfficialAccountsActivity contributeOfficialAccountsActivity();

    @ContributesAndroidInjector
    abstract CrmOrderActivity contributeCrmOrderActivity();

    @ContributesAndroidInjector
    abstract BindAccountActivity contributeBindAccountActivity();

    @ContributesAndroidInjector
    abstract MarkListActivity contributeMarkListActivity();
}
