/*
 * Builds and holds the app's object graph with Dagger and Hilt: one application-wide component,
 * plus child components for the activity-retained scope, activities, fragments, views, view models
 * and services. Each child keeps a reference to its parents, so an activity or ViewModel gets
 * shared repositories, DAOs, the tracker and the player from the one SingletonCImpl. Scoped
 * bindings sit behind DoubleCheck or SingleCheck wrappers around a SwitchingProvider whose integer
 * id picks the constructor call, so nothing is built until first asked for. Unscoped bindings are
 * plain methods that build a new object on every call. The Builder needs an
 * ApplicationContextModule before build(), and MainApplication and MainActivity get their fields
 * through the inject methods.
 */
package com.cyvimex.chirp;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao;
import com.cyvimex.chirp.appsflyer.AppsFlyerReduxEventsMigrator;
import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository;
import com.cyvimex.chirp.kingfisher.ListenedDayDao;
import com.cyvimex.chirp.kingfisher.ListenedDayEventDao;
import com.cyvimex.chirp.kingfisher.ListenedDayEventRepository;
import com.cyvimex.chirp.kingfisher.ListenedDayRepository;
import com.cyvimex.chirp.kingfisher.ListenedDaysRecorder;
import com.cyvimex.chirp.kingfisher.ListenedDaysSyncer;
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer;
import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository;
import com.cyvimex.chirp.kingfisher.ListeningSummaryDao;
import com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.PositionUpdateDao;
import com.cyvimex.chirp.kingfisher.PositionUpdateEventRepository;
import com.cyvimex.chirp.kingfisher.ReduxAudiobookDataImporter;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventRepository;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager;
import com.cyvimex.chirp.kingfisher.core.ApolloClientFactory;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;
import com.cyvimex.chirp.kingfisher.core.KingfisherNetworkWatcher;
import com.cyvimex.chirp.kingfisher.core.PelderaApolloClient;
import com.cyvimex.chirp.kingfisher.core.downloads.AudioEngineDataRemover;
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler;
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventRecorder;
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventTracker;
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndexModule_ProvideDownloadIndexFactory;
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.FrozenMediaUrlEncryptor;
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.KingfisherDownloadedTrackEncryptorScheduler;
import com.cyvimex.chirp.kingfisher.core.mediasession.ExoPlayerModule_ProvideExoPlayerFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideAppConfigDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideBookmarkDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideBookmarkEventDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideClientEventDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideLibraryDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideListenedDayDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideListenedDayEventDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideListeningSummaryDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvidePositionUpdateDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideRemoteFeatureSwitchDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideTagDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvideUserDataDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DaoModule_ProvidesAppsFlyerEventDaoFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.DatabaseModule_ProvideDatabaseFactory;
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.TagDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker;
import com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker_AssistedFactory;
import com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker;
import com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker_AssistedFactory;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.session.Session;
import com.cyvimex.chirp.tracking.ClientEventDao;
import com.cyvimex.chirp.tracking.ClientEventRepository;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel;
import com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.ChirpAppViewModel;
import com.cyvimex.chirp.ui.ChirpAppViewModel_HiltModules;
import com.cyvimex.chirp.ui.ChirpAppViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.ChirpAppViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel;
import com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel_HiltModules;
import com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.DownloadableViewModel;
import com.cyvimex.chirp.ui.DownloadableViewModel_HiltModules;
import com.cyvimex.chirp.ui.DownloadableViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.DownloadableViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.MainScreensViewModel;
import com.cyvimex.chirp.ui.MainScreensViewModel_HiltModules;
import com.cyvimex.chirp.ui.MainScreensViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.MainScreensViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel;
import com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel_HiltModules;
import com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.PlayableViewModel;
import com.cyvimex.chirp.ui.PlayableViewModel_HiltModules;
import com.cyvimex.chirp.ui.PlayableViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.PlayableViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.RedownloadAlertViewModel;
import com.cyvimex.chirp.ui.RedownloadAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.RedownloadAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.RedownloadAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.ReviewManagerModule_ProvidesReviewManagerFactory;
import com.cyvimex.chirp.ui.ServerMessageRepository;
import com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel;
import com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel_HiltModules;
import com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel;
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel;
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.BookmarkViewModel;
import com.cyvimex.chirp.ui.audiobook.BookmarkViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.BookmarkViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel;
import com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.auth.AuthViewModel;
import com.cyvimex.chirp.ui.auth.AuthViewModel_HiltModules;
import com.cyvimex.chirp.ui.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.categories.CategorySelectionViewModel;
import com.cyvimex.chirp.ui.categories.CategorySelectionViewModel_HiltModules;
import com.cyvimex.chirp.ui.categories.CategorySelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.categories.CategorySelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.effects.ReauthEventsViewModel;
import com.cyvimex.chirp.ui.effects.ReauthEventsViewModel_HiltModules;
import com.cyvimex.chirp.ui.effects.ReauthEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.effects.ReauthEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel;
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel_HiltModules;
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.home.HomeViewModel;
import com.cyvimex.chirp.ui.home.HomeViewModel_HiltModules;
import com.cyvimex.chirp.ui.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.library.LibraryViewModel;
import com.cyvimex.chirp.ui.library.LibraryViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.library.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.library.SearchViewModel;
import com.cyvimex.chirp.ui.library.SearchViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.library.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.library.SortFilterViewModel;
import com.cyvimex.chirp.ui.library.SortFilterViewModel_HiltModules;
import com.cyvimex.chirp.ui.library.SortFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.library.SortFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel;
import com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel_HiltModules;
import com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.observables.DownloadStatusIndex;
import com.cyvimex.chirp.ui.observables.OverallPositionObservable;
import com.cyvimex.chirp.ui.player.PlayerViewModel;
import com.cyvimex.chirp.ui.player.PlayerViewModel_HiltModules;
import com.cyvimex.chirp.ui.player.PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.player.PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.profile.ProfileViewModel;
import com.cyvimex.chirp.ui.profile.ProfileViewModel_HiltModules;
import com.cyvimex.chirp.ui.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.review.ReviewAlertViewModel;
import com.cyvimex.chirp.ui.review.ReviewAlertViewModel_HiltModules;
import com.cyvimex.chirp.ui.review.ReviewAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.review.ReviewAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DarkModeViewModel;
import com.cyvimex.chirp.ui.settings.DarkModeViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DarkModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DarkModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel;
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DevMenuViewModel;
import com.cyvimex.chirp.ui.settings.DevMenuViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.DevMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.settings.DevMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.settings.PushPreferencesRepository;
import com.cyvimex.chirp.ui.settings.PushPreferencesViewModel;
import com.cyvimex.chirp.ui.settings.PushPreferencesViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.PushPreferencesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.settings.PushPreferencesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.settings.SettingsViewModel;
import com.cyvimex.chirp.ui.settings.SettingsViewModel_HiltModules;
import com.cyvimex.chirp.ui.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.theme.ThemeViewModel;
import com.cyvimex.chirp.ui.theme.ThemeViewModel_HiltModules;
import com.cyvimex.chirp.ui.theme.ThemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.cyvimex.chirp.ui.theme.ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.cyvimex.chirp.ui.utils.CoroutinesDispatchersModule_ProvidesIoDispatcherFactory;
import com.cyvimex.chirp.ui.utils.StatsFsProvider_ProvidesExternalStatFsFactory;
import com.cyvimex.chirp.ui.utils.StatsFsProvider_ProvidesInternalStatFsFactory;
import com.cyvimex.chirp.utils.ExternalUrlHelper;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * The constructor is private and nothing here calls it; the static builder() below is the only
   * entry point.
   */
  private DaggerMainApplication_HiltComponents_SingletonC() {}

  /**
   * Each call returns an independent Builder. Each build() on it yields a separate graph with its
   * own set of singletons, so the app must keep and reuse the component it built.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The only module the root component takes. Every binding that needs the application Context
     * reads it through ApplicationContextModule_ProvideContextFactory.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument fails here with a NullPointerException, at the setter, and not later
      // inside whichever provider first needs the Context.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MainApplication_HiltComponents.SingletonC build() {
      // If the setter was never called, checkBuilderRequirement throws IllegalStateException, so a
      // component without a Context cannot exist.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * The application-wide component. It owns every scoped Provider field and the unscoped factory
   * methods. The child component classes below reach these through their singletonCImpl reference.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * This self-reference is handed to each SwitchingProvider and child builder so that they can
     * read this component's provider fields and call its factory methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The Provider fields are not final because they are assigned inside initialize and
     * initialize2, not directly in the constructor. Both methods run before the constructor
     * returns, so no caller can see a null field.
     */
    private Provider<AccessibilityRepository> accessibilityRepositoryProvider;

    private Provider<AppsFlyerService> appsFlyerServiceProvider;

    private Provider<BookmarkManager> bookmarkManagerProvider;

    private Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

    private Provider<DownloadStatusIndex> downloadStatusIndexProvider;

    /**
     * This field and the next are wrapped in SingleCheck, not DoubleCheck. SingleCheck caches the
     * first value it sees but takes no lock, so two threads racing on the first get() could each
     * build a factory, and one result wins.
     */
    private Provider<DurationSleepTimerWorker_AssistedFactory> durationSleepTimerWorker_AssistedFactoryProvider;

    private Provider<EndOfChapterSleepTimerWorker_AssistedFactory> endOfChapterSleepTimerWorker_AssistedFactoryProvider;

    private Provider<ErrorReportCreator> errorReportCreatorProvider;

    private Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider;

    private Provider<KingfisherLibraryActionsRepository> kingfisherLibraryActionsRepositoryProvider;

    private Provider<KingfisherNetworkWatcher> kingfisherNetworkWatcherProvider;

    private Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider;

    private Provider<LifecycleEventsRepository> lifecycleEventsRepositoryProvider;

    private Provider<ListenedDaysRecorder> listenedDaysRecorderProvider;

    private Provider<ListenedDaysSyncer> listenedDaysSyncerProvider;

    private Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider;

    private Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider;

    private Provider<PelderaKingfisherAdapter> pelderaKingfisherAdapterProvider;

    private Provider<NetworkRepository> networkRepositoryProvider;

    private Provider<OnLaunchAppMigrator> onLaunchAppMigratorProvider;

    private Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

    private Provider<AppConfigDao> provideAppConfigDaoProvider;

    private Provider<BookmarkDao> provideBookmarkDaoProvider;

    private Provider<BookmarkEventDao> provideBookmarkEventDaoProvider;

    private Provider<ClientEventDao> provideClientEventDaoProvider;

    /**
     * Every DAO case in SwitchingProvider calls provideDatabaseProvider.get(). As a result, all
     * DAOs come from the one KingfisherDatabase this provider builds, and the first DAO request
     * opens it.
     */
    private Provider<KingfisherDatabase> provideDatabaseProvider;

    /**
     * Scoped with DoubleCheck, so the whole app shares one ExoPlayer instance. Only exoPlayer()
     * reads this provider.
     */
    private Provider<ExoPlayer> provideExoPlayerProvider;

    private Provider<LibraryDao> provideLibraryDaoProvider;

    private Provider<ListenedDayDao> provideListenedDayDaoProvider;

    private Provider<ListenedDayEventDao> provideListenedDayEventDaoProvider;

    private Provider<ListeningSummaryDao> provideListeningSummaryDaoProvider;

    private Provider<PositionUpdateDao> providePositionUpdateDaoProvider;

    private Provider<RemoteFeatureSwitchDao> provideRemoteFeatureSwitchDaoProvider;

    private Provider<TagDao> provideTagDaoProvider;

    private Provider<UserDataDao> provideUserDataDaoProvider;

    private Provider<AppsFlyerEventDao> providesAppsFlyerEventDaoProvider;

    private Provider<PushService> pushServiceProvider;

    private Provider<ServerMessageRepository> serverMessageRepositoryProvider;

    private Provider<Tracker> trackerProvider;

    /**
     * The module is stored before either initialize call because the SwitchingProvider cases read
     * singletonCImpl.applicationContextModule when they build Context-based objects.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Splitting the assignments over two methods has no ordering effect. SwitchingProviders look
      // up the fields only inside get(), and both methods finish before anyone can call get().
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Keys are fully qualified worker class names. The worker factory matches them against the
     * class name WorkManager passes in, so renaming or moving either worker class without changing
     * its string here means the factory no longer finds that worker.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
      // The raw casts are needed because the fields are dagger.internal.Provider of a concrete
      // factory type, while the map's value type is javax.inject.Provider of the
      // WorkerAssistedFactory wildcard.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker", (javax.inject.Provider) durationSleepTimerWorker_AssistedFactoryProvider, "com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker", (javax.inject.Provider) endOfChapterSleepTimerWorker_AssistedFactoryProvider);
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // A new HiltWorkerFactory and map are built on each call. In this file the only caller is
      // injectMainApplication2, so MainApplication holds the single instance that injection
      // creates.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private Session session() {
      // Unscoped: every call wraps the application Context in a new Session. Tracker, PushService,
      // ExternalUrlHelper, AuthRepository and every Apollo client each get their own.
      return new Session(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private AppConfigRepository appConfigRepository() {
      // A new AppConfigRepository on each call, over the shared AppConfigDao and the IO
      // dispatcher. State it keeps in the DAO is shared; anything it holds in memory is per
      // instance.
      return new AppConfigRepository(provideAppConfigDaoProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private ClientEventRepository clientEventRepository() {
      // Built only for the Tracker case, so in practice one ClientEventRepository exists, owned by
      // the singleton Tracker.
      return new ClientEventRepository(provideClientEventDaoProvider.get());
    }

    private OnLaunchDownloadFailureResetter onLaunchDownloadFailureResetter() {
      // OnStartupWork is its only consumer, so one resetter is made for each MainApplication
      // injection.
      return new OnLaunchDownloadFailureResetter(provideUserDataDaoProvider.get());
    }

    private ListenedDayRepository listenedDayRepository() {
      // Unscoped. ListeningAccomplishmentsSyncer, ListenedDaysRecorder and ListenedDaysSyncer each
      // receive a separate ListenedDayRepository, and all of them read and write through the one
      // shared ListenedDayDao.
      return new ListenedDayRepository(provideListenedDayDaoProvider.get());
    }

    private ListenedDayEventRepository listenedDayEventRepository() {
      // Used only by the ListenedDaysSyncer case, so the singleton syncer owns the single
      // instance.
      return new ListenedDayEventRepository(provideListenedDayEventDaoProvider.get());
    }

    /**
     * AuthRepository is unscoped. Every call builds a fresh Session, AppConfigRepository,
     * RemoteFeatureSwitchRepository and KingfisherPelderaApi, alongside the shared broker, push
     * service and accomplishments syncer. Each ViewModel and repository that takes an
     * AuthRepository receives a separate one. Anything it keeps in memory, as opposed to in the
     * shared DAOs, is not visible to the others.
     */
    private AuthRepository authRepository() {
      // Counted through the calls, one authRepository() once the singletons exist makes three
      // Session objects, two KingfisherPelderaApi and two Apollo clients. The first Session comes
      // from session(); the second and third come from the pelderaApolloClient() behind the
      // remoteFeatureSwitchRepository() API and the pelderaApi() argument. It also makes one
      // AppConfigRepository and one RemoteFeatureSwitchRepository.
      return new AuthRepository(session(), appConfigRepository(), kingfisherCoreBrokerRepositoryProvider.get(), remoteFeatureSwitchRepository(), pelderaApi(), pushServiceProvider.get(), listeningAccomplishmentsSyncerProvider.get());
    }

    private ReduxAudiobookDataImporter reduxAudiobookDataImporter() {
      // Only the OnLaunchAppMigrator case uses this. Building the migrator therefore also builds
      // an AuthRepository, which on first use pulls in the broker, PushService and the
      // ListeningAccomplishmentsSyncer chain.
      return new ReduxAudiobookDataImporter(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideLibraryDaoProvider.get(), provideUserDataDaoProvider.get(), provideAppConfigDaoProvider.get(), authRepository(), provideBookmarkDaoProvider.get());
    }

    private AppsFlyerReduxEventsMigrator appsFlyerReduxEventsMigrator() {
      // Shares the scoped AppsFlyerEventDao with AppsFlyerService, so events the migrator writes
      // go into the same table the service reads.
      return new AppsFlyerReduxEventsMigrator(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), providesAppsFlyerEventDaoProvider.get());
    }

    private BookmarkEventRepository bookmarkEventRepository() {
      // Used only by the BookmarkManager case, so the singleton BookmarkManager holds the one
      // BookmarkEventRepository.
      return new BookmarkEventRepository(provideBookmarkEventDaoProvider.get());
    }

    private PositionUpdateEventRepository positionUpdateEventRepository() {
      // Used only by the PelderaKingfisherAdapter case, so the singleton adapter owns the only
      // PositionUpdateEventRepository.
      return new PositionUpdateEventRepository(providePositionUpdateDaoProvider.get());
    }

    private ReviewManager reviewManager() {
      // A new ReviewManager per call from the module. The only consumer is the
      // LifecycleActionsRepository case, which is scoped, so one is kept.
      return ReviewManagerModule_ProvidesReviewManagerFactory.providesReviewManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private FinishedBooksHandler finishedBooksHandler() {
      // Unscoped. OnStartupWork and each SettingsViewModel get their own handler with its own
      // AppConfigRepository, but all share the scoped LibraryDao, DownloadActionsRepository and
      // Tracker.
      return new FinishedBooksHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), appConfigRepository(), provideLibraryDaoProvider.get(), downloadActionsRepositoryProvider.get(), trackerProvider.get());
    }

    private AudioEngineDataRemover audioEngineDataRemover() {
      // Built fresh for each OnStartupWork. It holds the shared Tracker and the application
      // Context.
      return new AudioEngineDataRemover(trackerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private KingfisherDownloadedTrackEncryptorScheduler kingfisherDownloadedTrackEncryptorScheduler() {
      // The download index module is called separately here and in frozenMediaUrlEncryptor().
      // Whether the two calls return the same index depends on that module, not on this component.
      return new KingfisherDownloadedTrackEncryptorScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), trackerProvider.get(), KingfisherDownloadIndexModule_ProvideDownloadIndexFactory.provideDownloadIndex());
    }

    private FrozenMediaUrlEncryptor frozenMediaUrlEncryptor() {
      // Same inputs as the scheduler above: Context, the scoped Tracker and its own
      // provideDownloadIndex() call.
      return new FrozenMediaUrlEncryptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), trackerProvider.get(), KingfisherDownloadIndexModule_ProvideDownloadIndexFactory.provideDownloadIndex());
    }

    private OnStartupWork onStartupWork() {
      // Evaluating these arguments forces many scoped providers at once: the migrator,
      // BookmarkManager, PelderaKingfisherAdapter, ListenedDaysSyncer, the database,
      // LifecycleActionsRepository (and through it the library, download and server-message
      // repositories), accessibility, push and the accomplishments syncer. MainApplication
      // injection therefore opens the database and builds most singletons before it returns.
      return new OnStartupWork(onLaunchDownloadFailureResetter(), onLaunchAppMigratorProvider.get(), trackerProvider.get(), bookmarkManagerProvider.get(), pelderaKingfisherAdapterProvider.get(), listenedDaysSyncerProvider.get(), remoteFeatureSwitchRepository(), provideDatabaseProvider.get(), lifecycleActionsRepositoryProvider.get(), accessibilityRepositoryProvider.get(), pushServiceProvider.get(), finishedBooksHandler(), audioEngineDataRemover(), kingfisherDownloadedTrackEncryptorScheduler(), frozenMediaUrlEncryptor(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), listeningAccomplishmentsSyncerProvider.get());
    }

    /**
     * Each call makes a new Apollo client with its own Session and its own ApolloClientFactory.
     * pelderaApi() calls this, so every API consumer holds a separate client instance.
     */
    private PelderaApolloClient pelderaApolloClient() {
      return new PelderaApolloClient(session(), new ApolloClientFactory());
    }

    private GooglePlayBillingLinkLauncher googlePlayBillingLinkLauncher() {
      // Unscoped launcher from its module. Only externalUrlHelper() calls this, so each
      // ExternalUrlHelper carries its own launcher.
      return GooglePlayBillingLinkLauncherModule_ProvideLauncherFactory.provideLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The int passed to each SwitchingProvider must match a case in SwitchingProvider.get(). The
     * ids are not in field order; for example, the database is id 4 but is assigned before
     * UserDataDao, id 3. Order here does not matter because no get() runs until the constructor
     * has finished.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The broker needs only the Context. It is shared by PlayerActionsRepository,
      // DownloadActionsRepository, AuthRepository, the end-of-chapter worker and several
      // ViewModels.
      this.kingfisherCoreBrokerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<KingfisherCoreBrokerRepository>(singletonCImpl, 2));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<KingfisherDatabase>(singletonCImpl, 4));
      this.provideUserDataDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDataDao>(singletonCImpl, 3));
      this.provideAppConfigDaoProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigDao>(singletonCImpl, 5));
      this.networkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkRepository>(singletonCImpl, 6));
      this.playerActionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlayerActionsRepository>(singletonCImpl, 1));
      this.durationSleepTimerWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DurationSleepTimerWorker_AssistedFactory>(singletonCImpl, 0));
      this.endOfChapterSleepTimerWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<EndOfChapterSleepTimerWorker_AssistedFactory>(singletonCImpl, 7));
      this.provideClientEventDaoProvider = DoubleCheck.provider(new SwitchingProvider<ClientEventDao>(singletonCImpl, 9));
      // Worked trace of the first trackerProvider.get(): DoubleCheck calls SwitchingProvider id 8.
      // That builds a Session, then appConfigRepository() calls provideAppConfigDaoProvider.get()
      // (id 5). That in turn calls provideDatabaseProvider.get() (id 4), which opens the database.
      // Later get() calls return the cached Tracker without touching any of these.
      this.trackerProvider = DoubleCheck.provider(new SwitchingProvider<Tracker>(singletonCImpl, 8));
      this.provideLibraryDaoProvider = DoubleCheck.provider(new SwitchingProvider<LibraryDao>(singletonCImpl, 11));
      this.pushServiceProvider = DoubleCheck.provider(new SwitchingProvider<PushService>(singletonCImpl, 12));
      this.provideListeningSummaryDaoProvider = DoubleCheck.provider(new SwitchingProvider<ListeningSummaryDao>(singletonCImpl, 14));
      this.provideListenedDayDaoProvider = DoubleCheck.provider(new SwitchingProvider<ListenedDayDao>(singletonCImpl, 16));
      this.provideListenedDayEventDaoProvider = DoubleCheck.provider(new SwitchingProvider<ListenedDayEventDao>(singletonCImpl, 18));
      // The syncer (17) is assigned before the recorder (15) and the accomplishments syncer (13)
      // that depend on it. Since lookups are lazy, swapping these lines would not change
      // behaviour.
      this.listenedDaysSyncerProvider = DoubleCheck.provider(new SwitchingProvider<ListenedDaysSyncer>(singletonCImpl, 17));
      this.listeningStreaksRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ListeningStreaksRepository>(singletonCImpl, 19));
      this.listenedDaysRecorderProvider = DoubleCheck.provider(new SwitchingProvider<ListenedDaysRecorder>(singletonCImpl, 15));
      this.listeningAccomplishmentsSyncerProvider = DoubleCheck.provider(new SwitchingProvider<ListeningAccomplishmentsSyncer>(singletonCImpl, 13));
      this.provideBookmarkDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkDao>(singletonCImpl, 20));
      this.providesAppsFlyerEventDaoProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerEventDao>(singletonCImpl, 21));
      this.onLaunchAppMigratorProvider = DoubleCheck.provider(new SwitchingProvider<OnLaunchAppMigrator>(singletonCImpl, 10));
      this.provideBookmarkEventDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkEventDao>(singletonCImpl, 23));
      this.bookmarkManagerProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkManager>(singletonCImpl, 22));
      this.providePositionUpdateDaoProvider = DoubleCheck.provider(new SwitchingProvider<PositionUpdateDao>(singletonCImpl, 25));
    }

    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // initialize2 continues the same scheme for the remaining scoped bindings, ids 24 and 26 to
      // 38. It depends on nothing set in initialize beyond the fields the providers read at get()
      // time.
      this.pelderaKingfisherAdapterProvider = DoubleCheck.provider(new SwitchingProvider<PelderaKingfisherAdapter>(singletonCImpl, 24));
      this.lifecycleEventsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LifecycleEventsRepository>(singletonCImpl, 29));
      this.downloadActionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DownloadActionsRepository>(singletonCImpl, 28));
      this.kingfisherLibraryActionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<KingfisherLibraryActionsRepository>(singletonCImpl, 27));
      // One ServerMessageRepository is shared by LifecycleActionsRepository and each
      // VersionAndMessageCheckViewModel, so messages stored through one are seen by the other.
      this.serverMessageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ServerMessageRepository>(singletonCImpl, 30));
      this.lifecycleActionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LifecycleActionsRepository>(singletonCImpl, 26));
      this.accessibilityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccessibilityRepository>(singletonCImpl, 31));
      this.appsFlyerServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerService>(singletonCImpl, 32));
      this.provideTagDaoProvider = DoubleCheck.provider(new SwitchingProvider<TagDao>(singletonCImpl, 33));
      this.kingfisherNetworkWatcherProvider = DoubleCheck.provider(new SwitchingProvider<KingfisherNetworkWatcher>(singletonCImpl, 34));
      this.provideExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayer>(singletonCImpl, 35));
      this.provideRemoteFeatureSwitchDaoProvider = DoubleCheck.provider(new SwitchingProvider<RemoteFeatureSwitchDao>(singletonCImpl, 36));
      // DownloadStatusIndex is scoped, so every DownloadableViewModel observes the same index
      // built over the shared broker.
      this.downloadStatusIndexProvider = DoubleCheck.provider(new SwitchingProvider<DownloadStatusIndex>(singletonCImpl, 37));
      // ErrorReportCreator is scoped; SettingsViewModel instances share it, along with its own
      // AppConfigRepository.
      this.errorReportCreatorProvider = DoubleCheck.provider(new SwitchingProvider<ErrorReportCreator>(singletonCImpl, 38));
    }

    @Override
    public void injectMainApplication(MainApplication mainApplication) {
      // Delegates to the method that sets each field. Its returned instance is discarded because
      // Hilt calls this for its side effects on the given object.
      injectMainApplication2(mainApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set leaves this Hilt fragment-context option at its default behaviour.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new builder and, once built, a new ActivityRetainedCImpl tied to this
      // singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service gets its own ServiceCImpl through a new builder; the singleton graph stays
      // shared.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * This binding is unscoped even though it is exposed on the component. Each call returns a new
     * KingfisherPelderaApi over a new client, so a caller that needs one shared instance must
     * keep the one it received.
     */
    @Override
    public KingfisherPelderaApi pelderaApi() {
      // Scoped singletons that hold their own instance include PushService,
      // ListeningAccomplishmentsSyncer, ListenedDaysSyncer, BookmarkManager,
      // PelderaKingfisherAdapter, ServerMessageRepository and KingfisherLibraryActionsRepository;
      // the last holds two, one directly and one inside its KingfisherLibrary.
      return new KingfisherPelderaApi(pelderaApolloClient());
    }

    @Override
    public KingfisherLibrary kingfisherLibrary() {
      // Unscoped: each call builds a KingfisherLibrary with its own pelderaApi() and
      // AppConfigRepository. The download, player, tracker and DAO arguments are the shared scoped
      // ones. KingfisherLibraryActionsRepository keeps the one it receives.
      return new KingfisherLibrary(pelderaApi(), downloadActionsRepositoryProvider.get(), playerActionsRepositoryProvider.get(), appConfigRepository(), trackerProvider.get(), provideUserDataDaoProvider.get(), provideLibraryDaoProvider.get(), provideBookmarkDaoProvider.get(), provideTagDaoProvider.get());
    }

    @Override
    public Tracker tracker() {
      // Returns the same scoped Tracker that MainApplication and every ViewModel receive, building
      // it on first call as traced in initialize.
      return trackerProvider.get();
    }

    @Override
    public KingfisherDownloadEventRecorder kingfisherDownloadEventRecorder() {
      // A new recorder per call over the shared LibraryDao and UserDataDao. A caller that needs
      // one recorder must keep it.
      return new KingfisherDownloadEventRecorder(provideLibraryDaoProvider.get(), provideUserDataDaoProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    @Override
    public KingfisherDownloadEventTracker kingfisherDownloadEventTracker() {
      // Unscoped wrapper around the shared Tracker; each call gives a distinct object.
      return new KingfisherDownloadEventTracker(trackerProvider.get());
    }

    @Override
    public KingfisherNetworkWatcher kingfisherNetworkWatcher() {
      // This accessor and the DAO, adapter, player and broker accessors below return the scoped
      // instances, the same objects other bindings in this graph receive.
      return kingfisherNetworkWatcherProvider.get();
    }

    @Override
    public PelderaKingfisherAdapter pelderaKingfisherAdapter() {
      return pelderaKingfisherAdapterProvider.get();
    }

    @Override
    public PlayerActionsRepository playerActionsRepository() {
      return playerActionsRepositoryProvider.get();
    }

    @Override
    public androidx.media3.exoplayer.ExoPlayer exoPlayer() {
      return provideExoPlayerProvider.get();
    }

    @Override
    public LibraryDao libraryDao() {
      return provideLibraryDaoProvider.get();
    }

    @Override
    public UserDataDao userDataDao() {
      return provideUserDataDaoProvider.get();
    }

    @Override
    public ListenedDaysRecorder listenedDaysRecorder() {
      return listenedDaysRecorderProvider.get();
    }

    @Override
    public RemoteFeatureSwitchRepository remoteFeatureSwitchRepository() {
      // Unscoped, with its own pelderaApi() each time. Many consumers call it: AuthRepository,
      // OnStartupWork, the accomplishments syncer, DownloadActionsRepository, ChirpAppViewModel
      // and SettingsViewModel. Feature switch values saved through the shared DAO are common to
      // all; in-memory state is not.
      return new RemoteFeatureSwitchRepository(pelderaApi(), provideRemoteFeatureSwitchDaoProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    @Override
    public KingfisherCoreBrokerRepository kingfisherCoreBrokerRepository() {
      return kingfisherCoreBrokerRepositoryProvider.get();
    }

    private MainApplication injectMainApplication2(MainApplication instance) {
      // The worker factory is set first. Its map holds the SingleCheck providers themselves, not
      // factory instances, so the factories are created lazily when WorkManager first asks for a
      // worker.
      MainApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      MainApplication_MembersInjector.injectTracker(instance, trackerProvider.get());
      // onStartupWork() runs its whole constructor graph here, during injection; see
      // onStartupWork() for what that builds.
      MainApplication_MembersInjector.injectOnStartupWork(instance, onStartupWork());
      MainApplication_MembersInjector.injectAppsFlyerService(instance, appsFlyerServiceProvider.get());
      // PushService is the same scoped instance that OnStartupWork, CategorySelectionViewModel and
      // DevMenuViewModel receive.
      MainApplication_MembersInjector.injectPushService(instance, pushServiceProvider.get());
      return instance;
    }

    /**
     * One provider class serves every scoped binding of the root component. It caches nothing
     * itself: each get() runs the construction for its id, and the DoubleCheck or SingleCheck
     * wrapper around it does the caching. Every instance in this file is wrapped.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the switch case and must equal the number given in initialize or initialize2 for
       * the matching field.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Dependencies are read through the singleton's provider fields, so building one case can
        // trigger others first. Java evaluates constructor arguments left to right, which fixes
        // the order of those nested builds.
        switch (id) {
          case 0: // com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker_AssistedFactory
          // The returned factory is stateless apart from the component reference. Each create()
          // call makes a new worker and fetches the scoped PlayerActionsRepository at that moment,
          // not when the factory is built.
          return (T) new DurationSleepTimerWorker_AssistedFactory() {
            @Override
            public DurationSleepTimerWorker create(Context appContext,
                WorkerParameters workerParams) {
              return new DurationSleepTimerWorker(appContext, workerParams, singletonCImpl.playerActionsRepositoryProvider.get());
            }
          };

          case 1: // com.cyvimex.chirp.kingfisher.PlayerActionsRepository
          // The first get() builds the broker, UserDataDao (opening the database), AppConfigDao,
          // NetworkRepository and then the repository itself. Every later consumer, including both
          // sleep timer workers, shares this instance.
          return (T) new PlayerActionsRepository(singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), singletonCImpl.provideUserDataDaoProvider.get(), singletonCImpl.provideAppConfigDaoProvider.get(), singletonCImpl.networkRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
          // Only the application Context is needed, so getting the broker never opens the
          // database.
          return (T) new KingfisherCoreBrokerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
          // Calls the database provider, so the first UserDataDao request creates the
          // KingfisherDatabase if no other DAO has yet.
          return (T) DaoModule_ProvideUserDataDaoFactory.provideUserDataDao(singletonCImpl.provideDatabaseProvider.get());

          case 4: // com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
          // The module receives only the Context. DoubleCheck makes sure exactly one database
          // object is created even if two threads ask at once.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.cyvimex.chirp.AppConfigDao
          return (T) DaoModule_ProvideAppConfigDaoFactory.provideAppConfigDao(singletonCImpl.provideDatabaseProvider.get());

          case 6: // com.cyvimex.chirp.kingfisher.NetworkRepository
          return (T) new NetworkRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker_AssistedFactory
          // Like the duration factory, but each worker also gets the scoped broker alongside the
          // player repository.
          return (T) new EndOfChapterSleepTimerWorker_AssistedFactory() {
            @Override
            public EndOfChapterSleepTimerWorker create(Context appContext,
                WorkerParameters workerParams) {
              return new EndOfChapterSleepTimerWorker(appContext, workerParams, singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get());
            }
          };

          case 8: // com.cyvimex.chirp.tracking.Tracker
          // The Tracker owns its own Session, AppConfigRepository and ClientEventRepository. These
          // are separate objects from those any other consumer holds, although the DAOs underneath
          // are shared.
          return (T) new Tracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.session(), singletonCImpl.appConfigRepository(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.clientEventRepository());

          case 9: // com.cyvimex.chirp.tracking.ClientEventDao
          return (T) DaoModule_ProvideClientEventDaoFactory.provideClientEventDao(singletonCImpl.provideDatabaseProvider.get());

          case 10: // com.cyvimex.chirp.OnLaunchAppMigrator
          // Building the migrator evaluates reduxAudiobookDataImporter() and
          // appsFlyerReduxEventsMigrator() right away, so the first get() creates an
          // AuthRepository and everything that repository needs.
          return (T) new OnLaunchAppMigrator(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.reduxAudiobookDataImporter(), singletonCImpl.appsFlyerReduxEventsMigrator());

          case 11: // com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
          return (T) DaoModule_ProvideLibraryDaoFactory.provideLibraryDao(singletonCImpl.provideDatabaseProvider.get());

          case 12: // com.cyvimex.chirp.PushService
          // PushService gets its own API client and Session. Being scoped, it builds these once
          // for the life of the component.
          return (T) new PushService(singletonCImpl.pelderaApi(), singletonCImpl.session());

          case 13: // com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer
          // First get() runs the chain 13 → 15 → 17 → 19: a ListenedDaysRecorder that needs a
          // ListenedDaysSyncer and ListeningStreaksRepository is built before the syncer object
          // itself. The recorder and this syncer end up holding the same scoped streaks
          // repository.
          return (T) new ListeningAccomplishmentsSyncer(singletonCImpl.pelderaApi(), singletonCImpl.provideListeningSummaryDaoProvider.get(), singletonCImpl.listenedDaysRecorderProvider.get(), singletonCImpl.listenedDayRepository(), singletonCImpl.listeningStreaksRepositoryProvider.get(), singletonCImpl.remoteFeatureSwitchRepository());

          case 14: // com.cyvimex.chirp.kingfisher.ListeningSummaryDao
          return (T) DaoModule_ProvideListeningSummaryDaoFactory.provideListeningSummaryDao(singletonCImpl.provideDatabaseProvider.get());

          case 15: // com.cyvimex.chirp.kingfisher.ListenedDaysRecorder
          // The recorder, the accomplishments syncer, HomeViewModel and ProfileViewModel all share
          // the scoped ListeningStreaksRepository, so a streak change seen by one is seen by all.
          return (T) new ListenedDaysRecorder(singletonCImpl.listenedDayRepository(), singletonCImpl.listenedDaysSyncerProvider.get(), singletonCImpl.listeningStreaksRepositoryProvider.get());

          case 16: // com.cyvimex.chirp.kingfisher.ListenedDayDao
          return (T) DaoModule_ProvideListenedDayDaoFactory.provideListenedDayDao(singletonCImpl.provideDatabaseProvider.get());

          case 17: // com.cyvimex.chirp.kingfisher.ListenedDaysSyncer
          // The syncer holds its own API client and listened-day repositories, plus the shared
          // NetworkRepository used by the other network-aware bindings.
          return (T) new ListenedDaysSyncer(singletonCImpl.pelderaApi(), singletonCImpl.listenedDayRepository(), singletonCImpl.listenedDayEventRepository(), singletonCImpl.networkRepositoryProvider.get());

          case 18: // com.cyvimex.chirp.kingfisher.ListenedDayEventDao
          return (T) DaoModule_ProvideListenedDayEventDaoFactory.provideListenedDayEventDao(singletonCImpl.provideDatabaseProvider.get());

          case 19: // com.cyvimex.chirp.kingfisher.ListeningStreaksRepository
          // Built over two shared DAOs and no API, so creating it never makes a network client.
          return (T) new ListeningStreaksRepository(singletonCImpl.provideListenedDayDaoProvider.get(), singletonCImpl.provideListeningSummaryDaoProvider.get());

          case 20: // com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
          return (T) DaoModule_ProvideBookmarkDaoFactory.provideBookmarkDao(singletonCImpl.provideDatabaseProvider.get());

          case 21: // com.cyvimex.chirp.appsflyer.AppsFlyerEventDao
          return (T) DaoModule_ProvidesAppsFlyerEventDaoFactory.providesAppsFlyerEventDao(singletonCImpl.provideDatabaseProvider.get());

          case 22: // com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager
          // Shared by BookmarkViewModel, PlayerViewModel and OnStartupWork, so all of them work
          // through one manager and one bookmark event repository.
          return (T) new BookmarkManager(singletonCImpl.provideBookmarkDaoProvider.get(), singletonCImpl.pelderaApi(), singletonCImpl.bookmarkEventRepository(), singletonCImpl.networkRepositoryProvider.get());

          case 23: // com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao
          return (T) DaoModule_ProvideBookmarkEventDaoFactory.provideBookmarkEventDao(singletonCImpl.provideDatabaseProvider.get());

          case 24: // com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter
          // Scoped adapter that owns its own API client and the only
          // PositionUpdateEventRepository.
          return (T) new PelderaKingfisherAdapter(singletonCImpl.pelderaApi(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.positionUpdateEventRepository());

          case 25: // com.cyvimex.chirp.kingfisher.PositionUpdateDao
          return (T) DaoModule_ProvidePositionUpdateDaoFactory.providePositionUpdateDao(singletonCImpl.provideDatabaseProvider.get());

          case 26: // com.cyvimex.chirp.LifecycleActionsRepository
          // The widest chain in the graph. First get() builds KingfisherLibraryActionsRepository
          // (27), which pulls in kingfisherLibrary(), DownloadActionsRepository (28) and
          // LifecycleEventsRepository (29). It also builds a ReviewManager, an AuthRepository,
          // ServerMessageRepository (30) and the Tracker.
          return (T) new LifecycleActionsRepository(singletonCImpl.provideUserDataDaoProvider.get(), singletonCImpl.reviewManager(), singletonCImpl.appConfigRepository(), singletonCImpl.kingfisherLibraryActionsRepositoryProvider.get(), singletonCImpl.authRepository(), singletonCImpl.serverMessageRepositoryProvider.get(), singletonCImpl.trackerProvider.get(), singletonCImpl.lifecycleEventsRepositoryProvider.get());

          case 27: // com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository
          // This repository ends up with two API clients: one inside the KingfisherLibrary
          // argument and one from the direct pelderaApi() call. The download, player and DAO
          // arguments are the same scoped objects the library holds.
          return (T) new KingfisherLibraryActionsRepository(singletonCImpl.kingfisherLibrary(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.pelderaApi(), singletonCImpl.downloadActionsRepositoryProvider.get(), singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.provideUserDataDaoProvider.get());

          case 28: // com.cyvimex.chirp.kingfisher.DownloadActionsRepository
          // Scoped, with nine constructor arguments. Its RemoteFeatureSwitchRepository and
          // AppConfigRepository are private to it, while the broker, network, player, library DAO,
          // tracker and lifecycle events repository are shared.
          return (T) new DownloadActionsRepository(singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.appConfigRepository(), singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.trackerProvider.get(), singletonCImpl.lifecycleEventsRepositoryProvider.get(), singletonCImpl.remoteFeatureSwitchRepository(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 29: // com.cyvimex.chirp.LifecycleEventsRepository
          // No dependencies, but being scoped makes it one shared channel: MainActivity,
          // LifecycleActionsRepository and DownloadActionsRepository all receive this same
          // instance.
          return (T) new LifecycleEventsRepository();

          case 30: // com.cyvimex.chirp.ui.ServerMessageRepository
          return (T) new ServerMessageRepository(singletonCImpl.pelderaApi(), singletonCImpl.provideAppConfigDaoProvider.get());

          case 31: // com.cyvimex.chirp.AccessibilityRepository
          // One instance built from the Context, shared by OnStartupWork and every
          // PushPreferencesViewModel.
          return (T) new AccessibilityRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.cyvimex.chirp.appsflyer.AppsFlyerService
          // Shared by MainApplication and the Auth, CategorySelection, Library and Player
          // ViewModels, so they all write events through one AppsFlyerEventDao.
          return (T) new AppsFlyerService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppConfigDaoProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesAppsFlyerEventDaoProvider.get(), singletonCImpl.trackerProvider.get());

          case 33: // com.cyvimex.chirp.kingfisher.core.persistence.TagDao
          return (T) DaoModule_ProvideTagDaoFactory.provideTagDao(singletonCImpl.provideDatabaseProvider.get());

          case 34: // com.cyvimex.chirp.kingfisher.core.KingfisherNetworkWatcher
          // The watcher holds the shared NetworkRepository and DownloadActionsRepository. Building
          // it therefore also builds the download repository chain if it does not exist yet.
          return (T) new KingfisherNetworkWatcher(singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.downloadActionsRepositoryProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 35: // androidx.media3.exoplayer.ExoPlayer
          // The module builds the player from the application Context. Only exoPlayer() requests
          // it, so the player is not created until that accessor is called.
          return (T) ExoPlayerModule_ProvideExoPlayerFactory.provideExoPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 36: // com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao
          return (T) DaoModule_ProvideRemoteFeatureSwitchDaoFactory.provideRemoteFeatureSwitchDao(singletonCImpl.provideDatabaseProvider.get());

          case 37: // com.cyvimex.chirp.ui.observables.DownloadStatusIndex
          // The index observes the shared broker. It is the only DownloadStatusIndex and is held
          // by every DownloadableViewModel.
          return (T) new DownloadStatusIndex(singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get());

          case 38: // com.cyvimex.chirp.ErrorReportCreator
          return (T) new ErrorReportCreator(singletonCImpl.appConfigRepository(), singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.provideUserDataDaoProvider.get());

          // Reached only if a SwitchingProvider was built with an id that has no case; an id added
          // in initialize needs a matching case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Hilt creates one of these per activity-retained scope. build() needs a SavedStateHandleHolder,
   * set with the setter below.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here at once with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called before build().
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Hilt keeps this component across configuration changes of an activity. It scopes only the
   * ActivityRetainedLifecycle; everything else comes from singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes one ActivityRetainedLifecycle per retained component, so every activity
      // and ViewModel built beneath it sees the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call yields a builder for a new ActivityCImpl that shares this retained component, so
      // a recreated activity gets new activity bindings but the same retained ones.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle, creating it on first call through SwitchingProvider id 0.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has the same id dispatch as the root SwitchingProvider, but with only one case: the retained
     * lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // The lifecycle module factory takes no arguments, so this case needs nothing from
          // either component it holds.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ActivityCImpl per activity. The Activity must be set before build().
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null Activity fails with NullPointerException here, not later in the component.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * The per-activity component. It offers the set of Hilt ViewModel keys and the ViewModel factory
   * hook, and it injects MainActivity's fields from the singleton component.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Holds one entry per Hilt ViewModel, 31 in all, keyed by class-name string. The 31 in
     * builderWithExpectedSize is only a sizing hint, but a repeated key makes Guava's build()
     * throw IllegalArgumentException. Adding a ViewModel means an entry here, an entry in
     * ViewModelCImpl's provider map and a SwitchingProvider case.
     */
    private ImmutableMap<String, Boolean> keySetMapOfClassOfAndBooleanBuilder() {
      return ImmutableMap.<String, Boolean>builderWithExpectedSize(31).put(AudiobookDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudiobookDetailsViewModel_HiltModules.KeyModule.provide()).put(AudiobookMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudiobookMenuViewModel_HiltModules.KeyModule.provide()).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide()).put(BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BookmarkViewModel_HiltModules.KeyModule.provide()).put(CannotOpenLinkAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CannotOpenLinkAlertViewModel_HiltModules.KeyModule.provide()).put(CategorySelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategorySelectionViewModel_HiltModules.KeyModule.provide()).put(ChapterMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChapterMenuViewModel_HiltModules.KeyModule.provide()).put(ChirpAppViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChirpAppViewModel_HiltModules.KeyModule.provide()).put(DarkModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DarkModeViewModel_HiltModules.KeyModule.provide()).put(DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DevFeatureSwitchesScreenViewModel_HiltModules.KeyModule.provide()).put(DevMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DevMenuViewModel_HiltModules.KeyModule.provide()).put(DownloadCleaningPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DownloadCleaningPromptViewModel_HiltModules.KeyModule.provide()).put(DownloadableViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DownloadableViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LibraryViewModel_HiltModules.KeyModule.provide()).put(MainScreensViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainScreensViewModel_HiltModules.KeyModule.provide()).put(MigratoryAppLauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MigratoryAppLauncherViewModel_HiltModules.KeyModule.provide()).put(MiniplayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MiniplayerViewModel_HiltModules.KeyModule.provide()).put(PlayableViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlayableViewModel_HiltModules.KeyModule.provide()).put(PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlayerViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(PushPreferencesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PushPreferencesViewModel_HiltModules.KeyModule.provide()).put(ReauthEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReauthEventsViewModel_HiltModules.KeyModule.provide()).put(RedownloadAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RedownloadAlertViewModel_HiltModules.KeyModule.provide()).put(RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemoteFeatureSwitchesEffectViewModel_HiltModules.KeyModule.provide()).put(ReviewAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReviewAlertViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(SortFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SortFilterViewModel_HiltModules.KeyModule.provide()).put(ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThemeViewModel_HiltModules.KeyModule.provide()).put(VersionAndMessageCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VersionAndMessageCheckViewModel_HiltModules.KeyModule.provide()).build();
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to the helper that sets both fields; its return value is not used.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new factory over a fresh key map and a new ViewModelCBuilder tied to the
      // activity-retained component, so ViewModels get the retained lifecycle, not this activity
      // instance.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // LazyClassKeyMap.of lets callers look up by Class while the map stores names. The
      // underlying map is rebuilt on every call because nothing here caches it.
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Every call returns a new builder; Hilt uses one builder per ViewModel it creates.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments built from here share this activity component and its retained parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached directly to the activity get a ViewCImpl that shares these parents.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Both values are root-scoped, so every MainActivity instance, including one recreated after
      // rotation, receives the same two repositories. The actions repository's first get() builds
      // the wide chain described at its case.
      MainActivity_MembersInjector.injectLifecycleEventsRepository(instance, singletonCImpl.lifecycleEventsRepositoryProvider.get());
      MainActivity_MembersInjector.injectLifecycleActionsRepository(instance, singletonCImpl.lifecycleActionsRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one FragmentCImpl per fragment, bound to the activity component that created the
   * builder.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null Fragment fails here with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * The per-fragment component. It adds no bindings of its own, and its ViewModel factory comes
   * from the activity.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragment ViewModels therefore use the same key set and retained component as the host
      // activity's ViewModels, which lets a fragment and its activity share an activity-scoped
      // ViewModel.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a builder for a view component nested under this fragment.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds a ViewWithFragmentCImpl; a View must be set before build().
   */
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View fails here with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * The component for views inside a fragment. It only carries references to its parents and
   * declares no bindings.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds a ViewCImpl for views attached to an activity without a fragment; a View must be set
   * before build().
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null View fails here with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view() was never called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * The component for views attached directly to an activity. It holds parent references only and
   * adds no bindings.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Hilt fills one of these for each ViewModel it creates. Both the SavedStateHandle and the
   * ViewModelLifecycle must be set before build().
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle fails here with NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      // The two checks run in order, so when both values are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Hilt creates one of these components per ViewModel instance. Its provider fields are plain
   * SwitchingProviders with no caching wrapper, so each get() builds a new ViewModel. Keeping one
   * ViewModel alive is left to Android's ViewModelStore.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * One provider field exists per ViewModel type. Each is assigned in initialize or initialize2
     * with the id of its case in SwitchingProvider.get().
     */
    private Provider<AudiobookDetailsViewModel> audiobookDetailsViewModelProvider;

    private Provider<AudiobookMenuViewModel> audiobookMenuViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BookmarkViewModel> bookmarkViewModelProvider;

    private Provider<CannotOpenLinkAlertViewModel> cannotOpenLinkAlertViewModelProvider;

    private Provider<CategorySelectionViewModel> categorySelectionViewModelProvider;

    private Provider<ChapterMenuViewModel> chapterMenuViewModelProvider;

    private Provider<ChirpAppViewModel> chirpAppViewModelProvider;

    private Provider<DarkModeViewModel> darkModeViewModelProvider;

    private Provider<DevFeatureSwitchesScreenViewModel> devFeatureSwitchesScreenViewModelProvider;

    private Provider<DevMenuViewModel> devMenuViewModelProvider;

    private Provider<DownloadCleaningPromptViewModel> downloadCleaningPromptViewModelProvider;

    private Provider<DownloadableViewModel> downloadableViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LibraryViewModel> libraryViewModelProvider;

    private Provider<MainScreensViewModel> mainScreensViewModelProvider;

    private Provider<MigratoryAppLauncherViewModel> migratoryAppLauncherViewModelProvider;

    private Provider<MiniplayerViewModel> miniplayerViewModelProvider;

    private Provider<PlayableViewModel> playableViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PushPreferencesViewModel> pushPreferencesViewModelProvider;

    private Provider<ReauthEventsViewModel> reauthEventsViewModelProvider;

    private Provider<RedownloadAlertViewModel> redownloadAlertViewModelProvider;

    private Provider<RemoteFeatureSwitchesEffectViewModel> remoteFeatureSwitchesEffectViewModelProvider;

    private Provider<ReviewAlertViewModel> reviewAlertViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SortFilterViewModel> sortFilterViewModelProvider;

    private Provider<ThemeViewModel> themeViewModelProvider;

    private Provider<VersionAndMessageCheckViewModel> versionAndMessageCheckViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Both initialize methods only create provider objects. No ViewModel is built until Hilt
      // calls get() on the entry it looked up in getHiltViewModelMap().
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    private ExternalUrlHelper externalUrlHelper() {
      // A new helper on each call, with its own Session, AuthRepository and billing link launcher,
      // plus the shared Tracker. For example, a HomeViewModel's helper holds a different
      // AuthRepository from the one HomeViewModel receives directly.
      return new ExternalUrlHelper(singletonCImpl.session(), singletonCImpl.trackerProvider.get(), singletonCImpl.authRepository(), singletonCImpl.googlePlayBillingLinkLauncher(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private OverallPositionObservable overallPositionObservable() {
      // Unscoped. ChapterMenu, Library, Player and Search ViewModels each build their own
      // observable, all over the one shared UserDataDao.
      return new OverallPositionObservable(singletonCImpl.provideUserDataDaoProvider.get());
    }

    private PushPreferencesRepository pushPreferencesRepository() {
      // Only PushPreferencesViewModel uses this, and each one gets a repository with its own API
      // client.
      return new PushPreferencesRepository(singletonCImpl.pelderaApi());
    }

    private LibrarySearch librarySearch() {
      // Only SearchViewModel uses this; each search model gets its own LibrarySearch over the
      // shared LibraryDao.
      return new LibrarySearch(singletonCImpl.provideLibraryDaoProvider.get());
    }

    private ImmutableMap<String, javax.inject.Provider<ViewModel>> hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // Must list the same 31 ViewModels as the activity's key map. The raw Provider casts let the
      // typed provider fields be stored as javax.inject.Provider of ViewModel.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(31).put(AudiobookDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) audiobookDetailsViewModelProvider)).put(AudiobookMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) audiobookMenuViewModelProvider)).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider)).put(BookmarkViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bookmarkViewModelProvider)).put(CannotOpenLinkAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cannotOpenLinkAlertViewModelProvider)).put(CategorySelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categorySelectionViewModelProvider)).put(ChapterMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chapterMenuViewModelProvider)).put(ChirpAppViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chirpAppViewModelProvider)).put(DarkModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) darkModeViewModelProvider)).put(DevFeatureSwitchesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) devFeatureSwitchesScreenViewModelProvider)).put(DevMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) devMenuViewModelProvider)).put(DownloadCleaningPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) downloadCleaningPromptViewModelProvider)).put(DownloadableViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) downloadableViewModelProvider)).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider)).put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) libraryViewModelProvider)).put(MainScreensViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainScreensViewModelProvider)).put(MigratoryAppLauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) migratoryAppLauncherViewModelProvider)).put(MiniplayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) miniplayerViewModelProvider)).put(PlayableViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playableViewModelProvider)).put(PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playerViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(PushPreferencesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pushPreferencesViewModelProvider)).put(ReauthEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reauthEventsViewModelProvider)).put(RedownloadAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) redownloadAlertViewModelProvider)).put(RemoteFeatureSwitchesEffectViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) remoteFeatureSwitchesEffectViewModelProvider)).put(ReviewAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reviewAlertViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(SortFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sortFilterViewModelProvider)).put(ThemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) themeViewModelProvider)).put(VersionAndMessageCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) versionAndMessageCheckViewModelProvider)).build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 30 run in the same alphabetical order as the field declarations and map entries.
      // Each id must match its case in SwitchingProvider.get(), so reordering the cases without
      // these numbers would build the wrong ViewModel type.
      this.audiobookDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.audiobookMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.bookmarkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.cannotOpenLinkAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.categorySelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chapterMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.chirpAppViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.darkModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.devFeatureSwitchesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.devMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.downloadCleaningPromptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.downloadableViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mainScreensViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.migratoryAppLauncherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.miniplayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.playableViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.pushPreferencesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.reauthEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.redownloadAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.remoteFeatureSwitchesEffectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Assigns the last six providers, ids 25 to 30. It has no dependency on initialize beyond
      // running in the same constructor.
      this.reviewAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.sortFilterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.themeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.versionAndMessageCheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Rebuilds the map on every call and wraps it so Hilt can look up by ViewModel class.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map, so none of these ViewModels is created through an assisted factory;
      // all come from getHiltViewModelMap().
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Dispatches ViewModel construction by id. Singleton dependencies come from singletonCImpl's
     * providers, and per-ViewModel helpers come from viewModelCImpl's unscoped methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case builds a complete ViewModel. Every unscoped helper called inside a case, such
        // as authRepository() or appConfigRepository(), gives that ViewModel its own instance.
        switch (id) {
          case 0: // com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel 
          // Needs the shared Library and UserData DAOs plus a private ExternalUrlHelper, so
          // creating it makes a new AuthRepository through the helper.
          return (T) new AudiobookDetailsViewModel(singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.provideUserDataDaoProvider.get(), viewModelCImpl.externalUrlHelper());

          case 1: // com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel 
          return (T) new AudiobookMenuViewModel(singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.kingfisherLibraryActionsRepositoryProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.provideUserDataDaoProvider.get(), viewModelCImpl.externalUrlHelper());

          case 2: // com.cyvimex.chirp.ui.auth.AuthViewModel 
          // This ViewModel gets three separate API paths: its direct pelderaApi(), the clients
          // inside its AuthRepository, and the clients inside its helper's AuthRepository. Its
          // AppsFlyerService and Tracker are the shared singletons.
          return (T) new AuthViewModel(singletonCImpl.pelderaApi(), singletonCImpl.authRepository(), singletonCImpl.provideAppConfigDaoProvider.get(), singletonCImpl.appsFlyerServiceProvider.get(), singletonCImpl.trackerProvider.get(), viewModelCImpl.externalUrlHelper());

          case 3: // com.cyvimex.chirp.ui.audiobook.BookmarkViewModel 
          return (T) new BookmarkViewModel(singletonCImpl.bookmarkManagerProvider.get(), singletonCImpl.provideBookmarkDaoProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.trackerProvider.get());

          case 4: // com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel 
          // No dependencies, so creating it touches nothing in the singleton graph.
          return (T) new CannotOpenLinkAlertViewModel();

          case 5: // com.cyvimex.chirp.ui.categories.CategorySelectionViewModel 
          return (T) new CategorySelectionViewModel(singletonCImpl.pelderaApi(), singletonCImpl.appsFlyerServiceProvider.get(), singletonCImpl.pushServiceProvider.get());

          case 6: // com.cyvimex.chirp.ui.audiobook.ChapterMenuViewModel 
          return (T) new ChapterMenuViewModel(singletonCImpl.provideLibraryDaoProvider.get(), viewModelCImpl.overallPositionObservable(), singletonCImpl.trackerProvider.get());

          case 7: // com.cyvimex.chirp.ui.ChirpAppViewModel 
          // Receives its own AuthRepository, RemoteFeatureSwitchRepository and
          // AppConfigRepository, and the shared PlayerActionsRepository and NetworkRepository.
          return (T) new ChirpAppViewModel(singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.authRepository(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.remoteFeatureSwitchRepository(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.appConfigRepository());

          case 8: // com.cyvimex.chirp.ui.settings.DarkModeViewModel 
          return (T) new DarkModeViewModel(singletonCImpl.appConfigRepository());

          case 9: // com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel 
          return (T) new DevFeatureSwitchesScreenViewModel(singletonCImpl.provideRemoteFeatureSwitchDaoProvider.get());

          case 10: // com.cyvimex.chirp.ui.settings.DevMenuViewModel 
          // All three dependencies are singletons, so this ViewModel shares the download
          // repository, library DAO and PushService with the rest of the app.
          return (T) new DevMenuViewModel(singletonCImpl.downloadActionsRepositoryProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.pushServiceProvider.get());

          case 11: // com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel 
          return (T) new DownloadCleaningPromptViewModel(singletonCImpl.appConfigRepository(), singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get());

          case 12: // com.cyvimex.chirp.ui.DownloadableViewModel 
          // Both StatFs values are requested from their providers for each new instance, alongside
          // the shared DownloadStatusIndex and DownloadActionsRepository.
          return (T) new DownloadableViewModel(singletonCImpl.downloadStatusIndexProvider.get(), singletonCImpl.downloadActionsRepositoryProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.provideUserDataDaoProvider.get(), StatsFsProvider_ProvidesExternalStatFsFactory.providesExternalStatFs(), StatsFsProvider_ProvidesInternalStatFsFactory.providesInternalStatFs());

          case 13: // com.cyvimex.chirp.ui.home.HomeViewModel 
          // Worked count, once singletons exist: this case makes five KingfisherPelderaApi
          // objects. One comes from the direct pelderaApi() call; each of the two AuthRepository
          // objects adds two, one from the authRepository() argument and one inside
          // externalUrlHelper().
          return (T) new HomeViewModel(singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.pelderaApi(), singletonCImpl.provideUserDataDaoProvider.get(), singletonCImpl.authRepository(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.trackerProvider.get(), singletonCImpl.playerActionsRepositoryProvider.get(), viewModelCImpl.externalUrlHelper(), singletonCImpl.listeningStreaksRepositoryProvider.get());

          case 14: // com.cyvimex.chirp.ui.library.LibraryViewModel 
          // Its OverallPositionObservable and ExternalUrlHelper are private to this ViewModel;
          // AppsFlyerService, Tracker and the library DAO are shared.
          return (T) new LibraryViewModel(singletonCImpl.provideLibraryDaoProvider.get(), viewModelCImpl.overallPositionObservable(), singletonCImpl.trackerProvider.get(), singletonCImpl.authRepository(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.appConfigRepository(), singletonCImpl.appsFlyerServiceProvider.get(), viewModelCImpl.externalUrlHelper());

          case 15: // com.cyvimex.chirp.ui.MainScreensViewModel 
          return (T) new MainScreensViewModel(singletonCImpl.kingfisherLibraryActionsRepositoryProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.trackerProvider.get());

          case 16: // com.cyvimex.chirp.ui.MigratoryAppLauncherViewModel 
          // Shares the scoped OnLaunchAppMigrator with OnStartupWork, so both deal with the same
          // migrator object.
          return (T) new MigratoryAppLauncherViewModel(singletonCImpl.onLaunchAppMigratorProvider.get(), singletonCImpl.appConfigRepository());

          case 17: // com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel 
          return (T) new MiniplayerViewModel(singletonCImpl.provideUserDataDaoProvider.get(), singletonCImpl.playerActionsRepositoryProvider.get(), viewModelCImpl.externalUrlHelper());

          case 18: // com.cyvimex.chirp.ui.PlayableViewModel 
          return (T) new PlayableViewModel(singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.provideUserDataDaoProvider.get());

          case 19: // com.cyvimex.chirp.ui.player.PlayerViewModel 
          // Nine arguments, evaluated in order. The scoped BookmarkManager and
          // PlayerActionsRepository are shared with the rest of the app; the position observable,
          // AppConfigRepository and URL helper are this ViewModel's own.
          return (T) new PlayerViewModel(singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), viewModelCImpl.overallPositionObservable(), singletonCImpl.playerActionsRepositoryProvider.get(), singletonCImpl.appConfigRepository(), singletonCImpl.bookmarkManagerProvider.get(), singletonCImpl.trackerProvider.get(), singletonCImpl.appsFlyerServiceProvider.get(), viewModelCImpl.externalUrlHelper());

          case 20: // com.cyvimex.chirp.ui.profile.ProfileViewModel 
          // Reads listened days directly from the shared ListenedDayDao and through the shared
          // ListeningStreaksRepository.
          return (T) new ProfileViewModel(singletonCImpl.authRepository(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.provideUserDataDaoProvider.get(), singletonCImpl.provideListenedDayDaoProvider.get(), singletonCImpl.listeningStreaksRepositoryProvider.get(), singletonCImpl.trackerProvider.get(), viewModelCImpl.externalUrlHelper());

          case 21: // com.cyvimex.chirp.ui.settings.PushPreferencesViewModel 
          // Gets its own PushPreferencesRepository (and API client), the shared
          // AccessibilityRepository and the IO dispatcher.
          return (T) new PushPreferencesViewModel(viewModelCImpl.pushPreferencesRepository(), singletonCImpl.accessibilityRepositoryProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 22: // com.cyvimex.chirp.ui.effects.ReauthEventsViewModel 
          // Pairs the shared broker with a private AuthRepository.
          return (T) new ReauthEventsViewModel(singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), singletonCImpl.authRepository());

          case 23: // com.cyvimex.chirp.ui.RedownloadAlertViewModel 
          return (T) new RedownloadAlertViewModel(singletonCImpl.appConfigRepository(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.provideUserDataDaoProvider.get());

          case 24: // com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel 
          return (T) new RemoteFeatureSwitchesEffectViewModel(singletonCImpl.remoteFeatureSwitchRepository());

          case 25: // com.cyvimex.chirp.ui.review.ReviewAlertViewModel 
          return (T) new ReviewAlertViewModel(singletonCImpl.trackerProvider.get(), singletonCImpl.provideUserDataDaoProvider.get());

          case 26: // com.cyvimex.chirp.ui.library.SearchViewModel 
          return (T) new SearchViewModel(viewModelCImpl.librarySearch(), viewModelCImpl.overallPositionObservable(), singletonCImpl.networkRepositoryProvider.get());

          case 27: // com.cyvimex.chirp.ui.settings.SettingsViewModel 
          // Worked count: building one SettingsViewModel makes two AuthRepository objects (direct
          // and inside the URL helper). It also makes four AppConfigRepository objects: one
          // direct, one in finishedBooksHandler(), and one in each AuthRepository.
          return (T) new SettingsViewModel(singletonCImpl.authRepository(), singletonCImpl.errorReportCreatorProvider.get(), singletonCImpl.remoteFeatureSwitchRepository(), singletonCImpl.provideLibraryDaoProvider.get(), singletonCImpl.networkRepositoryProvider.get(), singletonCImpl.appConfigRepository(), singletonCImpl.kingfisherCoreBrokerRepositoryProvider.get(), singletonCImpl.downloadActionsRepositoryProvider.get(), singletonCImpl.finishedBooksHandler(), viewModelCImpl.externalUrlHelper());

          case 28: // com.cyvimex.chirp.ui.library.SortFilterViewModel 
          // SortFilter, Theme and DarkMode ViewModels each get a separate AppConfigRepository; the
          // settings they persist go through the one AppConfigDao.
          return (T) new SortFilterViewModel(singletonCImpl.appConfigRepository());

          case 29: // com.cyvimex.chirp.ui.theme.ThemeViewModel 
          return (T) new ThemeViewModel(singletonCImpl.appConfigRepository());

          case 30: // com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel 
          // Shares the scoped ServerMessageRepository with LifecycleActionsRepository but checks
          // through its own API client.
          return (T) new VersionAndMessageCheckViewModel(singletonCImpl.pelderaApi(), singletonCImpl.serverMessageRepositoryProvider.get());

          // Reached only if a ViewModel provider was created with an id that has no case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds a ServiceCImpl for an Android Service; the Service must be set before build().
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null Service fails here with NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called before build().
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * The per-service component. It declares no bindings or inject methods and only keeps the root
   * component reference.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
