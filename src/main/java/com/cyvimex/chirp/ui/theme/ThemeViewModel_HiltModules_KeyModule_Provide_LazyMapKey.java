/*
 * Pairs ThemeViewModel's fully qualified name, used as the KeyModule lazy map key, with a
 * ThemeViewModel-typed field.
 */
package com.cyvimex.chirp.ui.theme;

public final class ThemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.theme.ThemeViewModel";

  static ThemeViewModel keepFieldType;
}
