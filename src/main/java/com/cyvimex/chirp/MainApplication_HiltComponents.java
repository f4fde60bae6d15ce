/*
 * Declares the Dagger component tree that Hilt uses for the app. A singleton root is the parent of
 * activity-retained and service components. The activity-retained component is the parent of
 * activity and view-model components, and the activity component is the parent of fragment and
 * view components. Each child hangs off its parent through a small module that declares it as a
 * subcomponent and binds its Dagger builder to Hilt's builder type. The components implement
 * entry-point interfaces so that Hilt's component managers can fetch those builders. A child can
 * therefore be built only once its parent exists, and a scoped binding lives only as long as the
 * component instance that holds it.
 */
package com.cyvimex.chirp;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerGraph;
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndexModule;
import com.cyvimex.chirp.kingfisher.core.mediasession.ExoPlayerModule;
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaLibraryServiceGraph;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule;
import com.cyvimex.chirp.kingfisher.core.persistence.DatabaseModule;
import com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker_HiltModule;
import com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker_HiltModule;
import com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.ChirpAppViewModel_HiltModules;
import com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel_HiltModules;
import com.cyvimex.chirp.ui.DownloadableViewModel_HiltModules;
import com.cyvimex.chirp.ui.MainScreensViewModel_HiltModules;
import com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel_HiltModules;
import com.cyvimex.chirp.ui.PlayableViewModel_HiltModules;
import com.cyvimex.chirp.ui.RedownloadAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.ReviewManagerModule;
import com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.BookmarkViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.auth.AuthViewModel_HiltModules;
import com.cyvimex.chirp.ui.categories.CategorySelectionViewModel_HiltModules;
import com.cyvimex.chirp.ui.effects.ReauthEventsViewModel_HiltModules;
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel_HiltModules;
import com.cyvimex.chirp.ui.home.HomeViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.LibraryViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.SearchViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.SortFilterViewModel_HiltModules;
import com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel_HiltModules;
import com.cyvimex.chirp.ui.player.PlayerViewModel_HiltModules;
import com.cyvimex.chirp.ui.profile.ProfileViewModel_HiltModules;
import com.cyvimex.chirp.ui.review.ReviewAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DarkModeViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DevMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.PushPreferencesViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.SettingsViewModel_HiltModules;
import com.cyvimex.chirp.ui.theme.ThemeViewModel_HiltModules;
import com.cyvimex.chirp.ui.utils.CoroutinesDispatchersModule;
import com.cyvimex.chirp.ui.utils.StatsFsProvider;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Only a holder for the nested component types; the private constructor keeps it from ever being
 * instantiated.
 */
public final class MainApplication_HiltComponents {
  private MainApplication_HiltComponents() {}

