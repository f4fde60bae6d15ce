/*
 * Wraps KeyModule's constant true as a Dagger Factory. create returns one shared instance, and get
 * calls provide on every request.
 */
package com.cyvimex.chirp.ui.library;

import dagger.internal.Factory;

public final class SortFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SortFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SortFilterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the instance only when create first reads it.
   */
  private static final class InstanceHolder {
    static final SortFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SortFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
