/*
 * Exposes KeyModule's boolean for RedownloadAlertViewModel as a Dagger factory through one shared,
 * stateless instance.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class RedownloadAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the true returned by provide() into a Boolean.
    return provide();
  }

  public static RedownloadAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initialises on first call, so the instance is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RedownloadAlertViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RedownloadAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RedownloadAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