  /**
   * Root graph for the whole process. Its modules supply the app-wide bindings, and it also
   * installs ActivityRetainedCBuilderModule and ServiceCBuilderModule, which are what make
   * activity-retained and service components its children. Carrying both the jakarta and the javax
   * Singleton scopes lets bindings scoped with either annotation live here. Every interface it
   * implements obliges Dagger to implement that interface's abstract methods from this graph,
   * including injection of the application object.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          CoroutinesDispatchersModule.class,
          DaoModule.class,
          DatabaseModule.class,
          DurationSleepTimerWorker_HiltModule.class,
          EndOfChapterSleepTimerWorker_HiltModule.class,
          ExoPlayerModule.class,
          GooglePlayBillingLinkLauncherModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          KingfisherDownloadIndexModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ReviewManagerModule.class,
          StatsFsProvider.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      KingfisherCoreBrokerGraph,
      KingfisherMediaLibraryServiceGraph,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules of its own, so a service sees exactly the singleton bindings. The root exposes
   * this builder through ServiceComponentBuilderEntryPoint for Hilt's service manager.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of FragmentC, through the ViewWithFragmentCBuilderModule that FragmentC installs, so a
   * view tied to a fragment can reach fragment, activity and retained bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule, so a view attached only to an activity sees
   * activity bindings but no fragment ones.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through FragmentCBuilderModule. The FragmentEntryPoint lets Hilt obtain the
   * default view-model factory for a fragment from here. The view-with-fragment builder entry
   * point lets ViewComponentManager create ViewWithFragmentC instances below it.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC through ActivityCBuilderModule, so each activity instance sees the
   * retained-scope bindings of the component that outlives it. Besides the activity bindings, it
   * installs the builder modules for FragmentC and ViewC. The entry points let Hilt's fragment and
   * view managers, and its view-model factory, reach into this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, so view models see retained and singleton bindings but never
   * activity or fragment ones. Each BindsModule contributes one view-model binding that
   * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. The factory takes its set of
   * known view models from the KeyModules in ActivityRetainedC and builds them from the bindings
   * here, so each view model needs its module in both lists.
   */
  @Subcomponent(
      modules = {
          AudiobookDetailsViewModel_HiltModules.BindsModule.class,
          AudiobookMenuViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BookmarkViewModel_HiltModules.BindsModule.class,
          CannotOpenLinkAlertViewModel_HiltModules.BindsModule.class,
          CategorySelectionViewModel_HiltModules.BindsModule.class,
          ChapterMenuViewModel_HiltModules.BindsModule.class,
          ChirpAppViewModel_HiltModules.BindsModule.class,
          DarkModeViewModel_HiltModules.BindsModule.class,
          DevFeatureSwitchesScreenViewModel_HiltModules.BindsModule.class,
          DevMenuViewModel_HiltModules.BindsModule.class,
          DownloadCleaningPromptViewModel_HiltModules.BindsModule.class,
          DownloadableViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LibraryViewModel_HiltModules.BindsModule.class,
          MainScreensViewModel_HiltModules.BindsModule.class,
          MigratoryAppLauncherViewModel_HiltModules.BindsModule.class,
          MiniplayerViewModel_HiltModules.BindsModule.class,
          PlayableViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PushPreferencesViewModel_HiltModules.BindsModule.class,
          ReauthEventsViewModel_HiltModules.BindsModule.class,
          RedownloadAlertViewModel_HiltModules.BindsModule.class,
          RemoteFeatureSwitchesEffectViewModel_HiltModules.BindsModule.class,
          ReviewAlertViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SortFilterViewModel_HiltModules.BindsModule.class,
          ThemeViewModel_HiltModules.BindsModule.class,
          VersionAndMessageCheckViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of SingletonC through ActivityRetainedCBuilderModule. It outlives individual activity
   * instances, such as across configuration changes. It holds the view-model key set, the
   * saved-state handle and lifecycle support, plus the builder modules for both ActivityC and
   * ViewModelC. This makes it the shared parent of an activity and its view models.
   */
  @Subcomponent(
      modules = {
          AudiobookDetailsViewModel_HiltModules.KeyModule.class,
          AudiobookMenuViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BookmarkViewModel_HiltModules.KeyModule.class,
          CannotOpenLinkAlertViewModel_HiltModules.KeyModule.class,
          CategorySelectionViewModel_HiltModules.KeyModule.class,
          ChapterMenuViewModel_HiltModules.KeyModule.class,
          ChirpAppViewModel_HiltModules.KeyModule.class,
          DarkModeViewModel_HiltModules.KeyModule.class,
          DevFeatureSwitchesScreenViewModel_HiltModules.KeyModule.class,
          DevMenuViewModel_HiltModules.KeyModule.class,
          DownloadCleaningPromptViewModel_HiltModules.KeyModule.class,
          DownloadableViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LibraryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MainScreensViewModel_HiltModules.KeyModule.class,
          MigratoryAppLauncherViewModel_HiltModules.KeyModule.class,
          MiniplayerViewModel_HiltModules.KeyModule.class,
          PlayableViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PushPreferencesViewModel_HiltModules.KeyModule.class,
          ReauthEventsViewModel_HiltModules.KeyModule.class,
          RedownloadAlertViewModel_HiltModules.KeyModule.class,
          RemoteFeatureSwitchesEffectViewModel_HiltModules.KeyModule.class,
          ReviewAlertViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SortFilterViewModel_HiltModules.KeyModule.class,
          ThemeViewModel_HiltModules.KeyModule.class,
          VersionAndMessageCheckViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, which makes fragments children of the activity.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, alongside the fragment builder module.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC beside the activity builder module, so view models and
   * activities are siblings rather than parent and child.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so a new ActivityC can be built per activity instance while
   * the retained parent stays.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on SingletonC; this link is what hangs the retained component off the root graph.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, so services sit directly below the root with no activity in between.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
