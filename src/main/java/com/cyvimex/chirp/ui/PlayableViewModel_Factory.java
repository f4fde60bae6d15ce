/*
 * Builds PlayableViewModel objects for Dagger from four providers: player actions, the core broker
 * repository, the network repository and the user data DAO. create() captures the providers. Each
 * get() pulls one value from every provider and passes the four to the constructor, so each call
 * returns a new view model. newInstance is the shared construction step that both get() and direct
 * callers go through.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayableViewModel_Factory implements Factory<PlayableViewModel> {
  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private PlayableViewModel_Factory(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider) {
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.userDataDaoProvider = userDataDaoProvider;
  }

  @Override
  public PlayableViewModel get() {
    // Values are fetched in constructor order: player actions, broker, network, then user data
    // DAO. If one provider throws, no view model is built and the exception propagates. Whether
    // calls reuse the same underlying objects depends on each provider's scope.
    return newInstance(playerActionsRepositoryProvider.get(), brokerRepositoryProvider.get(), networkRepositoryProvider.get(), userDataDaoProvider.get());
  }

  public static PlayableViewModel_Factory create(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider) {
    // Each call makes a new factory. The factory keeps only the providers and calls none of them
    // until get() runs.
    return new PlayableViewModel_Factory(playerActionsRepositoryProvider, brokerRepositoryProvider, networkRepositoryProvider, userDataDaoProvider);
  }

  public static PlayableViewModel newInstance(
      PlayerActionsRepository playerActionsRepository,
      KingfisherCoreBrokerRepository brokerRepository, NetworkRepository networkRepository,
      UserDataDao userDataDao) {
    // Static construction step that takes ready dependencies, so callers that already hold them
    // skip the providers entirely.
    return new PlayableViewModel(playerActionsRepository, brokerRepository, networkRepository, userDataDao);
  }
}
