/*
 * Builds AuthViewModel instances for Dagger from six providers, one per constructor argument.
 * create only stores the providers, so none is read until get() runs. Each get() then reads every
 * provider in constructor order and hands the values to newInstance, which calls the constructor
 * directly. The factory keeps no other state, so one factory can serve many get() calls.
 */
package com.cyvimex.chirp.ui.auth;

import com.cyvimex.chirp.AppConfigDao;
import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AppConfigDao> appConfigDaoProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  private AuthViewModel_Factory(Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider, Provider<Tracker> trackerProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.appConfigDaoProvider = appConfigDaoProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.trackerProvider = trackerProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  @Override
  public AuthViewModel get() {
    // Every call reads all six providers, in argument order, and returns a new view model; nothing
    // is cached here. If a provider throws, construction stops before the constructor runs.
    return newInstance(kingfisherPelderaApiProvider.get(), authRepositoryProvider.get(), appConfigDaoProvider.get(), appsFlyerServiceProvider.get(), trackerProvider.get(), externalUrlHelperProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory. It stores the six
   * providers without calling any of them.
   */
  public static AuthViewModel_Factory create(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider, Provider<Tracker> trackerProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new AuthViewModel_Factory(kingfisherPelderaApiProvider, authRepositoryProvider, appConfigDaoProvider, appsFlyerServiceProvider, trackerProvider, externalUrlHelperProvider);
  }

  /**
   * Builds the view model from values that are already resolved, so a caller holding plain
   * instances can skip the providers.
   */
  public static AuthViewModel newInstance(KingfisherPelderaApi kingfisherPelderaApi,
      AuthRepository authRepository, AppConfigDao appConfigDao, AppsFlyerService appsFlyerService,
      Tracker tracker, ExternalUrlHelper externalUrlHelper) {
    return new AuthViewModel(kingfisherPelderaApi, authRepository, appConfigDao, appsFlyerService, tracker, externalUrlHelper);
  }
}
