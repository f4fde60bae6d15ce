/*
 * Dagger factory that builds AudiobookMenuViewModel from six dependencies: library DAO,
 * library-actions repository, network repository, player-actions repository, user-data DAO and URL
 * helper. create only stores the providers. get reads one value from each provider and passes them
 * to newInstance in constructor order. newInstance calls the constructor directly, so callers that
 * already hold the dependencies can skip the providers.
 */
package com.cyvimex.chirp.ui.audiobook;

import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudiobookMenuViewModel_Factory implements Factory<AudiobookMenuViewModel> {
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<KingfisherLibraryActionsRepository> libraryActionsRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  // Private, so instances come only from create. Each argument is kept unchanged, in its own
  // field, for later get calls.
  private AudiobookMenuViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherLibraryActionsRepository> libraryActionsRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.libraryActionsRepositoryProvider = libraryActionsRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  // Each provider is read once per call, in declaration order. The arguments must line up with the
  // constructor's parameter order, because several of them are repositories and DAOs in the same
  // package that a maintainer could easily swap. Whether a fresh or shared dependency comes back
  // depends on the scope of each binding.
  @Override
  public AudiobookMenuViewModel get() {
    return newInstance(libraryDaoProvider.get(), libraryActionsRepositoryProvider.get(), networkRepositoryProvider.get(), playerActionsRepositoryProvider.get(), userDataDaoProvider.get(), externalUrlHelperProvider.get());
  }

  // Static factory method that wraps the six providers in a new factory. No provider is called
  // until get runs.
  public static AudiobookMenuViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherLibraryActionsRepository> libraryActionsRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new AudiobookMenuViewModel_Factory(libraryDaoProvider, libraryActionsRepositoryProvider, networkRepositoryProvider, playerActionsRepositoryProvider, userDataDaoProvider, externalUrlHelperProvider);
  }

  // Builds the view model straight from ready dependencies, in the same parameter order that get
  // uses.
  public static AudiobookMenuViewModel newInstance(LibraryDao libraryDao,
      KingfisherLibraryActionsRepository libraryActionsRepository,
      NetworkRepository networkRepository, PlayerActionsRepository playerActionsRepository,
      UserDataDao userDataDao, ExternalUrlHelper externalUrlHelper) {
    return new AudiobookMenuViewModel(libraryDao, libraryActionsRepository, networkRepository, playerActionsRepository, userDataDao, externalUrlHelper);
  }
}
