/*
 * Collects the app's ViewModels into one map keyed by the class given to @ViewModelKey, and binds
 * ViewModelFactory as the ViewModelProvider.Factory that callers inject. Each binding aliases a
 * concrete ViewModel, so its constructor dependencies come from the graph that installs this
 * module. A new ViewModel needs its own @IntoMap method here, and two methods with the same key
 * fail at compile time.
 */
package com.galvatra.mliao.di.module;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.galvatra.mliao.di.ViewModelKey;
import com.galvatra.mliao.ui.chat.viewmodel.MarkActivityViewModel;
import com.galvatra.mliao.ui.chat.viewmodel.SelectFriendViewModel;
import com.galvatra.mliao.ui.crm.viewmodel.CrmOrderViewModel;
import com.galvatra.mliao.ui.crm.viewmodel.OfficialAccountsViewModel;
import com.galvatra.mliao.ui.fragment.TabNewsFragmentViewModel;
import com.galvatra.mliao.ui.viewmodel.HostViewModel;
import com.galvatra.mliao.viewmodel.ViewModelFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {
    @ViewModelKey(HostViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindHostViewModel(HostViewModel moduleViewModel);

    @ViewModelKey(CrmOrderViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindCrmOrderViewModel(CrmOrderViewModel crmOrderViewModel);

    @ViewModelKey(TabNewsFragmentViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindTabNewsFragmentViewModel(TabNewsFragmentViewModel tabNewsFragmentViewModel);

    @ViewModelKey(OfficialAccountsViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindOfficialAccountsViewModel(OfficialAccountsViewModel officialAccountsViewModel);

    @ViewModelKey(SelectFriendViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindSelectFriendViewModel(SelectFriendViewModel selectFriendViewModel);

    @ViewModelKey(MarkActivityViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindMarkActivityViewModel(MarkActivityViewModel markActivityViewModel);

    /**
     * This is not a map entry: any injection point that asks for ViewModelProvider.Factory
     * receives ViewModelFactory.
     */
    @Binds
    public abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

}
