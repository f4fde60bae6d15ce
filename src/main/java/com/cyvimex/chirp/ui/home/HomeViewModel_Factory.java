/*
 * Builds HomeViewModel instances for Dagger from nine stored providers. create wraps the providers
 * into a factory. get pulls one value from each provider in a fixed order and hands them to
 * newInstance, which calls the HomeViewModel constructor directly. Because the providers are kept
 * rather than resolved up front, every get call asks each provider again. Whether a call yields a
 * new or a shared dependency depends on how that provider was set up, not on this class.
 */
package com.cyvimex.chirp.ui.home;

import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory interface, whose get method is how the object graph asks for a
 * HomeViewModel.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field matches one HomeViewModel constructor parameter, and the fields are passed
   * on in the order they are declared.
   */
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  private final Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private HomeViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Tracker> trackerProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider,
      Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
    this.listeningStreaksRepositoryProvider = listeningStreaksRepositoryProvider;
  }

  /**
   * Resolves all nine providers on every call, from the library DAO first to the listening streaks
   * repository last; if one provider throws, the view model is never constructed.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(libraryDaoProvider.get(), kingfisherPelderaApiProvider.get(), userDataDaoProvider.get(), authRepositoryProvider.get(), networkRepositoryProvider.get(), trackerProvider.get(), playerActionsRepositoryProvider.get(), externalUrlHelperProvider.get(), listeningStreaksRepositoryProvider.get());
  }

  /**
   * Static entry point that only stores the providers without calling any of them, so no
   * dependency is resolved until get runs.
   */
  public static HomeViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Tracker> trackerProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider,
      Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider) {
    return new HomeViewModel_Factory(libraryDaoProvider, kingfisherPelderaApiProvider, userDataDaoProvider, authRepositoryProvider, networkRepositoryProvider, trackerProvider, playerActionsRepositoryProvider, externalUrlHelperProvider, listeningStreaksRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build a HomeViewModel without providers;
   * get also goes through here, so the constructor is called from one place only.
   */
  public static HomeViewModel newInstance(LibraryDao libraryDao,
      KingfisherPelderaApi kingfisherPelderaApi, UserDataDao userDataDao,
      AuthRepository authRepository, NetworkRepository networkRepository, Tracker tracker,
      PlayerActionsRepository playerActionsRepository, ExternalUrlHelper externalUrlHelper,
      ListeningStreaksRepository listeningStreaksRepository) {
    return new HomeViewModel(libraryDao, kingfisherPelderaApi, userDataDao, authRepository, networkRepository, tracker, playerActionsRepository, externalUrlHelper, listeningStreaksRepository);
  }
}
