/*
 * Builds VersionAndMessageCheckViewModel objects for Dagger from a provider of the Peldera API and
 * a provider of ServerMessageRepository. That repository type is the one
 * ServerMessageRepository_Factory builds, and it also takes the Peldera API. create() stores the
 * providers, and each get() pulls one value from each and calls the constructor.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionAndMessageCheckViewModel_Factory implements Factory<VersionAndMessageCheckViewModel> {
  private final Provider<KingfisherPelderaApi> pelderaApiProvider;

  private final Provider<ServerMessageRepository> serverMessageRepositoryProvider;

  private VersionAndMessageCheckViewModel_Factory(
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<ServerMessageRepository> serverMessageRepositoryProvider) {
    this.pelderaApiProvider = pelderaApiProvider;
    this.serverMessageRepositoryProvider = serverMessageRepositoryProvider;
  }

  @Override
  public VersionAndMessageCheckViewModel get() {
    // Both providers are asked on every call, so each view model is new. Whether it shares the API
    // or repository objects with other view models depends on the providers' scoping.
    return newInstance(pelderaApiProvider.get(), serverMessageRepositoryProvider.get());
  }

  public static VersionAndMessageCheckViewModel_Factory create(
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<ServerMessageRepository> serverMessageRepositoryProvider) {
    return new VersionAndMessageCheckViewModel_Factory(pelderaApiProvider, serverMessageRepositoryProvider);
  }

  public static VersionAndMessageCheckViewModel newInstance(KingfisherPelderaApi pelderaApi,
      ServerMessageRepository serverMessageRepository) {
    return new VersionAndMessageCheckViewModel(pelderaApi, serverMessageRepository);
  }
}
