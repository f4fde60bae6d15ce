/*
 * Exposes KeyModule's boolean map value as a Dagger Factory by delegating to KeyModule.provide,
 * and create hands out one shared stateless instance through a lazily initialised holder class.
 */
package com.cyvimex.chirp.ui.settings;

import dagger.internal.Factory;

public final class PushPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialised on first access to InstanceHolder, which is the first create call.
     */
    static final PushPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
