/*
 * Holds the class-key name for the KeyModule entry, with a static field typed DevMenuViewModel.
 */
package com.cyvimex.chirp.ui.settings;

@SuppressWarnings("deprecation")
public final class DevMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.DevMenuViewModel";

  static DevMenuViewModel keepFieldType;
}
