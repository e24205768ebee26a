/*
 * Builds the app's dependency graph on Dagger's provider types and hands out injectors for the
 * application, seven activities, one service and one fragment. The constructor runs initialize
 * once, which wires every Provider field in dependency order: network services, then the database,
 * its message DAO, the repositories, the view models and a single map-backed ViewModelFactory.
 * Each activity, service or fragment injection looks up the instance's class in a map of
 * subcomponent builders, builds a fresh subcomponent and copies providers from this outer instance
 * into the target. Scoped objects live once per component because they are wrapped in DoubleCheck,
 * so all subcomponents share them.
 */
package com.galvatra.mliao.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.galvatra.mliao.api.CrmService;
import com.galvatra.mliao.api.HostService;
import com.galvatra.mliao.db.MChatDb;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.di.module.ActivityModule_ContributeBindAccountActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributeCrmOrderActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributeMainActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributeMarkListActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributeOfficialAccountsActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributePreLoadingActivity;
import com.galvatra.mliao.di.module.ActivityModule_ContributeSelectFriendActivity;
import com.galvatra.mliao.di.module.AppModule;
import com.galvatra.mliao.di.module.AppModule_ProvideCrmServiceFactory;
import com.galvatra.mliao.di.module.AppModule_ProvideHostServiceFactory;
import com.galvatra.mliao.di.module.AppModule_ProvideMChatDbFactory;
import com.galvatra.mliao.di.module.AppModule_ProvideMessageDaoFactory;
import com.galvatra.mliao.di.module.FragmentBuildersModule_ContributeTabNewsFragment;
import com.galvatra.mliao.di.module.ServiceModule_ContributeXmppService;
import com.galvatra.mliao.repository.ChatRepository;
import com.galvatra.mliao.repository.ChatRepository_Factory;
import com.galvatra.mliao.repository.CrmRepository;
import com.galvatra.mliao.repository.CrmRepository_Factory;
import com.galvatra.mliao.repository.HostRepository;
import com.galvatra.mliao.repository.HostRepository_Factory;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.BaseApp_MembersInjector;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.MainActivity_MembersInjector;
import com.galvatra.mliao.ui.activity.PreLoadingActivity;
import com.galvatra.mliao.ui.chat.MarkListActivity;
import com.galvatra.mliao.ui.chat.MarkListActivity_MembersInjector;
import com.galvatra.mliao.ui.chat.SelectFriendActivity;
import com.galvatra.mliao.ui.chat.SelectFriendActivity_MembersInjector;
import com.galvatra.mliao.ui.chat.viewmodel.MarkActivityViewModel;
import com.galvatra.mliao.ui.chat.viewmodel.MarkActivityViewModel_Factory;
import com.galvatra.mliao.ui.chat.viewmodel.SelectFriendViewModel;
import com.galvatra.mliao.ui.chat.viewmodel.SelectFriendViewModel_Factory;
import com.galvatra.mliao.ui.crm.BindAccountActivity;
import com.galvatra.mliao.ui.crm.BindAccountActivity_MembersInjector;
import com.galvatra.mliao.ui.crm.CrmOrderActivity;
import com.galvatra.mliao.ui.crm.CrmOrderActivity_MembersInjector;
import com.galvatra.mliao.ui.crm.OfficialAccountsActivity;
import com.galvatra.mliao.ui.crm.OfficialAccountsActivity_MembersInjector;
import com.galvatra.mliao.ui.crm.viewmodel.CrmOrderViewModel;
import com.galvatra.mliao.ui.crm.viewmodel.CrmOrderViewModel_Factory;
import com.galvatra.mliao.ui.crm.viewmodel.OfficialAccountsViewModel;
import com.galvatra.mliao.ui.crm.viewmodel.OfficialAccountsViewModel_Factory;
import com.galvatra.mliao.ui.fragment.TabNewsFragment;
import com.galvatra.mliao.ui.fragment.TabNewsFragmentViewModel;
import com.galvatra.mliao.ui.fragment.TabNewsFragmentViewModel_Factory;
import com.galvatra.mliao.ui.viewmodel.HostViewModel;
import com.galvatra.mliao.ui.viewmodel.HostViewModel_Factory;
import com.galvatra.mliao.viewmodel.ViewModelFactory;
import com.galvatra.mliao.viewmodel.ViewModelFactory_Factory;
import com.galvatra.mliao.xmpp.XmppService;
import com.galvatra.mliao.xmpp.XmppService_MembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component; every inner subcomponent class is non-static so it can read this instance's
 * provider fields directly, and all state below is written only during construction.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Per-activity injector factory providers keyed into the activity map; each is the same object
   * as the matching subcomponent builder provider, viewed through a raw cast.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindOfficialAccountsActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindBindAccountActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindCrmOrderActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindMainActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindMarkListActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindPreLoadingActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindSelectFriendActivityInjectorFactoryProvider;

  /**
   * Providers that return a new subcomponent builder on every get, so each activity injection
   * starts from an empty builder rather than one holding an earlier activity.
   */
  private Provider<ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent.Builder>
      officialAccountsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent.Builder>
      bindAccountActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent.Builder>
      crmOrderActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent.Builder>
      markListActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent.Builder>
      preLoadingActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent.Builder>
      selectFriendActivitySubcomponentBuilderProvider;

  /**
   * Maps each injectable activity class to the provider of its injector factory; the dispatching
   * injector uses this map to pick the subcomponent for a given activity.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfActivityInjectorFactoryProvider;

  /**
   * Produces the injector handed to the application so activities can be dispatched to their own
   * subcomponent by class.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  /**
   * Same pattern as the activity fields, with one entry: the XMPP service.
   */
  private Provider<AndroidInjector.Factory<? extends Service>>
      bindXmppServiceInjectorFactoryProvider;

  private Provider<ServiceModule_ContributeXmppService.XmppServiceSubcomponent.Builder>
      xmppServiceSubcomponentBuilderProvider;

  /**
   * Single-entry map from XmppService.class to its injector factory provider.
   */
  private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>>
      mapOfServiceInjectorFactoryProvider;

  /**
   * Dispatching injector for services, injected into the application next to the activity one.
   */
  private Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  /**
   * Injects both dispatching injectors into the application; used by inject(BaseApp).
   */
  private MembersInjector<BaseApp> baseAppMembersInjector;

  /**
   * Singleton per component through DoubleCheck; built from the AppModule with no other inputs.
   */
  private Provider<CrmService> provideCrmServiceProvider;

  /**
   * Wraps the Application passed to the Builder so it can feed providers that need a Provider
   * rather than a plain value.
   */
  private Provider<Application> applicationProvider;

  /**
   * Single database instance for the component, created lazily from the application on first get.
   */
  private Provider<MChatDb> provideMChatDbProvider;

  /**
   * Shared message DAO; read by repositories, several activity injectors and the service injector,
   * all getting the same object.
   */
  private Provider<MessageDao> provideMessageDaoProvider;

  /**
   * One CrmRepository per component, shared by the official accounts, CRM order and news tab view
   * models.
   */
  private Provider<CrmRepository> crmRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so each get builds a new view model from the shared repository and
   * DAO.
   */
  private Provider<OfficialAccountsViewModel> officialAccountsViewModelProvider;

  /**
   * Same provider as the field above, retyped to Provider<ViewModel> so it fits the view model
   * map.
   */
  private Provider<ViewModel> bindOfficialAccountsViewModelProvider;

  private Provider<CrmOrderViewModel> crmOrderViewModelProvider;

  private Provider<ViewModel> bindCrmOrderViewModelProvider;

  private Provider<TabNewsFragmentViewModel> tabNewsFragmentViewModelProvider;

  private Provider<ViewModel> bindTabNewsFragmentViewModelProvider;

  /**
   * One ChatRepository per component, shared by the mark list and select friend view models.
   */
  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<MarkActivityViewModel> markActivityViewModelProvider;

  private Provider<ViewModel> bindMarkActivityViewModelProvider;

  private Provider<SelectFriendViewModel> selectFriendViewModelProvider;

  private Provider<ViewModel> bindSelectFriendViewModelProvider;

  private Provider<HostService> provideHostServiceProvider;

  /**
   * One HostRepository per component, used only by HostViewModel.
   */
  private Provider<HostRepository> hostRepositoryProvider;

  private Provider<HostViewModel> hostViewModelProvider;

  private Provider<ViewModel> bindHostViewModelProvider;

  /**
   * Maps six view model classes to unscoped providers; lookups by class yield a new view model
   * each time.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfViewModelProvider;

  /**
   * Single ViewModelFactory per component, handed to every activity that takes one.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Assigns every provider field in an order where each line reads only fields already set above
   * it; moving a line earlier than its dependency would pass a null provider into a factory. The
   * unchecked raw casts below are why the warning is suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous factories create the builder lazily, so no subcomponent object exists until an
    // activity of that class is actually injected.
    this.officialAccountsActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent.Builder
              get() {
            return new OfficialAccountsActivitySubcomponentBuilder();
          }
        };
    this.bindAccountActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent.Builder
              get() {
            return new BindAccountActivitySubcomponentBuilder();
          }
        };
    this.crmOrderActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent.Builder
              get() {
            return new CrmOrderActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.markListActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent.Builder
              get() {
            return new MarkListActivitySubcomponentBuilder();
          }
        };
    this.preLoadingActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent.Builder
              get() {
            return new PreLoadingActivitySubcomponentBuilder();
          }
        };
    this.selectFriendActivitySubcomponentBuilderProvider =
        new Factory<ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent.Builder
              get() {
            return new SelectFriendActivitySubcomponentBuilder();
          }
        };
    // Each raw cast reuses the builder provider as an injector factory provider; this works
    // because a dagger.android subcomponent builder is also an AndroidInjector.Factory, whose
    // create seeds the instance and then calls build.
    this.bindOfficialAccountsActivityInjectorFactoryProvider =
        (Provider) officialAccountsActivitySubcomponentBuilderProvider;
    this.bindBindAccountActivityInjectorFactoryProvider =
        (Provider) bindAccountActivitySubcomponentBuilderProvider;
    this.bindCrmOrderActivityInjectorFactoryProvider =
        (Provider) crmOrderActivitySubcomponentBuilderProvider;
    this.bindMainActivityInjectorFactoryProvider =
        (Provider) mainActivitySubcomponentBuilderProvider;
    this.bindMarkListActivityInjectorFactoryProvider =
        (Provider) markListActivitySubcomponentBuilderProvider;
    this.bindPreLoadingActivityInjectorFactoryProvider =
        (Provider) preLoadingActivitySubcomponentBuilderProvider;
    this.bindSelectFriendActivityInjectorFactoryProvider =
        (Provider) selectFriendActivitySubcomponentBuilderProvider;
    // Capacity 7 matches the seven put calls. For a MainActivity, the dispatcher finds
    // MainActivity.class, calls get on the provider to obtain a new
    // MainActivitySubcomponentBuilder, then seeds it with the activity, builds and injects; a
    // class missing from this map gets no subcomponent.
    this.mapOfActivityInjectorFactoryProvider =
        MapProviderFactory.<Class<? extends Activity>,
                AndroidInjector.Factory<? extends Activity>>builder(7)
            .put(OfficialAccountsActivity.class, bindOfficialAccountsActivityInjectorFactoryProvider)
            .put(BindAccountActivity.class, bindBindAccountActivityInjectorFactoryProvider)
            .put(CrmOrderActivity.class, bindCrmOrderActivityInjectorFactoryProvider)
            .put(MainActivity.class, bindMainActivityInjectorFactoryProvider)
            .put(MarkListActivity.class, bindMarkListActivityInjectorFactoryProvider)
            .put(PreLoadingActivity.class, bindPreLoadingActivityInjectorFactoryProvider)
            .put(SelectFriendActivity.class, bindSelectFriendActivityInjectorFactoryProvider)
            .build();

    // The dispatcher holds the map provider, so the map itself is only built when the dispatcher
    // is first requested.
    this.dispatchingActivityInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfActivityInjectorFactoryProvider);
    // Service side mirrors the activity side: a fresh XmppServiceSubcomponentBuilder per get, cast
    // to an injector factory and put in a one-entry map.
    this.xmppServiceSubcomponentBuilderProvider =
        new Factory<ServiceModule_ContributeXmppService.XmppServiceSubcomponent.Builder>() {
          @Override
          public ServiceModule_ContributeXmppService.XmppServiceSubcomponent.Builder get() {
            return new XmppServiceSubcomponentBuilder();
          }
        };
    this.bindXmppServiceInjectorFactoryProvider = (Provider) xmppServiceSubcomponentBuilderProvider;
    this.mapOfServiceInjectorFactoryProvider =
        MapProviderFactory.<Class<? extends Service>,
                AndroidInjector.Factory<? extends Service>>builder(1)
            .put(XmppService.class, bindXmppServiceInjectorFactoryProvider)
            .build();

    this.dispatchingServiceInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfServiceInjectorFactoryProvider);
    // Must come after both dispatching providers exist, since the members injector captures them
    // here.
    this.baseAppMembersInjector =
        BaseApp_MembersInjector.create(
            dispatchingActivityInjectorProvider, dispatchingServiceInjectorProvider);
    // Needs builder.appModule, which Builder.build guarantees to be non-null before this
    // constructor runs.
    this.provideCrmServiceProvider =
        DoubleCheck.provider(AppModule_ProvideCrmServiceFactory.create(builder.appModule));
    // Built before the database provider, which takes it as an input.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Database depends on the application provider; DoubleCheck makes repeated get calls return
    // the first database.
    this.provideMChatDbProvider =
        DoubleCheck.provider(
            AppModule_ProvideMChatDbFactory.create(builder.appModule, applicationProvider));
    // DAO is obtained from the memoised database provider and memoised itself, so the DAO and
    // database are each created at most once.
    this.provideMessageDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideMessageDaoFactory.create(builder.appModule, provideMChatDbProvider));
    // Repository combines the CRM service and the message DAO; both inputs are already scoped, and
    // the repository is scoped on top.
    this.crmRepositoryProvider =
        DoubleCheck.provider(
            CrmRepository_Factory.create(provideCrmServiceProvider, provideMessageDaoProvider));
    // No-op members injector means only constructor arguments are supplied; no field injection
    // happens on the view model.
    this.officialAccountsViewModelProvider =
        OfficialAccountsViewModel_Factory.create(
            MembersInjectors.<OfficialAccountsViewModel>noOp(),
            crmRepositoryProvider,
            provideMessageDaoProvider);
    // Raw cast lets the typed provider be stored as Provider<ViewModel> for the map without
    // copying it.
    this.bindOfficialAccountsViewModelProvider = (Provider) officialAccountsViewModelProvider;
    // Takes only the shared CRM repository, so it sees the same repository state as the other two
    // CRM-backed view models.
    this.crmOrderViewModelProvider =
        CrmOrderViewModel_Factory.create(
            MembersInjectors.<CrmOrderViewModel>noOp(), crmRepositoryProvider);
    this.bindCrmOrderViewModelProvider = (Provider) crmOrderViewModelProvider;
    this.tabNewsFragmentViewModelProvider =
        TabNewsFragmentViewModel_Factory.create(
            MembersInjectors.<TabNewsFragmentViewModel>noOp(), crmRepositoryProvider);
    this.bindTabNewsFragmentViewModelProvider = (Provider) tabNewsFragmentViewModelProvider;
    // Depends only on the DAO, so it reads and writes the same DAO instance as the CRM repository.
    this.chatRepositoryProvider =
        DoubleCheck.provider(ChatRepository_Factory.create(provideMessageDaoProvider));
    this.markActivityViewModelProvider =
        MarkActivityViewModel_Factory.create(
            MembersInjectors.<MarkActivityViewModel>noOp(), chatRepositoryProvider);
    this.bindMarkActivityViewModelProvider = (Provider) markActivityViewModelProvider;
    this.selectFriendViewModelProvider =
        SelectFriendViewModel_Factory.create(
            MembersInjectors.<SelectFriendViewModel>noOp(), chatRepositoryProvider);
    this.bindSelectFriendViewModelProvider = (Provider) selectFriendViewModelProvider;
    // Host service and its repository form a separate chain that does not touch the database.
    this.provideHostServiceProvider =
        DoubleCheck.provider(AppModule_ProvideHostServiceFactory.create(builder.appModule));
    this.hostRepositoryProvider =
        DoubleCheck.provider(HostRepository_Factory.create(provideHostServiceProvider));
    this.hostViewModelProvider =
        HostViewModel_Factory.create(
            MembersInjectors.<HostViewModel>noOp(), hostRepositoryProvider);
    this.bindHostViewModelProvider = (Provider) hostViewModelProvider;
    // Capacity 6 matches the six put calls; any view model class not listed here is not in the
    // map.
    this.mapOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
            .put(OfficialAccountsViewModel.class, bindOfficialAccountsViewModelProvider)
            .put(CrmOrderViewModel.class, bindCrmOrderViewModelProvider)
            .put(TabNewsFragmentViewModel.class, bindTabNewsFragmentViewModelProvider)
            .put(MarkActivityViewModel.class, bindMarkActivityViewModelProvider)
            .put(SelectFriendViewModel.class, bindSelectFriendViewModelProvider)
            .put(HostViewModel.class, bindHostViewModelProvider)
            .build();

    // Built last because it consumes the full view model map; scoped so every activity receives
    // the same factory object.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfViewModelProvider));
  }

  /**
   * Application entry point: fills the application's injected members with the two dispatching
   * injectors.
   */
  @Override
  public void inject(BaseApp app) {
    baseAppMembersInjector.injectMembers(app);
  }

  /**
   * Returns a fresh Builder; callers must supply the Application before build or build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The assert is checked only when Java assertions are enabled; all wiring happens in initialize.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Holds the activity passed by the dispatcher until build; each instance is used for one
   * injection.
   */
  private final class OfficialAccountsActivitySubcomponentBuilder
      extends ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent
          .Builder {
    private OfficialAccountsActivity seedInstance;

    @Override
    public ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent
        build() {
      // Guards build when seedInstance was never called, naming the missing activity class in the
      // message.
      if (seedInstance == null) {
        throw new IllegalStateException(
            OfficialAccountsActivity.class.getCanonicalName() + " must be set");
      }
      return new OfficialAccountsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfficialAccountsActivity instance) {
      // Rejects a null activity at seeding time, so a later build cannot reach the null check with
      // a null set here.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern as above, for BindAccountActivity.
   */
  private final class BindAccountActivitySubcomponentBuilder
      extends ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent.Builder {
    private BindAccountActivity seedInstance;

    @Override
    public ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BindAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new BindAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BindAccountActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for CrmOrderActivity.
   */
  private final class CrmOrderActivitySubcomponentBuilder
      extends ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent.Builder {
    private CrmOrderActivity seedInstance;

    @Override
    public ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CrmOrderActivity.class.getCanonicalName() + " must be set");
      }
      return new CrmOrderActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CrmOrderActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for MainActivity; the resulting subcomponent also owns a fragment
   * injector.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for MarkListActivity.
   */
  private final class MarkListActivitySubcomponentBuilder
      extends ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent.Builder {
    private MarkListActivity seedInstance;

    @Override
    public ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MarkListActivity.class.getCanonicalName() + " must be set");
      }
      return new MarkListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MarkListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for PreLoadingActivity, whose subcomponent injects nothing.
   */
  private final class PreLoadingActivitySubcomponentBuilder
      extends ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent.Builder {
    private PreLoadingActivity seedInstance;

    @Override
    public ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PreLoadingActivity.class.getCanonicalName() + " must be set");
      }
      return new PreLoadingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PreLoadingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for SelectFriendActivity.
   */
  private final class SelectFriendActivitySubcomponentBuilder
      extends ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent
          .Builder {
    private SelectFriendActivity seedInstance;

    @Override
    public ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SelectFriendActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectFriendActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectFriendActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed and check pattern, for the XMPP service.
   */
  private final class XmppServiceSubcomponentBuilder
      extends ServiceModule_ContributeXmppService.XmppServiceSubcomponent.Builder {
    private XmppService seedInstance;

    @Override
    public ServiceModule_ContributeXmppService.XmppServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(XmppService.class.getCanonicalName() + " must be set");
      }
      return new XmppServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(XmppService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects the view model factory and the shared message DAO into an official accounts activity.
   */
  private final class OfficialAccountsActivitySubcomponentImpl
      implements ActivityModule_ContributeOfficialAccountsActivity.OfficialAccountsActivitySubcomponent {
    private MembersInjector<OfficialAccountsActivity> officialAccountsActivityMembersInjector;

    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private OfficialAccountsActivitySubcomponentImpl(
        OfficialAccountsActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OfficialAccountsActivitySubcomponentBuilder builder) {
      // Retypes the outer scoped ViewModelFactory provider so the activity's members injector
      // receives it as a ViewModelProvider.Factory provider.
      this.bindViewModelFactoryProvider = (Provider) DaggerAppComponent.this.viewModelFactoryProvider;
      // provideMessageDaoProvider resolves to the outer component's field, so the activity gets
      // the same DAO as the repositories.
      this.officialAccountsActivityMembersInjector =
          OfficialAccountsActivity_MembersInjector.create(
              bindViewModelFactoryProvider, provideMessageDaoProvider);
    }

    @Override
    public void inject(OfficialAccountsActivity arg0) {
      officialAccountsActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Injects only the shared message DAO; no view model factory is involved.
   */
  private final class BindAccountActivitySubcomponentImpl
      implements ActivityModule_ContributeBindAccountActivity.BindAccountActivitySubcomponent {
    private MembersInjector<BindAccountActivity> bindAccountActivityMembersInjector;

    private BindAccountActivitySubcomponentImpl(BindAccountActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BindAccountActivitySubcomponentBuilder builder) {

      // DAO provider comes from the outer component and stays shared across all injections.
      this.bindAccountActivityMembersInjector =
          BindAccountActivity_MembersInjector.create(DaggerAppComponent.this.provideMessageDaoProvider);
    }

    @Override
    public void inject(BindAccountActivity arg0) {
      bindAccountActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Gets the same two dependencies as the official accounts activity: the shared factory and DAO.
   */
  private final class CrmOrderActivitySubcomponentImpl
      implements ActivityModule_ContributeCrmOrderActivity.CrmOrderActivitySubcomponent {
    private MembersInjector<CrmOrderActivity> crmOrderActivityMembersInjector;

    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private CrmOrderActivitySubcomponentImpl(CrmOrderActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CrmOrderActivitySubcomponentBuilder builder) {
      // Retyping cast as in the other activities; every activity gets the one memoised factory.
      this.bindViewModelFactoryProvider = (Provider) DaggerAppComponent.this.viewModelFactoryProvider;
      this.crmOrderActivityMembersInjector =
          CrmOrderActivity_MembersInjector.create(
              bindViewModelFactoryProvider, provideMessageDaoProvider);
    }

    @Override
    public void inject(CrmOrderActivity arg0) {
      crmOrderActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Besides injecting the activity, builds a per-activity fragment dispatching injector, so
   * fragments inside each MainActivity are dispatched through a graph owned by that activity's
   * subcomponent.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private Provider<FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent.Builder>
        tabNewsFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // New fragment subcomponent builder per get, mirroring the activity-level pattern.
      this.tabNewsFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent
              .Builder>() {
            @Override
            public FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent
                    .Builder
                get() {
              return new TabNewsFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider =
          (Provider) tabNewsFragmentSubcomponentBuilderProvider;
      // One-entry map: only TabNewsFragment is dispatched; capacity 1 matches the single put.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(TabNewsFragment.class, bindAndroidInjectorFactoryProvider)
              .build();

      // Fragment dispatcher is created per MainActivity subcomponent, so each activity gets its
      // own dispatcher instance.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Must follow the dispatcher assignment, since the members injector captures that provider.
      this.mainActivityMembersInjector = MainActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    @Override
    public void inject(MainActivity arg0) {
      mainActivityMembersInjector.injectMembers(arg0);
    }

    /**
     * Nested inside the MainActivity subcomponent; seeds and checks a TabNewsFragment like the
     * activity builders do.
     */
    private final class TabNewsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent
            .Builder {
      private TabNewsFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              TabNewsFragment.class.getCanonicalName() + " must be set");
        }
        return new TabNewsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TabNewsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Uses a no-op injector, so the fragment receives no injected fields; its dependencies are
     * available only from outside this subcomponent.
     */
    private final class TabNewsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeTabNewsFragment.TabNewsFragmentSubcomponent {
      private TabNewsFragmentSubcomponentImpl(TabNewsFragmentSubcomponentBuilder builder) {
        assert builder != null;
      }

      @Override
      public void inject(TabNewsFragment arg0) {
        MembersInjectors.<TabNewsFragment>noOp().injectMembers(arg0);
      }
    }
  }

  /**
   * Injects the shared view model factory and message DAO into the mark list activity.
   */
  private final class MarkListActivitySubcomponentImpl
      implements ActivityModule_ContributeMarkListActivity.MarkListActivitySubcomponent {
    private MembersInjector<MarkListActivity> markListActivityMembersInjector;

    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private MarkListActivitySubcomponentImpl(MarkListActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MarkListActivitySubcomponentBuilder builder) {
      this.bindViewModelFactoryProvider = (Provider) DaggerAppComponent.this.viewModelFactoryProvider;
      this.markListActivityMembersInjector =
          MarkListActivity_MembersInjector.create(
              bindViewModelFactoryProvider, provideMessageDaoProvider);
    }

    @Override
    public void inject(MarkListActivity arg0) {
      markListActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Has nothing to inject; the injection call only exists so the dispatcher can handle this
   * activity class.
   */
  private final class PreLoadingActivitySubcomponentImpl
      implements ActivityModule_ContributePreLoadingActivity.PreLoadingActivitySubcomponent {

    private PreLoadingActivitySubcomponentImpl(PreLoadingActivitySubcomponentBuilder builder) {
      assert builder != null;
    }

    @Override
    public void inject(PreLoadingActivity arg0) {
      MembersInjectors.<PreLoadingActivity>noOp().injectMembers(arg0);
    }
  }

  /**
   * Injects only the shared view model factory; unlike the other list screens it gets no DAO.
   */
  private final class SelectFriendActivitySubcomponentImpl
      implements ActivityModule_ContributeSelectFriendActivity.SelectFriendActivitySubcomponent {
    private MembersInjector<SelectFriendActivity> selectFriendActivityMembersInjector;

    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private SelectFriendActivitySubcomponentImpl(SelectFriendActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectFriendActivitySubcomponentBuilder builder) {
      this.bindViewModelFactoryProvider = (Provider) DaggerAppComponent.this.viewModelFactoryProvider;
      this.selectFriendActivityMembersInjector =
          SelectFriendActivity_MembersInjector.create(bindViewModelFactoryProvider);
    }

    @Override
    public void inject(SelectFriendActivity arg0) {
      selectFriendActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Gives the XMPP service the shared message DAO, the same instance the repositories and
   * activities receive.
   */
  private final class XmppServiceSubcomponentImpl
      implements ServiceModule_ContributeXmppService.XmppServiceSubcomponent {
    private MembersInjector<XmppService> xmppServiceMembersInjector;

    private XmppServiceSubcomponentImpl(XmppServiceSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final XmppServiceSubcomponentBuilder builder) {
      // Reads the DAO provider through the outer component instance, so the service and the UI
      // share the database access object.
      this.xmppServiceMembersInjector = XmppService_MembersInjector.create(DaggerAppComponent.this.provideMessageDaoProvider);
    }

    @Override
    public void inject(XmppService arg0) {
      xmppServiceMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects construction inputs; only application has a setter here, and the module falls back to
   * a default.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public Builder application(Application application) {
      // A null application fails immediately here instead of at build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Order matters: the module default is filled in before the application check, then the
     * constructor runs initialize, which reads both fields.
     */
    @Override
    public AppComponent build() {
      // Nothing in this Builder assigns appModule before this point, so the first build creates a
      // default AppModule with its no-arg constructor.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws if application(...) was never called; for example, builder().build() fails here
      // with a message naming the Application class.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
