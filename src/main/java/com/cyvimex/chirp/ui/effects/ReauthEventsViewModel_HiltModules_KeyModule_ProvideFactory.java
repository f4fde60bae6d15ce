/*
 * Exposes the KeyModule binding for ReauthEventsViewModel as a Boolean factory whose get() always
 * returns true.
 */
package com.cyvimex.chirp.ui.effects;

import dagger.internal.Factory;

public final class ReauthEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReauthEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created lazily when the holder class is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReauthEventsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReauthEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReauthEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
