/*
 * Builds RemoteFeatureSwitchesEffectViewModel from a single provider of the feature switch
 * repository. create stores the provider, and get() reads it and passes the value through
 * newInstance to the constructor.
 */
package com.cyvimex.chirp.ui.effects;

import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteFeatureSwitchesEffectViewModel_Factory implements Factory<RemoteFeatureSwitchesEffectViewModel> {
  private final Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider;

  private RemoteFeatureSwitchesEffectViewModel_Factory(
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider) {
    this.remoteFeatureSwitchRepositoryProvider = remoteFeatureSwitchRepositoryProvider;
  }

  @Override
  public RemoteFeatureSwitchesEffectViewModel get() {
    // Each call reads the provider once and returns a new view model; no instance is kept.
    return newInstance(remoteFeatureSwitchRepositoryProvider.get());
  }

  public static RemoteFeatureSwitchesEffectViewModel_Factory create(
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider) {
    return new RemoteFeatureSwitchesEffectViewModel_Factory(remoteFeatureSwitchRepositoryProvider);
  }

  public static RemoteFeatureSwitchesEffectViewModel newInstance(
      RemoteFeatureSwitchRepository remoteFeatureSwitchRepository) {
    // Can be called directly when a repository instance is already at hand.
    return new RemoteFeatureSwitchesEffectViewModel(remoteFeatureSwitchRepository);
  }
}
