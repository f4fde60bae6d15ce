/*
 * Builds MainScreensViewModel objects for Dagger from three providers: a library-actions
 * repository, a network repository and a tracker. create() fixes the providers when the factory is
 * made. Every get() asks each provider again and passes the results to the constructor, so each
 * call yields a new view model.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainScreensViewModel_Factory implements Factory<MainScreensViewModel> {
  private final Provider<KingfisherLibraryActionsRepository> kingfisherLibraryActionsRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private MainScreensViewModel_Factory(
      Provider<KingfisherLibraryActionsRepository> kingfisherLibraryActionsRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Tracker> trackerProvider) {
    this.kingfisherLibraryActionsRepositoryProvider = kingfisherLibraryActionsRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MainScreensViewModel get() {
    // Arguments are fetched in constructor order. Whether repeated calls share the same repository
    // or tracker objects depends on how the supplied providers are scoped, not on this class.
    return newInstance(kingfisherLibraryActionsRepositoryProvider.get(), networkRepositoryProvider.get(), trackerProvider.get());
  }

  public static MainScreensViewModel_Factory create(
      Provider<KingfisherLibraryActionsRepository> kingfisherLibraryActionsRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Tracker> trackerProvider) {
    return new MainScreensViewModel_Factory(kingfisherLibraryActionsRepositoryProvider, networkRepositoryProvider, trackerProvider);
  }

  public static MainScreensViewModel newInstance(
      KingfisherLibraryActionsRepository kingfisherLibraryActionsRepository,
      NetworkRepository networkRepository, Tracker tracker) {
    // Static path that skips the providers, so a caller that already holds the three objects can
    // build the view model directly.
    return new MainScreensViewModel(kingfisherLibraryActionsRepository, networkRepository, tracker);
  }
}
