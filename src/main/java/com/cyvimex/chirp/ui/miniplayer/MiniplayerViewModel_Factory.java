/*
 * Builds MiniplayerViewModel instances for Dagger by holding one Provider per constructor
 * dependency and resolving all three whenever get is called. The constructor is private, so the
 * wiring code obtains a factory through create. Code that already holds the three dependencies can
 * call newInstance and skip the providers entirely.
 */
package com.cyvimex.chirp.ui.miniplayer;

import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MiniplayerViewModel_Factory implements Factory<MiniplayerViewModel> {
  /**
   * Each provider is fixed at construction and never replaced, so every view model this factory
   * makes draws from the same three sources.
   */
  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  private MiniplayerViewModel_Factory(Provider<UserDataDao> userDataDaoProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  @Override
  public MiniplayerViewModel get() {
    // Calls each provider once per get, in constructor order, and caches nothing here; whether two
    // view models share a DAO or helper depends only on how those providers are scoped.
    return newInstance(userDataDaoProvider.get(), playerActionsRepositoryProvider.get(), externalUrlHelperProvider.get());
  }

  public static MiniplayerViewModel_Factory create(
      Provider<UserDataDao> userDataDaoProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new MiniplayerViewModel_Factory(userDataDaoProvider, playerActionsRepositoryProvider, externalUrlHelperProvider);
  }

  public static MiniplayerViewModel newInstance(UserDataDao userDataDao,
      PlayerActionsRepository playerActionsRepository, ExternalUrlHelper externalUrlHelper) {
    // Argument order must match the MiniplayerViewModel constructor.
    return new MiniplayerViewModel(userDataDao, playerActionsRepository, externalUrlHelper);
  }
}
