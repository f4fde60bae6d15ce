/*
 * Wraps KeyModule.provide as a Factory of Boolean, so every get() yields true for the
 * CategorySelectionViewModel key entry.
 */
package com.cyvimex.chirp.ui.categories;

import dagger.internal.Factory;

public final class CategorySelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategorySelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance; the holder class delays creating it until first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategorySelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CategorySelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategorySelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
