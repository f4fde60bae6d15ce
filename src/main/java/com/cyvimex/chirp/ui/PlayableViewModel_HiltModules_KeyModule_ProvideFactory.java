/*
 * Exposes KeyModule's boolean for PlayableViewModel as a Dagger factory through one shared,
 * stateless instance.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class PlayableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the true returned by provide() into a Boolean.
    return provide();
  }

  public static PlayableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised only on first use, so the single instance is made lazily and
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayableViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PlayableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
