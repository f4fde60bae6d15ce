/*
 * Supplies the Boolean KeyModule entry for DevMenuViewModel to Dagger. create always returns one
 * shared instance, and get() boxes the result of KeyModule.provide, which is always true.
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
public final class DevMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevMenuViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built on the first create() call, when this holder class loads.
  private static final class InstanceHolder {
    static final DevMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
