/*
 * Supplies the constant true that KeyModule contributes for CannotOpenLinkAlertViewModel. create
 * returns one shared instance from InstanceHolder. get boxes the result of provide, which
 * delegates to KeyModule.provide, so the value stays defined in a single place.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class CannotOpenLinkAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CannotOpenLinkAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CannotOpenLinkAlertViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CannotOpenLinkAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CannotOpenLinkAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
