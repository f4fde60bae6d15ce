/*
 * Dagger factory for the KeyModule entry. get boxes the constant true from KeyModule.provide, and
 * create returns one shared instance.
 */
package com.cyvimex.chirp.ui.audiobook;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudiobookDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements
    Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudiobookDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudiobookDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // Holder-class idiom: the instance is built lazily on first use, and JVM class initialization
  // makes that thread-safe.
  private static final class InstanceHolder {
    static final AudiobookDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudiobookDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
