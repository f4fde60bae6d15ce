/*
 * Adapts KeyModule.provide to Dagger's Factory interface, boxing its constant true as a Boolean on
 * every get.
 */
package com.cyvimex.chirp.ui.miniplayer;

import dagger.internal.Factory;

public final class MiniplayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.valueOf(provide());
  }

  public static MiniplayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance rather than allocating, which works because the factory holds no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MiniplayerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, giving lazy,
   * thread-safe creation without locking.
   */
  private static final class InstanceHolder {
    static final MiniplayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniplayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
