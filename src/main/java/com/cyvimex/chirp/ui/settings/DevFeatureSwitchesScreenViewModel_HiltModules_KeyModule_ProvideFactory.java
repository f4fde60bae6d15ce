/*
 * Supplies the Boolean KeyModule entry for DevFeatureSwitchesScreenViewModel to Dagger. create
 * always returns the same shared instance, and get() boxes the result of KeyModule.provide, which
 * is always true, so every call yields an equal value.
 */
package com.cyvimex.chirp.ui.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevFeatureSwitchesScreenViewModel_HiltModules.KeyModule.provide();
  }

  // Holder class defers building INSTANCE until create() first loads it.
  private static final class InstanceHolder {
    static final DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevFeatureSwitchesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
