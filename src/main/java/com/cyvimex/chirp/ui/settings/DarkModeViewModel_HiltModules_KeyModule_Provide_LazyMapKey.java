/*
 * Holds the class-key name for the KeyModule entry, with a static field typed DarkModeViewModel.
 */
package com.cyvimex.chirp.ui.settings;

@SuppressWarnings("deprecation")
public final class DarkModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.DarkModeViewModel";

  static DarkModeViewModel keepFieldType;
}
