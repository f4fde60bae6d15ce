/*
 * Creates DownloadStatusIndex objects for Dagger from a single KingfisherCoreBrokerRepository
 * provider. The create method wraps that provider in a factory, and get resolves it on each call.
 * The newInstance method builds an index directly from a repository already in hand.
 */
package com.cyvimex.chirp.ui.observables;

import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadStatusIndex_Factory implements Factory<DownloadStatusIndex> {
  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private DownloadStatusIndex_Factory(
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider) {
    this.brokerRepositoryProvider = brokerRepositoryProvider;
  }

  @Override
  public DownloadStatusIndex get() {
    // Nothing is cached, so each call constructs a fresh index around whatever repository the
    // provider yields.
    return newInstance(brokerRepositoryProvider.get());
  }

  public static DownloadStatusIndex_Factory create(
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider) {
    return new DownloadStatusIndex_Factory(brokerRepositoryProvider);
  }

  public static DownloadStatusIndex newInstance(KingfisherCoreBrokerRepository brokerRepository) {
    return new DownloadStatusIndex(brokerRepository);
  }
}
