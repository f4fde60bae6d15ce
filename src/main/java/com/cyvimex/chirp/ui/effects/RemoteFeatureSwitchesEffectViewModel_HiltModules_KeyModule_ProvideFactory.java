/*
 * Adapts KeyModule.provide for RemoteFeatureSwitchesEffectViewModel into a Boolean factory; get()
 * delegates to provide, which returns true.
 */
package com.cyvimex.chirp.ui.effects;

import dagger.internal.Factory;

public final class RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Always returns the same instance, which the nested holder creates the first time
    // InstanceHolder is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemoteFeatureSwitchesEffectViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteFeatureSwitchesEffectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
