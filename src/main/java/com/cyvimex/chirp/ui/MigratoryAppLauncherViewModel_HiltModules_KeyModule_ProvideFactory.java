/*
 * Exposes KeyModule's boolean for MigratoryAppLauncherViewModel as a Dagger factory through one
 * shared, stateless instance.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class MigratoryAppLauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the true returned by provide() into a Boolean.
    return provide();
  }

  public static MigratoryAppLauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on first call, so the instance is built lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MigratoryAppLauncherViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MigratoryAppLauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MigratoryAppLauncherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
