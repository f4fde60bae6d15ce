/*
 * Holds the class-name string for the KeyModule lazy map key and a field typed to
 * ChirpAppViewModel.
 */
package com.cyvimex.chirp.ui;

public final class ChirpAppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChirpAppViewModel keepFieldType;

  public static String lazyClassKeyName  = "com.cyvimex.chirp.ui.ChirpAppViewModel";
}
