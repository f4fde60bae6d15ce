package com.cyvimex.chirp.kingfisher.core.mediasession;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the ExoPlayer that ExoPlayerModule builds from the application Context. The binding is
 * a singleton, so the component wraps this factory and builds the player once.
 */
public final class ExoPlayerModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> applicationContextProvider;

  private ExoPlayerModule_ProvideExoPlayerFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ExoPlayer get() {
    return provideExoPlayer(applicationContextProvider.get());
  }

  public static ExoPlayerModule_ProvideExoPlayerFactory create(
      Provider<Context> applicationContextProvider) {
    return new ExoPlayerModule_ProvideExoPlayerFactory(applicationContextProvider);
  }

  public static ExoPlayer provideExoPlayer(Context applicationContext) {
    // Throws a NullPointerException if the module returns null, because a provided binding may not
    // be null.
    return Preconditions.checkNotNullFromProvides(ExoPlayerModule.INSTANCE.provideExoPlayer(applicationContext));
  }
}
