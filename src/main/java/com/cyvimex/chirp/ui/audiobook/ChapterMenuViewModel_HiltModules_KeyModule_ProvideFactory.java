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
public final class ChapterMenuViewModel_HiltModules_KeyModule_ProvideFactory implements
    Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChapterMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChapterMenuViewModel_HiltModules.KeyModule.provide();
  }

  // Holder-class idiom: the instance is built lazily on first use, and JVM class initialization
  // makes that thread-safe.
  private static final class InstanceHolder {
    static final ChapterMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChapterMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
