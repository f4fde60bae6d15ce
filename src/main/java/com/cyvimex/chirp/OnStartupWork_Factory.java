/*
 * Builds OnStartupWork objects for Dagger from seventeen collaborators, each held as a Provider.
 * create() stores the providers, get() resolves every one of them and passes the results to
 * newInstance(), and newInstance() calls the OnStartupWork constructor. The parameter order is the
 * same in create(), the private constructor, get() and newInstance(), and it must match the
 * OnStartupWork constructor. Whether two get() calls share any collaborator depends on how each
 * provider is bound, not on this factory.
 */
package com.cyvimex.chirp;

import android.content.Context;

import com.cyvimex.chirp.kingfisher.ListenedDaysSyncer;
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer;
import com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager;
import com.cyvimex.chirp.kingfisher.core.downloads.AudioEngineDataRemover;
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler;
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.FrozenMediaUrlEncryptor;
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.KingfisherDownloadedTrackEncryptorScheduler;
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Silences unchecked and raw-type warnings and warnings about touching Kotlin internal
 * declarations from Java, so the factory compiles quietly against the Kotlin classes it wires
 * together.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnStartupWork_Factory implements Factory<OnStartupWork> {
  // Each field holds a provider rather than an instance, so nothing is built or looked up until
  // get() runs.
  private final Provider<OnLaunchDownloadFailureResetter> onStartDownloadFailureResetterProvider;

  private final Provider<OnLaunchAppMigrator> onStartAppMigratorProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<PelderaKingfisherAdapter> pelderaKingfisherAdapterProvider;

  private final Provider<ListenedDaysSyncer> listenedDaysSyncerProvider;

  private final Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider;

  // Supplies the KingfisherDatabase passed to OnStartupWork as its db argument.
  private final Provider<KingfisherDatabase> dbProvider;

  private final Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider;

  private final Provider<AccessibilityRepository> accessibilityRepositoryProvider;

  private final Provider<PushService> pushServiceProvider;

  private final Provider<FinishedBooksHandler> finishedBooksHandlerProvider;

  private final Provider<AudioEngineDataRemover> audioEngineDataRemoverProvider;

  private final Provider<KingfisherDownloadedTrackEncryptorScheduler> kingfisherDownloadedTrackEncryptorSchedulerProvider;

  private final Provider<FrozenMediaUrlEncryptor> frozenMediaUrlEncryptorProvider;

  // Supplies the Context that is passed on as OnStartupWork's applicationContext argument.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider;

  // Private, so create() is the only way to get a factory; the providers are stored as given,
  // without null checks or resolving.
  private OnStartupWork_Factory(
      Provider<OnLaunchDownloadFailureResetter> onStartDownloadFailureResetterProvider,
      Provider<OnLaunchAppMigrator> onStartAppMigratorProvider, Provider<Tracker> trackerProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<PelderaKingfisherAdapter> pelderaKingfisherAdapterProvider,
      Provider<ListenedDaysSyncer> listenedDaysSyncerProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<KingfisherDatabase> dbProvider,
      Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider,
      Provider<AccessibilityRepository> accessibilityRepositoryProvider,
      Provider<PushService> pushServiceProvider,
      Provider<FinishedBooksHandler> finishedBooksHandlerProvider,
      Provider<AudioEngineDataRemover> audioEngineDataRemoverProvider,
      Provider<KingfisherDownloadedTrackEncryptorScheduler> kingfisherDownloadedTrackEncryptorSchedulerProvider,
      Provider<FrozenMediaUrlEncryptor> frozenMediaUrlEncryptorProvider,
      Provider<Context> applicationContextProvider,
      Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider) {
    // Each assignment copies one parameter into the field of the same name, so a provider ends up
    // in exactly the slot it was passed for.
    this.onStartDownloadFailureResetterProvider = onStartDownloadFailureResetterProvider;
    this.onStartAppMigratorProvider = onStartAppMigratorProvider;
    this.trackerProvider = trackerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.pelderaKingfisherAdapterProvider = pelderaKingfisherAdapterProvider;
    this.listenedDaysSyncerProvider = listenedDaysSyncerProvider;
    this.remoteFeatureSwitchRepositoryProvider = remoteFeatureSwitchRepositoryProvider;
    this.dbProvider = dbProvider;
    this.lifecycleActionsRepositoryProvider = lifecycleActionsRepositoryProvider;
    this.accessibilityRepositoryProvider = accessibilityRepositoryProvider;
    this.pushServiceProvider = pushServiceProvider;
    this.finishedBooksHandlerProvider = finishedBooksHandlerProvider;
    this.audioEngineDataRemoverProvider = audioEngineDataRemoverProvider;
    this.kingfisherDownloadedTrackEncryptorSchedulerProvider = kingfisherDownloadedTrackEncryptorSchedulerProvider;
    this.frozenMediaUrlEncryptorProvider = frozenMediaUrlEncryptorProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.listeningAccomplishmentsSyncerProvider = listeningAccomplishmentsSyncerProvider;
  }

  // Returns a new OnStartupWork on every call, since newInstance always runs the constructor.
  @Override
  public OnStartupWork get() {
    // Java evaluates the arguments left to right, so the providers are resolved in parameter
    // order. If one of them throws, the providers after it are never asked and no OnStartupWork is
    // built.
    return newInstance(onStartDownloadFailureResetterProvider.get(), onStartAppMigratorProvider.get(), trackerProvider.get(), bookmarkManagerProvider.get(), pelderaKingfisherAdapterProvider.get(), listenedDaysSyncerProvider.get(), remoteFeatureSwitchRepositoryProvider.get(), dbProvider.get(), lifecycleActionsRepositoryProvider.get(), accessibilityRepositoryProvider.get(), pushServiceProvider.get(), finishedBooksHandlerProvider.get(), audioEngineDataRemoverProvider.get(), kingfisherDownloadedTrackEncryptorSchedulerProvider.get(), frozenMediaUrlEncryptorProvider.get(), applicationContextProvider.get(), listeningAccomplishmentsSyncerProvider.get());
  }

  // Static entry point that wraps the seventeen providers in a factory. It does no resolution, so
  // a broken binding shows up only later, when get() is called.
  public static OnStartupWork_Factory create(
      Provider<OnLaunchDownloadFailureResetter> onStartDownloadFailureResetterProvider,
      Provider<OnLaunchAppMigrator> onStartAppMigratorProvider, Provider<Tracker> trackerProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<PelderaKingfisherAdapter> pelderaKingfisherAdapterProvider,
      Provider<ListenedDaysSyncer> listenedDaysSyncerProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<KingfisherDatabase> dbProvider,
      Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider,
      Provider<AccessibilityRepository> accessibilityRepositoryProvider,
      Provider<PushService> pushServiceProvider,
      Provider<FinishedBooksHandler> finishedBooksHandlerProvider,
      Provider<AudioEngineDataRemover> audioEngineDataRemoverProvider,
      Provider<KingfisherDownloadedTrackEncryptorScheduler> kingfisherDownloadedTrackEncryptorSchedulerProvider,
      Provider<FrozenMediaUrlEncryptor> frozenMediaUrlEncryptorProvider,
      Provider<Context> applicationContextProvider,
      Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider) {
    return new OnStartupWork_Factory(onStartDownloadFailureResetterProvider, onStartAppMigratorProvider, trackerProvider, bookmarkManagerProvider, pelderaKingfisherAdapterProvider, listenedDaysSyncerProvider, remoteFeatureSwitchRepositoryProvider, dbProvider, lifecycleActionsRepositoryProvider, accessibilityRepositoryProvider, pushServiceProvider, finishedBooksHandlerProvider, audioEngineDataRemoverProvider, kingfisherDownloadedTrackEncryptorSchedulerProvider, frozenMediaUrlEncryptorProvider, applicationContextProvider, listeningAccomplishmentsSyncerProvider);
  }

  // Builds OnStartupWork directly from objects the caller already holds, with no providers
  // involved; get() delegates here so both paths call the constructor the same way.
  public static OnStartupWork newInstance(
      OnLaunchDownloadFailureResetter onStartDownloadFailureResetter,
      OnLaunchAppMigrator onStartAppMigrator, Tracker tracker, BookmarkManager bookmarkManager,
      PelderaKingfisherAdapter pelderaKingfisherAdapter, ListenedDaysSyncer listenedDaysSyncer,
      RemoteFeatureSwitchRepository remoteFeatureSwitchRepository, KingfisherDatabase db,
      LifecycleActionsRepository lifecycleActionsRepository,
      AccessibilityRepository accessibilityRepository, PushService pushService,
      FinishedBooksHandler finishedBooksHandler, AudioEngineDataRemover audioEngineDataRemover,
      KingfisherDownloadedTrackEncryptorScheduler kingfisherDownloadedTrackEncryptorScheduler,
      FrozenMediaUrlEncryptor frozenMediaUrlEncryptor, Context applicationContext,
      ListeningAccomplishmentsSyncer listeningAccomplishmentsSyncer) {
    // All seventeen parameter types differ, so putting two arguments in the wrong order is a
    // compile error, not a silent mix-up.
    return new OnStartupWork(onStartDownloadFailureResetter, onStartAppMigrator, tracker, bookmarkManager, pelderaKingfisherAdapter, listenedDaysSyncer, remoteFeatureSwitchRepository, db, lifecycleActionsRepository, accessibilityRepository, pushService, finishedBooksHandler, audioEngineDataRemover, kingfisherDownloadedTrackEncryptorScheduler, frozenMediaUrlEncryptor, applicationContext, listeningAccomplishmentsSyncer);
  }
}
