/*
 * Builds PlayerViewModel instances for Dagger from nine dependency providers, covering library
 * data, the broker repository, playback position, player actions, app config, bookmarks, tracking,
 * AppsFlyer and external URLs. One of these, OverallPositionObservable, has its own factory in
 * this package set, so producing a PlayerViewModel can in turn drive
 * OverallPositionObservable_Factory. The wiring code makes this factory with create, and calling
 * get then resolves every provider and hands the results to newInstance.
 */
package com.cyvimex.chirp.ui.player;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.ui.observables.OverallPositionObservable;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * One final provider field per constructor parameter, declared in the same order as the
   * PlayerViewModel constructor arguments they feed.
   */
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private final Provider<OverallPositionObservable> overallPositionObservableProvider;

  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  /**
   * Private, so create is the only way to build the factory; it just stores the nine providers
   * without calling any of them.
   */
  private PlayerViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<BookmarkManager> bookmarkManagerProvider, Provider<Tracker> trackerProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.overallPositionObservableProvider = overallPositionObservableProvider;
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.trackerProvider = trackerProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Resolves all nine providers on each call, in declaration order, so one get means nine
    // provider lookups. Any provider that throws aborts creation before the view model constructor
    // runs. Nothing is cached here, so repeated calls produce separate view models.
    return newInstance(libraryDaoProvider.get(), brokerRepositoryProvider.get(), overallPositionObservableProvider.get(), playerActionsRepositoryProvider.get(), appConfigRepositoryProvider.get(), bookmarkManagerProvider.get(), trackerProvider.get(), appsFlyerServiceProvider.get(), externalUrlHelperProvider.get());
  }

  /**
   * Static entry point used by the wiring code; the parameter order mirrors the fields and must
   * stay aligned with them.
   */
  public static PlayerViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<BookmarkManager> bookmarkManagerProvider, Provider<Tracker> trackerProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new PlayerViewModel_Factory(libraryDaoProvider, brokerRepositoryProvider, overallPositionObservableProvider, playerActionsRepositoryProvider, appConfigRepositoryProvider, bookmarkManagerProvider, trackerProvider, appsFlyerServiceProvider, externalUrlHelperProvider);
  }

  /**
   * Builds a PlayerViewModel without any providers. Because the nine parameter types are all
   * distinct, a mismatch with the PlayerViewModel constructor shows up as a compile error, not a
   * silent swap.
   */
  public static PlayerViewModel newInstance(LibraryDao libraryDao,
      KingfisherCoreBrokerRepository brokerRepository,
      OverallPositionObservable overallPositionObservable,
      PlayerActionsRepository playerActionsRepository, AppConfigRepository appConfigRepository,
      BookmarkManager bookmarkManager, Tracker tracker, AppsFlyerService appsFlyerService,
      ExternalUrlHelper externalUrlHelper) {
    return new PlayerViewModel(libraryDao, brokerRepository, overallPositionObservable, playerActionsRepository, appConfigRepository, bookmarkManager, tracker, appsFlyerService, externalUrlHelper);
  }
}
