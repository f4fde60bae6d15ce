/*
 * Creates KingfisherNetworkWatcher objects from a NetworkRepository, a DownloadActionsRepository
 * and a kotlinx CoroutineDispatcher. The three providers are kept and resolved only when get()
 * runs, each once and in constructor order, before newInstance calls the constructor. The
 * dispatcher is injected rather than chosen here, so which dispatcher the watcher receives is
 * decided entirely by dispatcherProvider. Callers of newInstance can pass any dispatcher they
 * like.
 */
package com.cyvimex.chirp.kingfisher.core;

import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class KingfisherNetworkWatcher_Factory implements Factory<KingfisherNetworkWatcher> {
  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

  /**
   * This provider is resolved on every get(), so a watcher built later receives whatever
   * dispatcher the provider returns at that moment.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private KingfisherNetworkWatcher_Factory(Provider<NetworkRepository> networkRepositoryProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.downloadActionsRepositoryProvider = downloadActionsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public KingfisherNetworkWatcher get() {
    return newInstance(networkRepositoryProvider.get(), downloadActionsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static KingfisherNetworkWatcher_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new KingfisherNetworkWatcher_Factory(networkRepositoryProvider, downloadActionsRepositoryProvider, dispatcherProvider);
  }

  public static KingfisherNetworkWatcher newInstance(NetworkRepository networkRepository,
      DownloadActionsRepository downloadActionsRepository, CoroutineDispatcher dispatcher) {
    return new KingfisherNetworkWatcher(networkRepository, downloadActionsRepository, dispatcher);
  }
}
