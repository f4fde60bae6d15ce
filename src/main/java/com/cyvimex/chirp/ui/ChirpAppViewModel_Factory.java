/*
 * Builds ChirpAppViewModel instances from six dependencies: repositories for player actions, auth,
 * network, remote feature switches and app config, plus a coroutine dispatcher. create captures
 * one Dagger Provider per dependency. get resolves all six when a view model is requested, and
 * newInstance passes them to the constructor. No instance is cached here, so each get call yields
 * a new view model. How the dependencies themselves are shared follows their own bindings.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;
import com.cyvimex.chirp.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChirpAppViewModel_Factory implements Factory<ChirpAppViewModel> {
  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the constructor's ioDispatcher argument. The
   * binding behind this provider, not this class, decides which dispatcher arrives.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private ChirpAppViewModel_Factory(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.remoteFeatureSwitchRepositoryProvider = remoteFeatureSwitchRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public ChirpAppViewModel get() {
    // Providers are asked in argument order. An exception from any of them stops construction
    // before a view model exists and leaves the later providers unasked.
    return newInstance(playerActionsRepositoryProvider.get(), authRepositoryProvider.get(), networkRepositoryProvider.get(), remoteFeatureSwitchRepositoryProvider.get(), ioDispatcherProvider.get(), appConfigRepositoryProvider.get());
  }

  public static ChirpAppViewModel_Factory create(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new ChirpAppViewModel_Factory(playerActionsRepositoryProvider, authRepositoryProvider, networkRepositoryProvider, remoteFeatureSwitchRepositoryProvider, ioDispatcherProvider, appConfigRepositoryProvider);
  }

  /**
   * Static entry point for a caller that already holds each dependency. ioDispatcher sits fifth,
   * between the feature switch repository and app config, matching the constructor's order.
   */
  public static ChirpAppViewModel newInstance(PlayerActionsRepository playerActionsRepository,
      AuthRepository authRepository, NetworkRepository networkRepository,
      RemoteFeatureSwitchRepository remoteFeatureSwitchRepository, CoroutineDispatcher ioDispatcher,
      AppConfigRepository appConfigRepository) {
    return new ChirpAppViewModel(playerActionsRepository, authRepository, networkRepository, remoteFeatureSwitchRepository, ioDispatcher, appConfigRepository);
  }
}
