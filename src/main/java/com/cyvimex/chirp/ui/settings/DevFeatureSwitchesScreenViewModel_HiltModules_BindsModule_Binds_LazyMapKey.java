/*
 * Records DevFeatureSwitchesScreenViewModel's fully qualified name as the lazy class key of its
 * ViewModel binding.
 */
package com.cyvimex.chirp.ui.settings;

public final class DevFeatureSwitchesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreenViewModel";

  static DevFeatureSwitchesScreenViewModel keepFieldType;
}
