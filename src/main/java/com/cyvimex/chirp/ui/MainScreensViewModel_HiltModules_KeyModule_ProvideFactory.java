/*
 * Exposes KeyModule's boolean as a Dagger factory through one shared, stateless instance.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class MainScreensViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the true returned by provide() into a Boolean.
    return provide();
  }

  public static MainScreensViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on first use only, so the single instance is created lazily
    // and the JVM creates it only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainScreensViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MainScreensViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainScreensViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
