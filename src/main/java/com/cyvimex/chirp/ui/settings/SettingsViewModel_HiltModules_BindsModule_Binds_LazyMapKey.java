/*
 * Holds SettingsViewModel's fully qualified name as the lazy class key for the BindsModule entry.
 */
package com.cyvimex.chirp.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
