/*
 * Builds SettingsViewModel instances for Dagger. create wraps ten providers for AuthRepository,
 * ErrorReportCreator, RemoteFeatureSwitchRepository, LibraryDao, NetworkRepository,
 * AppConfigRepository, KingfisherCoreBrokerRepository, DownloadActionsRepository,
 * FinishedBooksHandler and ExternalUrlHelper. get pulls one value from each provider and hands
 * them to newInstance, which calls the view model constructor. Arguments are matched by position
 * across the constructor, create, get and newInstance, so a change to SettingsViewModel's
 * parameters must be mirrored in all four.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.ErrorReportCreator;
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each provider field matches the constructor parameter in the same position, and nothing is
   * fetched from it until get runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ErrorReportCreator> errorReportCreatorProvider;

  private final Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private final Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

  private final Provider<FinishedBooksHandler> finishedBooksHandlerProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  /**
   * Private, so instances come from create; the providers are stored as passed, with no null
   * check, and none is read here.
   */
  private SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ErrorReportCreator> errorReportCreatorProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<FinishedBooksHandler> finishedBooksHandlerProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.errorReportCreatorProvider = errorReportCreatorProvider;
    this.remoteFeatureSwitchRepositoryProvider = remoteFeatureSwitchRepositoryProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.downloadActionsRepositoryProvider = downloadActionsRepositoryProvider;
    this.finishedBooksHandlerProvider = finishedBooksHandlerProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each provider is called once per get, in the order of the constructor parameters, so every
    // call builds a new SettingsViewModel; whether the ten dependencies are shared between view
    // models is up to each provider's own scope. If a provider throws, construction stops before
    // any view model exists.
    return newInstance(authRepositoryProvider.get(), errorReportCreatorProvider.get(), remoteFeatureSwitchRepositoryProvider.get(), libraryDaoProvider.get(), networkRepositoryProvider.get(), appConfigRepositoryProvider.get(), brokerRepositoryProvider.get(), downloadActionsRepositoryProvider.get(), finishedBooksHandlerProvider.get(), externalUrlHelperProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; it passes the providers straight to the private
   * constructor in the same order.
   */
  public static SettingsViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ErrorReportCreator> errorReportCreatorProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<FinishedBooksHandler> finishedBooksHandlerProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, errorReportCreatorProvider, remoteFeatureSwitchRepositoryProvider, libraryDaoProvider, networkRepositoryProvider, appConfigRepositoryProvider, brokerRepositoryProvider, downloadActionsRepositoryProvider, finishedBooksHandlerProvider, externalUrlHelperProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, without going through
   * providers; get also funnels through here, so construction is defined in one place.
   */
  public static SettingsViewModel newInstance(AuthRepository authRepository,
      ErrorReportCreator errorReportCreator,
      RemoteFeatureSwitchRepository remoteFeatureSwitchRepository, LibraryDao libraryDao,
      NetworkRepository networkRepository, AppConfigRepository appConfigRepository,
      KingfisherCoreBrokerRepository brokerRepository,
      DownloadActionsRepository downloadActionsRepository,
      FinishedBooksHandler finishedBooksHandler, ExternalUrlHelper externalUrlHelper) {
    return new SettingsViewModel(authRepository, errorReportCreator, remoteFeatureSwitchRepository, libraryDao, networkRepository, appConfigRepository, brokerRepository, downloadActionsRepository, finishedBooksHandler, externalUrlHelper);
  }
}
