/*
 * Supplies RemoteFeatureSwitchRepository instances on request. The Peldera API, the feature switch
 * DAO and a coroutine dispatcher are each held as providers, and get resolves all three before
 * constructing the repository. Nothing is cached here, so each get yields a new repository unless
 * this factory is wrapped by a scoping provider. newInstance allows the same construction with
 * concrete arguments.
 */
package com.cyvimex.chirp.peldera;

import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RemoteFeatureSwitchRepository_Factory implements Factory<RemoteFeatureSwitchRepository> {
  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<RemoteFeatureSwitchDao> remoteFeatureSwitchDaoProvider;

  /**
   * The dispatcher comes in through its own provider, so the repository can be given whichever
   * dispatcher that binding supplies instead of picking one itself.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private RemoteFeatureSwitchRepository_Factory(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<RemoteFeatureSwitchDao> remoteFeatureSwitchDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.remoteFeatureSwitchDaoProvider = remoteFeatureSwitchDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RemoteFeatureSwitchRepository get() {
    // The providers are resolved in the order API, DAO, then dispatcher; a failure in any of them
    // aborts the construction before the repository exists.
    return newInstance(kingfisherPelderaApiProvider.get(), remoteFeatureSwitchDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static RemoteFeatureSwitchRepository_Factory create(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<RemoteFeatureSwitchDao> remoteFeatureSwitchDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RemoteFeatureSwitchRepository_Factory(kingfisherPelderaApiProvider, remoteFeatureSwitchDaoProvider, ioDispatcherProvider);
  }

  /**
   * The parameter order here fixes the order of the repository constructor's arguments and must
   * match it.
   */
  public static RemoteFeatureSwitchRepository newInstance(
      KingfisherPelderaApi kingfisherPelderaApi, RemoteFeatureSwitchDao remoteFeatureSwitchDao,
      CoroutineDispatcher ioDispatcher) {
    return new RemoteFeatureSwitchRepository(kingfisherPelderaApi, remoteFeatureSwitchDao, ioDispatcher);
  }
}
