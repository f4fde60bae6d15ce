/*
 * Builds RedownloadAlertViewModel objects for Dagger from four providers: the app config
 * repository, the network repository, the library DAO and the user data DAO. create() stores the
 * providers. Each get() draws one value from each provider and passes them to the constructor, so
 * every call gives a distinct view model.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedownloadAlertViewModel_Factory implements Factory<RedownloadAlertViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private RedownloadAlertViewModel_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
  }

  @Override
  public RedownloadAlertViewModel get() {
    // The order app config, network, library DAO, user data DAO matches the constructor. The two
    // DAOs have different types, so swapping them would not compile. An exception from any
    // provider stops construction. Whether objects are shared across calls depends on the
    // providers' scoping.
    return newInstance(appConfigRepositoryProvider.get(), networkRepositoryProvider.get(), libraryDaoProvider.get(), userDataDaoProvider.get());
  }

  public static RedownloadAlertViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider) {
    // Makes a new factory on each call and stores the providers without invoking them.
    return new RedownloadAlertViewModel_Factory(appConfigRepositoryProvider, networkRepositoryProvider, libraryDaoProvider, userDataDaoProvider);
  }

  public static RedownloadAlertViewModel newInstance(
      AppConfigRepository appConfigRepository, NetworkRepository networkRepository,
      LibraryDao libraryDao, UserDataDao userDataDao) {
    // Static construction step for callers that already hold all four dependencies.
    return new RedownloadAlertViewModel(appConfigRepository, networkRepository, libraryDao, userDataDao);
  }
}
