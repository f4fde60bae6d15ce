/*
 * Lets Dagger build PushPreferencesRepository from a KingfisherPelderaApi provider. create wraps
 * the provider, and newInstance calls the constructor directly for callers that already hold an
 * api instance.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for PushPreferencesRepository. Each get() constructs a new repository from the
 * KingfisherPelderaApi provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PushPreferencesRepository_Factory implements Factory<PushPreferencesRepository> {
  private final Provider<KingfisherPelderaApi> pelderaApiProvider;

  private PushPreferencesRepository_Factory(
      Provider<KingfisherPelderaApi> pelderaApiProvider) {
    // Only the provider is kept, so the api is looked up again on every get() rather than held
    // between calls.
    this.pelderaApiProvider = pelderaApiProvider;
  }

  @Override
  public PushPreferencesRepository get() {
    return newInstance(pelderaApiProvider.get());
  }

  // Returns a new factory per call, with no caching of factories.
  public static PushPreferencesRepository_Factory create(
      Provider<KingfisherPelderaApi> pelderaApiProvider) {
    return new PushPreferencesRepository_Factory(pelderaApiProvider);
  }

  public static PushPreferencesRepository newInstance(KingfisherPelderaApi pelderaApi) {
    return new PushPreferencesRepository(pelderaApi);
  }
}
