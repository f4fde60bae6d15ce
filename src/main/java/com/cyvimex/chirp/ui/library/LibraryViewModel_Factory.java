/*
 * Builds LibraryViewModel instances for Dagger from eight stored providers. create stores the
 * providers, get resolves each one once per call, and newInstance passes the values to the
 * LibraryViewModel constructor. Among the dependencies are the library DAO, the overall-position
 * observable, the app config repository and the AppsFlyer service. Nothing is resolved when the
 * factory is created, so an error in any provider surfaces only when a view model is requested.
 */
package com.cyvimex.chirp.ui.library;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.ui.observables.OverallPositionObservable;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger calls get on this Factory each time a LibraryViewModel is needed.
 */
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * The provider fields follow the LibraryViewModel constructor's parameter order, which get and
   * newInstance depend on.
   */
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<OverallPositionObservable> overallPositionObservableProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  /**
   * Private constructor that only assigns the fields; create is the sole caller.
   */
  private LibraryViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<Tracker> trackerProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.overallPositionObservableProvider = overallPositionObservableProvider;
    this.trackerProvider = trackerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  /**
   * Calls all eight providers in field order, from libraryDao through externalUrlHelper, then
   * builds the view model; each call repeats every lookup.
   */
  @Override
  public LibraryViewModel get() {
    return newInstance(libraryDaoProvider.get(), overallPositionObservableProvider.get(), trackerProvider.get(), authRepositoryProvider.get(), networkRepositoryProvider.get(), appConfigRepositoryProvider.get(), appsFlyerServiceProvider.get(), externalUrlHelperProvider.get());
  }

  /**
   * Stores the providers unchanged and resolves none of them here.
   */
  public static LibraryViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<Tracker> trackerProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new LibraryViewModel_Factory(libraryDaoProvider, overallPositionObservableProvider, trackerProvider, authRepositoryProvider, networkRepositoryProvider, appConfigRepositoryProvider, appsFlyerServiceProvider, externalUrlHelperProvider);
  }

  /**
   * Direct constructor path for callers that already hold dependencies; get uses it too, so only
   * this method calls new LibraryViewModel.
   */
  public static LibraryViewModel newInstance(LibraryDao libraryDao,
      OverallPositionObservable overallPositionObservable, Tracker tracker,
      AuthRepository authRepository, NetworkRepository networkRepository,
      AppConfigRepository appConfigRepository, AppsFlyerService appsFlyerService,
      ExternalUrlHelper externalUrlHelper) {
    return new LibraryViewModel(libraryDao, overallPositionObservable, tracker, authRepository, networkRepository, appConfigRepository, appsFlyerService, externalUrlHelper);
  }
}
