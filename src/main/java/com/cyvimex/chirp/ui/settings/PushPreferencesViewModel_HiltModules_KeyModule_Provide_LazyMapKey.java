/*
 * Holds the class name string used as the lazy class key for the KeyModule map entry.
 */
package com.cyvimex.chirp.ui.settings;

public final class PushPreferencesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.PushPreferencesViewModel";

  static PushPreferencesViewModel keepFieldType;
}
