/*
 * Produces KingfisherPelderaApi instances, each wrapping a PelderaApolloClient pulled from the
 * stored provider during get() and handed to newInstance, which calls the constructor.
 */
package com.cyvimex.chirp.kingfisher.core;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Wraps the PelderaApolloClient provider. The client is obtained only inside get(), so creating
 * this factory never builds a client.
 */
public final class KingfisherPelderaApi_Factory implements Factory<KingfisherPelderaApi> {
  private final Provider<PelderaApolloClient> pelderaApolloClientProvider;

  private KingfisherPelderaApi_Factory(
      Provider<PelderaApolloClient> pelderaApolloClientProvider) {
    this.pelderaApolloClientProvider = pelderaApolloClientProvider;
  }

  /**
   * Each call yields a new KingfisherPelderaApi; whether its client is also new or shared depends
   * on pelderaApolloClientProvider.
   */
  @Override
  public KingfisherPelderaApi get() {
    return newInstance(pelderaApolloClientProvider.get());
  }

  public static KingfisherPelderaApi_Factory create(
      Provider<PelderaApolloClient> pelderaApolloClientProvider) {
    return new KingfisherPelderaApi_Factory(pelderaApolloClientProvider);
  }

  /**
   * Callers that already hold a client can wrap it here without any provider.
   */
  public static KingfisherPelderaApi newInstance(
      PelderaApolloClient pelderaApolloClient) {
    return new KingfisherPelderaApi(pelderaApolloClient);
  }
}
